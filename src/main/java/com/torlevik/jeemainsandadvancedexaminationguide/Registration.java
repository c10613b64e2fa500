/*
 * Collects four form fields, checks that each is non-empty, and sends them as URL-encoded query
 * parameters in an HTTPS GET on a background thread. The click handler checks the fields in form
 * order, then calls register. register builds the query and starts an AsyncTask: onPreExecute
 * shows a modal dialog, doInBackground reads the reply, and onPostExecute dismisses the dialog,
 * then either reports failure or thanks the user and clears the form.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Registration extends AppCompatActivity {

    /**
     * register appends its query suffix directly to this base, so the base must not already
     * contain a '?'.
     */
    private static final String  REGISTER_URL = "https://backend.example/AndroidApplication/JEEMainsandAdvancedGuide/registration.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Declared final so that the anonymous click listener below can read them.
        final EditText FullName = findViewById(R.id.txtFullName);
        final EditText Examination = findViewById(R.id.txtExamination);
        final EditText Email = findViewById(R.id.txtEmail);
        final EditText Mobile = findViewById(R.id.txtMobile);
        Button buttonAdd = findViewById(R.id.btnRegister);

        buttonAdd.setOnClickListener(new View.OnClickListener(){

            // Checking stops at the first empty field and marks only that one. For example, if the
            // name and the email are both empty, only the name shows an error, and the email error
            // appears on the next tap. TextUtils.isEmpty tests the length, so a name made only of
            // spaces passes.
            public void onClick(View v){
                final String fullname = FullName.getText().toString();
                if(TextUtils.isEmpty(fullname)){
                    FullName.setError("Required !");
                    return;
                }
                final String examination = Examination.getText().toString();
                if(TextUtils.isEmpty(examination)){
                    Examination.setError("Required !");
                    return;
                }
                // Only the email is trimmed, and the trim comes before the empty check, so an
                // email of nothing but spaces counts as missing.
                final String email = Email.getText().toString().trim().toLowerCase();
                if(TextUtils.isEmpty(email)){
                    Email.setError("Required !");
                    return;
                }
                final String mobile = Mobile.getText().toString();
                if(TextUtils.isEmpty(mobile)){
                    Mobile.setError("Required !");
                    return;
                }
                // Repeated taps are held off because execute runs onPreExecute at once, and it
                // shows a dialog that cannot be dismissed.
                register(fullname,examination,email,mobile);
            }
        });
    }

    private void register(String fullname, String examination, String email, String mobile){
        // Uri.encode percent-encodes each value, so '&', '=' and spaces cannot split the query;
        // for example, "Main & Adv" becomes Main%20%26%20Adv.
        String urlSuffix = "?fullname="+Uri.encode(fullname)+"&examination="+Uri.encode(examination)+"&email="+Uri.encode(email)+"&mobile="+Uri.encode(mobile);
        // A local class inside register that is still an inner class of the activity, so it can
        // call findViewById and getApplicationContext on the Registration that started it.
        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            @Override
            protected void onPreExecute(){
                super.onPreExecute();
                // Indeterminate and not cancelable: Back does not close it, so it stays until
                // onPostExecute dismisses it.
                loading  = ProgressDialog.show(Registration.this,"Please Wait....",null,true,false);
            }

            @Override
            protected void onPostExecute(String s){
                super.onPostExecute(s);
                // An exception while dismissing is only printed, so the result below is still
                // handled.
                try{
                    loading.dismiss();
                }catch(Exception e){
                    e.printStackTrace();
                }
                // doInBackground returns null when the send failed: the form is kept for a retry.
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Server is busy. Plz try later", Toast.LENGTH_LONG).show();
                    return;
                }

                // Any non-null first line counts as success; its text is not examined. The views
                // are looked up again here because the locals in onCreate are not in scope.
                final EditText FullNameText = findViewById(R.id.txtFullName);
                final EditText ExaminationText = findViewById(R.id.txtExamination);
                final EditText EmailText = findViewById(R.id.txtEmail);
                final EditText MobileText = findViewById(R.id.txtMobile);

                Toast.makeText(getApplicationContext(), "Thank You for Registration. Plz Check your Mail to download Study Materials.", Toast.LENGTH_LONG).show();
                FullNameText.getText().clear();
                ExaminationText.getText().clear();
                EmailText.getText().clear();
                MobileText.getText().clear();

            }

            @Override
            protected String doInBackground(String... params){

                // params[0] is the suffix passed to execute in register; this local shadows the
                // variable of the same name in register.
                String urlSuffix = params[0];

                BufferedReader bufferedReader = null;
                try{
                    // Only the first line of the response is returned. Any failure, such as a
                    // malformed URL, a non-HTTPS connection failing the cast, an I/O error or an
                    // error status from the server, returns null, which onPostExecute reports.
                    URL url = new URL(REGISTER_URL + urlSuffix);
                    HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                    // getInputStream sends the request. An empty body makes readLine return null,
                    // which onPostExecute handles like a failed send.
                    bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    return bufferedReader.readLine();
                }catch(Exception e){
                    return null;
                }finally{
                    try{
                        // Closing the reader also closes the connection's input stream; errors
                        // while closing are ignored, so they cannot replace the value already
                        // returned.
                        if(bufferedReader != null) bufferedReader.close();
                    }catch(Exception ignored){
                    }
                }
            }
        }

        // A new task for each submit, because an AsyncTask instance can run only once; execute
        // returns immediately and the result arrives in onPostExecute.
        RegisterUser ru = new RegisterUser();
        ru.execute(urlSuffix);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The same routing as the other screens. Picking Registration here opens another copy of
        // this form on top of this one.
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

            // Started from this activity rather than the application context, so no new-task flag
            // is set.
            case R.id.nav_share_side:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store which can provide complete guidance to crack any examination. \nClick here to install from play store: https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide");
                startActivity(Intent.createChooser(sharingIntent, "Share this using the following items...."));
                return true;

            case R.id.nav_update_side :
                try {
                    AppUpdateChecker appUpdateChecker  = new AppUpdateChecker(Registration.this); //pass the activity in constructor
                    appUpdateChecker.checkForUpdate(true);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),"Server is busy. Plz try later", Toast.LENGTH_LONG).show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
