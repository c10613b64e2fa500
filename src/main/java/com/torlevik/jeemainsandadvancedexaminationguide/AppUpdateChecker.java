/*
 * Compares the installed versionCode with the version_code in the first element of a JSON array
 * fetched from VERSION_URL. When the fetched code is higher, it shows a dialog whose Update button
 * opens the Play Store page with a VIEW intent. checkForUpdate reads the installed code at once,
 * and the networking library later calls onResponse or onError; every failure ends in showBusy.
 * The listener captures the manual flag, which decides whether the up-to-date and failure toasts
 * appear at all, so a silent check can only ever show the update dialog.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks the backend for the latest version_code and offers the Play Store page when it is newer
 * than the installed one. Only a manual check tells the user that nothing is newer or that the
 * check failed.
 */
public class AppUpdateChecker {

    private static final String VERSION_URL = "https://app-backend.example/AndroidApplication/JEEMainsandAdvancedGuide/app-version.php";
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide";

    /**
     * Supplies the package manager, the context for the dialog and the toasts, and the
     * startActivity call used by the Update button.
     */
    private final Activity activity;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Throws NameNotFoundException only from looking up this app's own package info; network and
     * parse failures never leave this method but arrive later in the listener.
     */
    public void checkForUpdate(final boolean manual) throws PackageManager.NameNotFoundException {
        final int installedVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;

        AndroidNetworking.get(VERSION_URL).setPriority(Priority.MEDIUM).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                int latestVersion;
                try {
                    // Uses element 0 only; an empty array, a non-object element, or a missing or
                    // non-integer version_code raises JSONException and is handled like a server
                    // failure.
                    latestVersion = response.getJSONObject(0).getInt("version_code");
                } catch (JSONException e) {
                    showBusy(manual);
                    return;
                }
                // Strictly greater: an equal code, such as 1 against an installed 1, falls to the
                // up-to-date branch, and a lower code does the same.
                if (latestVersion > installedVersion) {
                    new AlertDialog.Builder(activity)
                            .setMessage("A new version of this app is available.")
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL)));
                                }
                            })
                            .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else if (manual) {
                    Toast.makeText(activity, "You are using the latest version of this app.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ANError error) {
                error.printStackTrace();
                showBusy(manual);
            }
        });
    }

    /**
     * Both failure paths end here, and a silent check drops them, so the user sees nothing.
     */
    private void showBusy(boolean manual) {
        if (manual) {
            Toast.makeText(activity, "Server is busy. Plz try later", Toast.LENGTH_LONG).show();
        }
    }
}
