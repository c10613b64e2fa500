/*
 * Drives the update check in three ways: through SubjectCategory's side menu, through
 * MainActivity's drawer, and through the check MainActivity runs when it starts. Between calls the
 * tests change version.json while the installed version stays fixed. Because code 2 shows the
 * dialog and code 1 reads as up to date, the installed code must be 1. The manual test goes from
 * the dialog and its Play Store intent, to the up-to-date toast, to the busy toast for a missing
 * field and then for a deleted file.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppUpdateCheckerTest extends BackendTestBase {

    static final String UP_TO_DATE = "You are using the latest version of this app.";
    static final String BUSY = "Server is busy. Plz try later";

    @Test
    public void aManualCheckOffersTheNewerVersionOrSaysWhyNot() throws Exception {
        // Code 2 is above the installed 1, so the dialog must appear.
        serve("version.json", "{\"version_code\": 2}");
        shadowOf(start(SubjectCategory.class)).clickMenuItem(R.id.nav_update_side);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide", store.getDataString());

        serve("version.json", "{\"version_code\": 1}");
        NavigationView drawer = start(MainActivity.class).findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_update, 0);
        waitFor(() -> ShadowToast.showedToast(UP_TO_DATE));

        serve("version.json", "{\"version\": 3}");
        drawer.getMenu().performIdentifierAction(R.id.nav_update, 0);
        waitFor(() -> ShadowToast.showedToast(BUSY));
        // showedToast matches any toast shown so far, so without this reset the next wait would
        // pass on the earlier busy toast.
        ShadowToast.reset();
        unserve("version.json");
        drawer.getMenu().performIdentifierAction(R.id.nav_update, 0);
        waitFor(() -> ShadowToast.showedToast(BUSY));
    }

    @Test
    public void theSilentCheckAtStartShowsOnlyANewerVersion() throws Exception {
        // With the default code 1 the start-up check must show nothing; there is nothing to wait
        // for, so settle gives the answer time to arrive.
        start(MainActivity.class);
        settle();
        unserve("version.json");
        start(MainActivity.class);
        settle();
        // No dialog and neither toast proves that the silent check hides both the up-to-date and
        // the failure messages, even when the file is gone.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(ShadowToast.showedToast(UP_TO_DATE));
        assertFalse(ShadowToast.showedToast(BUSY));

        serve("version.json", "{\"version_code\": 2}");
        start(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }
}
