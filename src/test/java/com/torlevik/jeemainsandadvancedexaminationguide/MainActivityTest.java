/*
 * Covers the home screen: the notice WebView's URL, the topic grid filled from home.json, the
 * retry path, notice links opening outside, the drawer, and the exit confirmation from back or
 * from the drawer. Each test starts a fresh MainActivity against BackendTestBase's default data.
 * slide and assertExitIsConfirmed are shared helpers for the drawer animation and the exit dialog.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends BackendTestBase {

    @Test
    public void homeTopicsFillTheGridAndBringBackTheNotice() throws Exception {
        MainActivity activity = start(MainActivity.class);
        WebView notice = activity.findViewById(R.id.webView1);
        assertEquals("https://app-backend.example/AndroidApplication/JEEMainsandAdvancedGuide/home-page-notification.php", shadowOf(notice).getLastLoadedUrl());
        GridView grid = filledGrid(activity);
        // Two entries from home.json: Syllabus with an image URL, and Pattern with an empty one.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Syllabus", text(grid.getAdapter().getView(0, null, grid), R.id.txtTopicTitle));
        // Once data arrives, the retry button is hidden, while the registration button and the
        // notice are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.downloadBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSubjectCategory).getVisibility());
        assertEquals(View.VISIBLE, notice.getVisibility());

        // Binding the cell with the empty image URL raises the toast checked next, so this getView
        // must come first.
        final ImageView image = grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgTopicImage);
        assertEquals("Empty Image URL", toast());
        // Even for the empty URL a drawable ends up set, but only after the looper has run, hence
        // waitFor.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void aGridCellOpensItsTopicPage() throws Exception {
        MainActivity activity = start(MainActivity.class);
        GridView grid = filledGrid(activity);
        // Cell 0 is Syllabus, whose link is PAGES + "Syllabus.html".
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent intent = nextStarted();
        assertEquals(TopicsDetails.class.getName(), intent.getComponent().getClassName());

        // Starting TopicsDetails with the launched intent checks that its extras carry the title
        // and the link through.
        TopicsDetails details = start(TopicsDetails.class, intent);
        assertEquals("Syllabus", details.getTitle().toString());
        assertEquals(PAGES + "Syllabus.html", shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void aFailedFetchOffersRetryAndAFieldMissingLeavesTheGridUnset() throws Exception {
        unserve("home.json");
        MainActivity activity = start(MainActivity.class);
        // The bad entry has no topic_link, which is what makes parsing fail.
        GridView grid = retryPastAFailureAndAMissingField(activity, "home.json",
                "[{\"topic_title\": \"No link\", \"topic_image_url\": \"\"}]", "[" + topic("Dates", "") + "]");
        assertEquals("Dates", text(grid.getAdapter().getView(0, null, grid), R.id.txtTopicTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.downloadBtn).getVisibility());
    }

    @Test
    public void noticeLinksOpenOutside() throws Exception {
        MainActivity activity = start(MainActivity.class);
        assertLinksOpenOutside(activity, activity.findViewById(R.id.webView1), PAGES + "notice.html");
    }

    @Test
    public void theDrawerHoldsItsItemsAndClosesAfterOne() throws Exception {
        MainActivity activity = start(MainActivity.class);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Any change to the drawer menu's item count must update this figure.
        assertEquals(14, navigation.getMenu().size());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, without animation, so the test starts from an
        // open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        navigation.getMenu().performIdentifierAction(R.id.nav_shinetwitter, 0);
        // Closing animates, so frames must run before isDrawerOpen turns false.
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("https://twitter.com/example_account", nextStarted().getDataString());
    }

    @Test
    public void backClosesTheDrawerElseAsksBeforeExit() throws Exception {
        MainActivity activity = start(MainActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it; the null dialog check below confirms that no
        // exit dialog appeared.
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        assertExitIsConfirmed(activity);
    }

    @Test
    public void theDrawersExitItemAsksTheSame() throws Exception {
        MainActivity activity = start(MainActivity.class);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exit, 0);
        assertExitIsConfirmed(activity);
    }

    /**
     * The exit dialog cannot be cancelled, and the activity finishes only after the positive
     * button; settle lets the work posted by the click run.
     */
    static void assertExitIsConfirmed(MainActivity activity) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs the drawer's animation frames: Android calls computeScroll as it draws each one.
     */
    static void slide(DrawerLayout drawer) {
        // Sixty frames of 16 ms, about one second, long enough for the drawer's close animation to
        // end.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
