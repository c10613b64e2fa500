/*
 * Lists the topics of one category in a grid, fetched as a JSON array from a remote endpoint keyed
 * by the category id from the starting Intent. onCreate starts a fetch as soon as the INTERNET
 * permission check passes, and the download button repeats it. JSONDownloader sends the request,
 * moves the header views between their loading, list and retry states, and turns each array
 * element into an ExamDoc2 that GridViewAdapter binds to a row. Tapping a row opens TopicsDetails
 * with that topic's link and title, and the action bar menu matches the one in TopicsDetails.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicsList extends AppCompatActivity {

    public static int REQUEST_PERMISSION = 1;
    boolean boolean_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        // A missing "Category_Id" extra yields -1, which is still sent to the server, giving a
        // request ending in "catid=-1".
        int cat_id = intent.getIntExtra("Category_Id",-1);
        String cat_title = intent.getStringExtra("Category_Name");

        final GridView myGridView = findViewById(R.id.myGridView);
        final Button downloadButton = findViewById(R.id.downloadBtn);
        final TextView statusText = findViewById(R.id.textView);
        final ProgressBar myProgressBar = findViewById(R.id.myProgressBar);

        setTitle(cat_title);

        // INTERNET is a normal-protection permission, granted at install time when the manifest
        // declares it, so this check normally passes and the first fetch starts without any click.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED) {
            new JSONDownloader(this).retrieve(myGridView,myProgressBar,cat_id);
            statusText.setText("Data are fetching, Plz wait ....");
            statusText.setVisibility(View.VISIBLE);
        }

        // Each click builds a fresh JSONDownloader with its own empty list, so a retry that
        // succeeds replaces the grid's contents instead of appending to earlier results.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.INTERNET)
                        == PackageManager.PERMISSION_GRANTED) {
                    new JSONDownloader(TopicsList.this).retrieve(myGridView,myProgressBar,cat_id);
                    statusText.setText("Data are fetching, Plz wait ....");
                    statusText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // These branches are identical to the menu handling in TopicsDetails, so a change to one
        // menu has to be made in both to keep the screens consistent.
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
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSub = "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store";
            String shareBody = "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store which can provide complete guidance to crack any examination. \nClick here to install from play store: https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share this using the following items...."));
            return true;
        }else if(id == R.id.nav_update_side){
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
     * Non-static inner class so its field initializers can call the activity's findViewById; it
     * must therefore be constructed after setContentView, otherwise those three fields would not
     * find the layout's views.
     */
    public class JSONDownloader{
        private final Context c;

        private GridViewAdapter adapter;
        /**
         * The category id is appended as is, so catid 3 produces a request URL ending in
         * "catid=3".
         */
        private static final String SITE_URL = "https://content.example/AndroidApplication/JEEMainsandAdvancedGuide/topics-detail-web.php?catid=";

        Button btnRetrieve = findViewById(R.id.downloadBtn);
        TextView textView = findViewById(R.id.textView);
        ImageView txtUnderline = findViewById(R.id.txtUnderline);

        public JSONDownloader(Context c) {
            this.c = c;
        }

        /**
         * The list is local to each call and filled only inside onResponse, after retrieve has
         * already returned; the progress bar keeps spinning until one of the two callbacks hides
         * it.
         */
        public void retrieve(GridView gv,ProgressBar myProgressBar,Integer catid){

            ArrayList<ExamDoc2> examDocuments2 = new ArrayList<>();

            myProgressBar.setIndeterminate(true);
            myProgressBar.setVisibility(View.VISIBLE);

            AndroidNetworking.get(SITE_URL+catid) //url from where json to be retrieved
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {

                        @Override
                        public void onResponse(JSONArray response) {
                            // These views switch to the list state before parsing; a parse
                            // failure below switches them back so the user can retry.
                            btnRetrieve.setVisibility(View.GONE);
                            textView.setText("Click on following Topics");
                            textView.setVisibility(View.VISIBLE);
                            txtUnderline.setVisibility(View.VISIBLE);
                            try {
                                // Every element must carry string fields topic_title,
                                // topic_image_url and topic_link; getString throws JSONException
                                // when one is missing, which abandons the whole list. For example,
                                // with three elements where the second lacks topic_link, no
                                // adapter is set and the catch branch runs. An empty array gives
                                // an adapter with zero rows while the header still asks the user
                                // to click a topic.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.getJSONObject(i);
                                    String topic_title = obj.getString("topic_title");
                                    String topic_image_url = obj.getString("topic_image_url");
                                    String topic_link = obj.getString("topic_link");
                                    ExamDoc2 subject_topic = new ExamDoc2();
                                    subject_topic.setTopic_title(topic_title);
                                    subject_topic.setTopic_image_url(topic_image_url);
                                    subject_topic.setTopic_link(topic_link);

                                    examDocuments2.add(subject_topic);
                                }

                                // A new adapter is set on every successful response, so the grid
                                // only ever shows the latest result.
                                adapter = new GridViewAdapter(c,examDocuments2);
                                gv.setAdapter(adapter);
                                myProgressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                // Puts the screen back into the retry state: the bar and header
                                // text are hidden and the button shown, while txtUnderline keeps
                                // the visibility set above.
                                myProgressBar.setVisibility(View.GONE);
                                textView.setVisibility(View.GONE);
                                btnRetrieve.setVisibility(View.VISIBLE);
                                Toast.makeText(c, "GOOD RESPONSE BUT JAVA CAN'T PARSE JSON IT RECEIEVED. " + e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        }

                        // A failed request leaves the grid untouched, so any list from an earlier
                        // success stays on screen while the retry button reappears.
                        @Override
                        public void onError(ANError anError) {
                            anError.printStackTrace();
                            myProgressBar.setVisibility(View.GONE);
                            Toast.makeText(c, "Plz Check Your Internet Connection. This App require Internet Connection to fetch Data.", Toast.LENGTH_LONG).show();
                            textView.setVisibility(View.GONE);
                            btnRetrieve.setVisibility(View.VISIBLE);
                        }
                    });

        }

    }



    /**
     * Serves the grid straight from the list it is given, without copying it; a row's position
     * doubles as its item id.
     */
    public class GridViewAdapter extends BaseAdapter {

        Context c;
        ArrayList<ExamDoc2> examDocuments2;
        public GridViewAdapter(Context c, ArrayList<ExamDoc2> examDocuments2) {
            this.c = c;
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
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Rows are recycled: a non-null view is reused, and its title, image and click
            // listener are all rebound below, so nothing from the previous item carries over.
            if(view==null){
                //inflate view
                view = LayoutInflater.from(c).inflate(R.layout.topic_row,viewGroup,false);
            }
            TextView topic = view.findViewById(R.id.txtTopicTitle);
            ImageView image= view.findViewById(R.id.imgTopicImage);

            //Load to TextView (bind views)
            final ExamDoc2 subject_topic= (ExamDoc2) this.getItem(i);
            topic.setText(subject_topic.getTopic_title());

            // Picasso shows the placeholder until the remote image arrives. A null or empty URL
            // loads the placeholder directly and shows a toast each time such a row is bound, so
            // scrolling back to that row repeats the toast.
            if(subject_topic.getTopic_image_url()!=null && subject_topic.getTopic_image_url().length()>0){
                Picasso.get().load(subject_topic.getTopic_image_url()).placeholder(R.drawable.placeholder).into(image);
            }else{
                Toast.makeText(c,"Empty Image URL",Toast.LENGTH_LONG).show();
                Picasso.get().load(R.drawable.placeholder).into(image);
            }

            // The listener captures this row's ExamDoc2, and its extra keys must match what
            // TopicsDetails reads. c is the TopicsList activity handed down through
            // JSONDownloader, so no new-task flag is needed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(c, TopicsDetails.class);
                    intent.putExtra("Topic_Link", subject_topic.getTopic_link());
                    intent.putExtra("Topic_Title", subject_topic.getTopic_title());
                    c.startActivity(intent);
                }
            });

            return view;
        }

    }


    /**
     * Holds one topic row's values; the JSON parsing above never sets topic_id, so it keeps its
     * default of 0.
     */
    public class ExamDoc2
    {
        int topic_id;
        String topic_title,topic_image_url,topic_link;

        public int getTopic_id() {    return topic_id;   }

        public void setTopic_id(int topic_id) {    this.topic_id = topic_id;  }

        public String getTopic_title() {   return topic_title;  }

        public void setTopic_title(String topic_title) {    this.topic_title = topic_title;   }

        public String getTopic_image_url() {    return topic_image_url;   }

        public void setTopic_image_url(String topic_image_url) {  this.topic_image_url = topic_image_url; }

        public String getTopic_link() {   return topic_link;    }

        public void setTopic_link(String topic_link) {  this.topic_link = topic_link;  }
    }


}
