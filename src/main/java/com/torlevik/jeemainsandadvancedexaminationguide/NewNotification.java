/*
 * Shows a remote notification page in an embedded WebView with JavaScript on, and hands every link
 * tapped in that page to another app instead of following it in place. onCreate looks up the
 * progress bar and WebView, attaches the inner client and starts the load. The client reads the
 * progressBar1 field, so that field is set before loadUrl runs. The action-bar menu routes each
 * item to another screen, a share chooser or an update check.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class NewNotification extends AppCompatActivity {

    /**
     * Made visible only by the web client while a tapped link is handed off, and hidden again when
     * a page finishes; its starting state comes from the layout.
     */
    ProgressBar progressBar1;
    WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressBar1 = findViewById(R.id.ProgressBar1);
        webView1 = findViewById(R.id.webView1);

        // The client is attached before loadUrl so the first load already reports to
        // onPageFinished. Only exceptions thrown while configuring or starting the load reach the
        // toast; loadUrl returns before the page arrives.
        try {
            webView1.setWebViewClient(new myWebClient());
            webView1.getSettings().setJavaScriptEnabled(true);
            webView1.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView1.loadUrl("https://backend.example/AndroidApplication/JEEMainsandAdvancedGuide/home-page-notification-detail.php");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Server is busy. Plz try later", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Registration and SubjectCategory inflate the same menu resource, so a new item needs a case
     * in the onOptionsItemSelected of each screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Targets are started from the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is needed. Each pick joins the app's existing task.
        switch (item.getItemId()) {

            case R.id.nav_home_side:
                Context ctx = getApplicationContext();
                Intent intent=new Intent().setClass(ctx, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                return true;

                case R.id.nav_category_side:
                Context ctx1 = getApplicationContext();
                Intent intent1=new Intent().setClass(ctx1, SubjectCategory.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx1.startActivity(intent1);
                return true;

                case R.id.nav_registration_side:
                Context ctx2 = getApplicationContext();
                Intent intent2=new Intent().setClass(ctx2, Registration.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx2.startActivity(intent2);
                return true;

                // Picking this same screen starts another instance on top of the current one; no
                // flag here asks to reuse an existing instance.
                case R.id.nav_new_notification_side:
                Context ctx3 = getApplicationContext();
                Intent intent3=new Intent().setClass(ctx3, NewNotification.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx3.startActivity(intent3);
                return true;

                case R.id.nav_contactus_side:
                Context ctx4 = getApplicationContext();
                Intent intent4=new Intent().setClass(ctx4, ContactUs.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx4.startActivity(intent4);
                return true;

                case R.id.nav_aboutdeveloper_side:
                Context ctx5 = getApplicationContext();
                Intent intent5=new Intent().setClass(ctx5, AboutDeveloper.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx5.startActivity(intent5);
                return true;

                // The chooser lets the user pick the target app each time; it is started from this
                // activity, so no new-task flag is needed.
                case R.id.nav_share_side:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store which can provide complete guidance to crack any examination. \nClick here to install from play store: https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide");
                startActivity(Intent.createChooser(sharingIntent, "Share this using the following items...."));
                return true;

            // The update checker gets this activity, not the application context; only exceptions
            // thrown synchronously by its constructor or checkForUpdate reach the toast.
            case R.id.nav_update_side :
                try {
                    AppUpdateChecker appUpdateChecker = new AppUpdateChecker(NewNotification.this);
                    appUpdateChecker.checkForUpdate(true);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),"Server is busy. Plz try later", Toast.LENGTH_LONG).show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A non-static inner class, so it can reach progressBar1 and startActivity on the activity
     * that created it.
     */
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Show loader on url load
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            progressBar1.setVisibility(View.VISIBLE);

            // Open new link on default browser.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Whichever installed app claims the URL's scheme opens it; for example, an https link
            // goes to a browser.
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No installed app opens this link; the page stays as it is.
            }
            progressBar1.setVisibility(View.GONE);


            // Returning true stops the WebView from loading the URL itself, so the embedded page
            // stays on its first load.
            return true;
        }

        // Called when all page resources loaded
        public void onPageFinished(WebView view, String url) {
            // It has no @Override, but it still overrides WebViewClient's method because the
            // signature matches.
            super.onPageFinished(view, url);
            // Hide the progress bar
            progressBar1.setVisibility(View.GONE);

        }

    }

}
