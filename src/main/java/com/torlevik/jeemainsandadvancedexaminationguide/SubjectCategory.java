/*
 * Fetches a JSON array of subject categories with the AndroidNetworking library and shows them in
 * a grid; tapping a cell opens TopicsList for that category. onCreate starts a fetch at once if
 * the INTERNET permission check passes, and wires the download button to start the same fetch
 * again. Each fetch builds a new JSONDownloader, which turns each JSON object into an ExamDoc and
 * gives the list to a new GridViewAdapter. On a network or parse error, the downloader hides the
 * status text and shows the button again.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectCategory extends AppCompatActivity {

    public static int REQUEST_PERMISSION = 1;
    boolean boolean_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_category);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final GridView myGridView = findViewById(R.id.myGridView);

        Button downloadButton = findViewById(R.id.downloadBtn);
        final TextView textView = findViewById(R.id.textView);
        final ProgressBar myProgressBar = findViewById(R.id.myProgressBar);


        // No runtime request is made here; if the check fails, no fetch starts and the screen
        // stays as the layout leaves it.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            // The fetch is asynchronous, so the waiting text below appears right after the request
            // starts, and the response handler later replaces it.
            new JSONDownloader(SubjectCategory.this).retrieve(myGridView, myProgressBar);
            textView.setText("Data are fetching, Plz wait ....");
            textView.setVisibility(View.VISIBLE);
        }

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same check and fetch as at startup. A successful response hides this button,
                // and onError or a parse failure shows it again.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
                    new JSONDownloader(SubjectCategory.this).retrieve(myGridView, myProgressBar);
                    textView.setText("Data are fetching, Plz wait ....");
                    textView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Its field initializers call the activity's findViewById, so an instance must be built after
     * setContentView; before that, those lookups return null.
     */
    public class JSONDownloader {

        private static final String SITE_URL = "https://backend.example/AndroidApplication/JEEMainsandAdvancedGuide/subject-category.php";
        /**
         * The activity itself, as passed by onCreate; used for toasts and by the adapter for
         * inflating cells and starting TopicsList.
         */
        private final Context context;
        private GridViewAdapter adapter;
        Button btnRetrieve = findViewById(R.id.downloadBtn);
        TextView textView = findViewById(R.id.textView);
        ImageView txtUnderline = findViewById(R.id.txtUnderline);

        public JSONDownloader(Context context) {
            this.context = context;
        }

        public void retrieve(final GridView myGridView, final ProgressBar myProgressBar) {

            // A new list for each call, so a retry never appends to rows from an earlier fetch;
            // the grid keeps its old adapter until a new response replaces it.
            final ArrayList<ExamDoc> examDocuments = new ArrayList<>();
            myProgressBar.setIndeterminate(true);
            myProgressBar.setVisibility(View.VISIBLE);

            // getAsJSONArray delivers the response body already parsed into a JSONArray, or calls
            // onError.
            AndroidNetworking.get(SITE_URL)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray jsonArray) {

                            // The button is hidden and the heading set as soon as any response
                            // arrives, before parsing. A parse failure shows the button again.
                            btnRetrieve.setVisibility(View.GONE);
                            textView.setText("Click on following Subjects");
                            textView.setVisibility(View.VISIBLE);
                            txtUnderline.setVisibility(View.VISIBLE);

                            try {
                                // Each object needs an int category_id and a string
                                // subject_category. If a single object lacks either one, a
                                // JSONException is thrown and the whole list is dropped, not just
                                // that row. getInt also accepts a numeric string, so "7" gives 7.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject data = jsonArray.getJSONObject(i);
                                    int category_id = data.getInt("category_id");
                                    String category = data.getString("subject_category");

                                    ExamDoc subject_cat = new ExamDoc();
                                    subject_cat.setCategory_id(category_id);
                                    subject_cat.setcategory(category);
                                    examDocuments.add(subject_cat);
                                }


                                // An empty array still reaches here and sets an empty adapter,
                                // which leaves a blank grid under the heading set above.
                                adapter = new GridViewAdapter(context, examDocuments);
                                myGridView.setAdapter(adapter);
                                myProgressBar.setVisibility(View.GONE);

                            } catch (JSONException je) {
                                myProgressBar.setVisibility(View.GONE);
                                textView.setVisibility(View.GONE);
                                btnRetrieve.setVisibility(View.VISIBLE);
                                // The parser's message is appended; for a missing key it reads
                                // like "No value for category_id".
                                Toast.makeText(context, "GOOD RESPONSE BUT JAVA CAN'T PARSE JSON IT RECEIEVED. " + je.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            anError.printStackTrace();
                            // The grid keeps whatever adapter it had, and the button shown below
                            // starts the same fetch again.
                            myProgressBar.setVisibility(View.GONE);
                            Toast.makeText(context, "Plz Check Your Internet Connection. This App require Internet Connection to fetch Data.", Toast.LENGTH_LONG).show();
                            textView.setVisibility(View.GONE);
                            btnRetrieve.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Holds the list filled in onResponse. The list is complete before the adapter is made, so the
     * adapter never needs a change notification.
     */
    public class GridViewAdapter extends BaseAdapter {
        Context context;
        ArrayList<ExamDoc> examDocuments;

        public GridViewAdapter(Context context, ArrayList<ExamDoc> examDocuments) {
            this.context = context;
            this.examDocuments = examDocuments;
        }

        @Override
        public int getCount() {
            return examDocuments.size();
        }

        @Override
        public Object getItem(int i) {
            return examDocuments.get(i);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not follow a category across refetches;
            // category_id travels in the click intent instead.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new cell is inflated only when the grid offers none to recycle. The text and the
            // click listener are reset on every call, so a reused cell never keeps the previous
            // row's category.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.category_row, parent, false);
            }

            TextView txtCategory = view.findViewById(R.id.txtCategory);
            final ExamDoc subject_cat = (ExamDoc) getItem(position);
            txtCategory.setText(subject_cat.getcategory());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras carry Category_Id as an int and Category_Name as a String, and
                    // the receiving screen must read these keys. The context is the activity, so
                    // no new-task flag is needed.
                    Intent intent = new Intent(context, TopicsList.class);
                    intent.putExtra("Category_Id", subject_cat.getCategory_id());
                    intent.putExtra("Category_Name", subject_cat.getcategory());
                    context.startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Holds one category row; as a non-static inner class, each instance also keeps a reference to
     * the activity.
     */
    public class ExamDoc {
        String category;
        int category_id;

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getcategory() {
            return category;
        }

        public void setcategory(String category) {
            this.category = category;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The same routing as the other screens. Picking this screen again starts a new instance,
        // which runs a fresh fetch in onCreate.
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

            case R.id.nav_share_side:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store which can provide complete guidance to crack any examination. \nClick here to install from play store: https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide");
                startActivity(Intent.createChooser(sharingIntent, "Share this using the following items...."));
                return true;

            // The update checker gets this activity; only exceptions it throws synchronously reach
            // the toast.
            case R.id.nav_update_side :
                try {
                    AppUpdateChecker appUpdateChecker  = new AppUpdateChecker(SubjectCategory.this); //pass the activity in constructor
                    appUpdateChecker.checkForUpdate(true);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),"Server is busy. Plz try later", Toast.LENGTH_LONG).show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void goToURL(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

}
