/*
 * Shows one topic's web page inside an embedded WebView, taking the page address and the screen
 * title from the extras of the Intent that started it. The nested web client keeps every followed
 * link inside that view and drives the progress bar: tapping a link shows it and a finished page
 * hides it. The options menu sends the action bar entries to other screens, to a plain-text share
 * chooser or to an update check, with the same branches as the topic list screen.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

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

public class TopicsDetails extends AppCompatActivity {

    /**
     * Both views are assigned in onCreate and read later by the nested client's callbacks, so they
     * must be set before any page starts loading.
     */
    WebView webView;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressBar = findViewById(R.id.ProgressBar2);

        webView = findViewById(R.id.webView1);

        // The "Topic_Link" and "Topic_Title" keys must match what the topic grid's click handler
        // puts; an absent extra comes back as null. Any exception in this block ends in a toast
        // instead of a crash, and the steps after the failing line are skipped.
        try {
            Intent i = getIntent();
            String topic_link = i.getStringExtra("Topic_Link");
            String topic_title = i.getStringExtra("Topic_Title");
            setTitle(topic_title);

            // The client is installed before loadUrl so that the very first page already reports
            // onPageFinished to it.
            webView.setWebViewClient(new myWebClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.loadUrl(topic_link);

        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"Server is busy. Plz try later",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Non-static inner class so its callbacks can reach the enclosing activity's progressBar
     * field.
     */
    public class myWebClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning true tells the WebView the app handled the navigation, and loading the URL
         * into the same view keeps a tapped link in the app rather than passing it to an outside
         * browser. The bar is made visible only here; the first load from onCreate does not pass
         * through this method.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        /**
         * Runs after every completed load, the first one included, so the bar ends up hidden
         * whether or not a link tap ever showed it.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each matched branch returns true to mark the item consumed; any other id falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each entry starts from the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is required. Every pick joins the app's existing task.
        if (id == R.id.nav_home_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }else if (id == R.id.nav_category_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, SubjectCategory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }else if (id == R.id.nav_registration_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, Registration.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }else if (id == R.id.nav_new_notification_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, NewNotification.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }else if (id == R.id.nav_contactus_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, ContactUs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }else if (id == R.id.nav_aboutdeveloper_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, AboutDeveloper.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }else if(id == R.id.nav_share_side){
            // ACTION_SEND with type text/plain is wrapped in a chooser, so the user picks the
            // target app every time instead of a remembered default.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSub = "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store";
            String shareBody = "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store which can provide complete guidance to crack any examination. \nClick here to install from play store: https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share this using the following items...."));
            return true;
        }else if(id == R.id.nav_update_side){
            // The checker is given this activity rather than the application context; if it
            // throws, the same busy toast appears and the item still counts as handled.
            try {
                AppUpdateChecker checker = new AppUpdateChecker(this); //pass activity as param
                checker.checkForUpdate(true); //mannual update check
            }catch (Exception e){
                Toast.makeText(getApplicationContext(),"Server is busy. Plz try later",Toast.LENGTH_LONG).show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uri.parse does no validation, and the view intent is started from this activity, so no
     * new-task flag is needed; if no installed app handles the Uri, startActivity throws
     * ActivityNotFoundException.
     */
    void goToURL(String link){
        Uri uri = Uri.parse(link);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

}
