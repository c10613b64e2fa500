/*
 * Runs the home screen: it shows a notice page in a WebView and fetches a JSON array of topics,
 * shown as grid tiles that open TopicsDetails. JSONDownloader sends the request with
 * AndroidNetworking, turns each array element into an ExamDoc2 and hands the list to
 * GridViewAdapter, which binds each tile and loads its image with Picasso. The download button,
 * category button, status text, underline and notice view switch between visible and gone as a
 * fetch starts, succeeds or fails. The toolbar menu and the navigation drawer lead to other
 * screens, a share chooser, update checks, external links and an exit dialog.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static int REQUEST_PERMISSION = 0x1;
    boolean boolean_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call here and before a JSONDownloader is
        // built, because that class looks up its views in its field initializers.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final GridView myGridView = findViewById(R.id.myGridView);
        final Button downloadButton = findViewById(R.id.downloadBtn);
        final Button categoryButton = findViewById(R.id.btnSubjectCategory);
        final TextView statusText = findViewById(R.id.textView);
        final ProgressBar myProgressBar = findViewById(R.id.myProgressBar);

        // Only exceptions thrown while the checker is built or the call is started reach this
        // catch and show the toast. The startup check passes false, while both menu-driven checks
        // pass true.
        try {
            AppUpdateChecker appUpdateChecker = new AppUpdateChecker(MainActivity.this);
            appUpdateChecker.checkForUpdate(false);
        } catch (Exception ignored) {
            Toast.makeText(getApplicationContext(), "Server is busy. Plz try later", Toast.LENGTH_LONG).show();
        }

        // The notice view is stored in a field so the button listener below can reload it later.
        webViewNotice = findViewById(R.id.webView1);
        try {
            webViewNotice.setWebViewClient(new myWebClient());
            webViewNotice.getSettings().setJavaScriptEnabled(true);
            webViewNotice.getSettings().setPluginState(WebSettings.PluginState.ON);
            webViewNotice.loadUrl("https://app-backend.example/AndroidApplication/JEEMainsandAdvancedGuide/home-page-notification.php");
        } catch (Exception ignored) {
        }

        // INTERNET is a normal permission, so this is GRANTED whenever the manifest declares it.
        // If it is not granted, nothing is fetched at startup and the download button does nothing
        // either.
        int permission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.INTERNET);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // The notice is hidden while the topics load. onResponse makes it visible again and
            // onError keeps it hidden.
            new JSONDownloader(MainActivity.this).retrieve(myGridView, myProgressBar);
            statusText.setText("Data are fetching, Plz wait ....");
            statusText.setVisibility(View.VISIBLE);
            webViewNotice.setVisibility(View.GONE);
        }

        // Retries the whole startup flow: a fresh downloader with a fresh topic list, plus a
        // reload of the notice page.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Context context = getApplicationContext();

                int permission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.INTERNET);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    // Each click builds a new JSONDownloader, so several taps can leave several
                    // requests running. Each one that succeeds replaces the grid's adapter.
                    new JSONDownloader(MainActivity.this).retrieve(myGridView, myProgressBar);
                    try {
                        webViewNotice.setWebViewClient(new myWebClient());
                        webViewNotice.getSettings().setJavaScriptEnabled(true);
                        webViewNotice.getSettings().setPluginState(WebSettings.PluginState.ON);
                        webViewNotice.loadUrl("https://app-backend.example/AndroidApplication/JEEMainsandAdvancedGuide/home-page-notification.php");
                    } catch (Exception ignored) {
                    }

                    statusText.setText("Data are fetching, Plz wait ....");
                    statusText.setVisibility(View.VISIBLE);
                    webViewNotice.setVisibility(View.GONE);
                }
            }
        });


        categoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Context context = getApplicationContext();
                Intent intent = new Intent().setClass(context, Registration.class);
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK. The screen then joins the app's existing task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The toggle is added as a drawer listener so its toolbar icon follows drawer slides, and
        // syncState sets the icon to match the drawer's current state.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Holds the view found in onCreate. JSONDownloader looks up the same view id again for its own
     * field.
     */
    WebView webViewNotice;

    /**
     * Sends links tapped inside the notice page to other apps. Page start and finish only call the
     * default behaviour.
     */
    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Links clicked in the notice page open outside the app
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app opens this link; the notice stays as it is.
            }
            // Returning true tells the WebView not to load the URL itself, so the notice page
            // stays on screen even when no app could open the link.
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * The first back press only closes an open drawer. Otherwise the user must confirm before the
     * default back action runs.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Not cancelable, so tapping outside or pressing back does not dismiss the dialog; one
            // of the two buttons must be chosen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are You Sure, You Want to Exit ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Calls the superclass version directly, because calling this class's
                            // onBackPressed would just open the dialog again.
                            MainActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Fills the toolbar overflow menu whose ids onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles the toolbar menu, whose ids end in _side and mirror the drawer's entries. Each
     * screen is started from the application context, so FLAG_ACTIVITY_NEW_TASK is set each time.
     * Returning true marks the click as handled; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_home_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (id == R.id.nav_category_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, SubjectCategory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (id == R.id.nav_registration_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, Registration.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (id == R.id.nav_new_notification_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, NewNotification.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (id == R.id.nav_contactus_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, ContactUs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (id == R.id.nav_aboutdeveloper_side) {
            Context context = getApplicationContext();
            Intent intent = new Intent().setClass(context, AboutDeveloper.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (id == R.id.nav_share_side) {
            // The share text goes through a chooser, so the user picks the target app each time.
            // The subject and body strings are the same as in the drawer's share entry.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareBodySubject = "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBodySubject);

            String shareBodyText = "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store which can provide complete guidance to crack any examination. \nClick here to install from play store: https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);

            startActivity(Intent.createChooser(sharingIntent, "Share this using the following items...."));
            return true;
        } else if (id == R.id.nav_update_side) {
            // Same guarded update check as at startup, but with true. A synchronous failure shows
            // the busy toast and the item still counts as handled.
            try {
                AppUpdateChecker appUpdateChecker = new AppUpdateChecker(MainActivity.this);
                appUpdateChecker.checkForUpdate(true);
            } catch (Exception ignored) {
                Toast.makeText(getApplicationContext(), "Server is busy. Plz try later", Toast.LENGTH_LONG).show();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles drawer taps. Every branch falls through to closing the drawer, and returning true
     * keeps the tapped item shown as selected. Unknown ids only close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Context context = getApplicationContext();
        if (id == R.id.nav_home) {
            // This starts another MainActivity, on top of the app's task, even when one is
            // already showing.
            Intent intent = new Intent().setClass(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.nav_category) {
            Intent intent = new Intent().setClass(context, SubjectCategory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.nav_registration) {
            Intent intent = new Intent().setClass(context, Registration.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.nav_new_notification) {
            Intent intent = new Intent().setClass(context, NewNotification.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareBodySubject = "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBodySubject);

            String shareBodyText = "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store which can provide complete guidance to crack any examination. \nClick here to install from play store: https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);

            startActivity(Intent.createChooser(sharingIntent, "Share this using the following items...."));
        } else if (id == R.id.nav_contactus) {
            Intent intent = new Intent().setClass(context, ContactUs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.nav_aboutdeveloper) {
            Intent intent = new Intent().setClass(context, AboutDeveloper.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.nav_update) {
            // Same update check as the toolbar's update item.
            try {
                AppUpdateChecker appUpdateChecker = new AppUpdateChecker(MainActivity.this);
                appUpdateChecker.checkForUpdate(true);
            } catch (Exception ignored) {
                Toast.makeText(getApplicationContext(), "Server is busy. Plz try later", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.nav_technicalhelp) {
            // External pages open through goToURL with an ACTION_VIEW intent.
            String url = "https://www.facebook.com/example-help-page";
            goToURL(url);
        } else if (id == R.id.nav_exit) {
            // Unlike the back-press dialog, Yes here calls finish() directly, so it works even
            // while the drawer is open.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are You Sure, You Want to Exit ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.this.finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (id == R.id.nav_privacypolicy) {
            String url = "https://app-backend.example/mobile-apps/privacy-policy.html";
            goToURL(url);
        } else if (id == R.id.nav_vizagfacebook) {
            String url = "https://www.facebook.com/example-city-page-one";
            goToURL(url);
        } else if (id == R.id.nav_ranchifacebook) {
            String url = "https://www.facebook.com/example-city-page-two";
            goToURL(url);
        } else if (id == R.id.nav_shinetwitter) {
            String url = "https://twitter.com/example_account";
            goToURL(url);
        }

        // Runs after every branch, including the share chooser and the exit dialog, so the drawer
        // is closed behind whatever opens next.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, started from this activity rather
     * than the application context, so no new-task flag is needed.
     */
    void goToURL(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Fetches the topic list and updates the home screen's widgets from the result. Being an inner
     * class, it can call the activity's findViewById, which its field initializers rely on.
     */
    public class JSONDownloader {

        private final Context context;
        private static final String SITE_URL = "https://app-backend.example/AndroidApplication/JEEMainsandAdvancedGuide/home-page.php";
        private GridViewAdapter adapter;

        /**
         * These fields are looked up once, when the downloader is built, so they refer to the
         * views of the layout set in onCreate.
         */
        Button btnRetrieve = findViewById(R.id.downloadBtn);
        Button btnSubjectCategory = findViewById(R.id.btnSubjectCategory);
        TextView textView = findViewById(R.id.textView);
        ImageView txtUnderline = findViewById(R.id.txtUnderline);
        WebView webViewNotice = findViewById(R.id.webView1);

        /**
         * The context is used for the adapter and for toasts. Every caller in this class passes
         * the activity.
         */
        public JSONDownloader(Context context) {
            this.context = context;
        }

        /**
         * Starts an asynchronous GET and returns at once. The grid is filled later in onResponse,
         * and the progress bar stays visible until a callback hides it.
         */
        public void retrieve(GridView gv, final ProgressBar myProgressBar) {

            // Created fresh for each call, so the grid only ever shows the topics from one
            // response.
            final ArrayList<ExamDoc2> examDocuments2 = new ArrayList<>();
            myProgressBar.setIndeterminate(true);
            myProgressBar.setVisibility(View.VISIBLE);

            AndroidNetworking.get(SITE_URL).setPriority(Priority.MEDIUM).build().getAsJSONArray(new JSONArrayRequestListener() {

                @Override
                public void onResponse(JSONArray response) {
                    // Widgets are switched to the success state before parsing starts. If parsing
                    // then fails, the catch shows the retrieve button again, but the category
                    // button stays visible.
                    int i = 0;
                    btnRetrieve.setVisibility(View.GONE);
                    btnSubjectCategory.setVisibility(View.VISIBLE);
                    textView.setText("Click on following Topics");
                    textView.setVisibility(View.GONE);
                    txtUnderline.setVisibility(View.VISIBLE);
                    webViewNotice.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject;
                        String topic_title;
                        String topic_image_url;
                        String topic_link;
                        // Each element must be an object with the string keys topic_title,
                        // topic_image_url and topic_link. For example, a response of three such
                        // objects gives three ExamDoc2 entries and a grid of three tiles. If the
                        // second object lacks topic_link, getString throws on i = 1, the loop
                        // stops and the catch runs, so no adapter is set and the grid keeps
                        // whatever it had before.
                        while (i < response.length()) {
                            jsonObject = response.getJSONObject(i);
                            topic_title = jsonObject.getString("topic_title");
                            topic_image_url = jsonObject.getString("topic_image_url");
                            topic_link = jsonObject.getString("topic_link");
                            ExamDoc2 subject_topic = new ExamDoc2();
                            subject_topic.setTopic_title(topic_title);
                            subject_topic.setTopic_image_url(topic_image_url);
                            subject_topic.setTopic_link(topic_link);
                            examDocuments2.add(subject_topic);
                            i++;
                        }
                        // The adapter is built only after the whole array has parsed. An empty
                        // array gives an empty grid and still counts as success.
                        adapter = new GridViewAdapter(context, examDocuments2);
                        gv.setAdapter(adapter);
                        myProgressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        // Reached only when the response is a JSON array but an element or key
                        // does not match. The toast appends the parser's message.
                        myProgressBar.setVisibility(View.GONE);
                        btnRetrieve.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "GOOD RESPONSE BUT JAVA CAN'T PARSE JSON IT RECEIEVED. " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(ANError error) {
                    // handle error
                    error.printStackTrace();
                    // Network or HTTP failures land here. The widgets go back to the pre-fetch
                    // state, so the user can retry with the download button.
                    myProgressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "Plz Check Your Internet Connection. This App require Internet Connection to fetch Data.", Toast.LENGTH_LONG).show();
                    textView.setVisibility(View.GONE);
                    btnRetrieve.setVisibility(View.VISIBLE);
                    btnSubjectCategory.setVisibility(View.GONE);
                    webViewNotice.setVisibility(View.GONE);
                }
            });


        }
    }

    /**
     * Binds the ExamDoc2 list to grid tiles using the home_row layout. It keeps the list it is
     * given rather than copying it, so the size reported by getCount follows that list.
     */
    public class GridViewAdapter extends BaseAdapter {

        Context context;
        ArrayList<ExamDoc2> examDocuments2;

        public GridViewAdapter(Context context, ArrayList<ExamDoc2> examDocuments2) {
            this.context = context;
            this.examDocuments2 = examDocuments2;
        }

        @Override
        public int getCount() {
            return examDocuments2.size();
        }

        @Override
        public Object getItem(int position) {
            return examDocuments2.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are only stable while the list stays
            // unchanged.
            return position;
        }

        /**
         * Builds or reuses one tile: title text, image from the URL and a click that opens the
         * topic.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The GridView passes back scrolled-off tiles as convertView. Only when there is none
            // is a new row inflated, with attachToRoot false because the grid adds the view
            // itself.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.home_row, parent, false);
            }
            TextView topic = convertView.findViewById(R.id.txtTopicTitle);

            ImageView imageView = convertView.findViewById(R.id.imgTopicImage);

            final ExamDoc2 subject_topic = (ExamDoc2) this.getItem(position);
            topic.setText(subject_topic.getTopic_title());

            // A null or empty URL loads the bundled placeholder and shows a toast. That toast
            // repeats each time such a tile is bound, for example while scrolling. Otherwise the
            // placeholder shows until the remote image arrives.
            if (subject_topic.getTopic_image_url() != null && subject_topic.getTopic_image_url().length() > 0) {
                Picasso.get().load(subject_topic.getTopic_image_url()).placeholder(R.drawable.placeholder).into(imageView);
            } else {
                Toast.makeText(context, "Empty Image URL", Toast.LENGTH_LONG).show();
                Picasso.get().load(R.drawable.placeholder).into(imageView);
            }
            // The listener is set again on every bind, so a reused tile opens the topic at its
            // current position, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // TopicsDetails receives the link and title under the keys Topic_Link and
                    // Topic_Title.
                    Intent intent = new Intent(context, TopicsDetails.class);
                    intent.putExtra("Topic_Link", subject_topic.getTopic_link());
                    intent.putExtra("Topic_Title", subject_topic.getTopic_title());
                    context.startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * One topic from the response. JSONDownloader fills the title, image URL and link, while
     * topic_id stays at its default of 0 because no code here sets it.
     */
    public class ExamDoc2 {
        int topic_id;
        String topic_title;
        String topic_image_url;
        String topic_link;

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }

        public String getTopic_image_url() {
            return topic_image_url;
        }

        public void setTopic_image_url(String topic_image_url) {
            this.topic_image_url = topic_image_url;
        }

        public String getTopic_link() {
            return topic_link;
        }

        public void setTopic_link(String topic_link) {
            this.topic_link = topic_link;
        }
    }

}
