/*
 * Checks how screens open one another. Every listed screen has an eight-item toolbar menu whose
 * Home entry launches with FLAG_ACTIVITY_NEW_TASK. Contact Us and About Developer open both from
 * the drawer and from another screen's menu, and Share wraps a send intent in a chooser. follow is
 * the shared step that checks a launched intent and starts the screen it names.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;

public class NavigationTest extends BackendTestBase {

    static <T extends Activity> T follow(Intent intent, Class<T> screen) {
        // The intent must name exactly this class and carry NEW_TASK as its only flag, because
        // getFlags is compared as a whole.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        return start(screen, intent);
    }

    @Test
    public void everyFirstScreenHasTheEightItemOptionsMenu() throws Exception {
        Class<?>[] screens = {MainActivity.class, SubjectCategory.class, TopicsList.class, TopicsDetails.class, Registration.class, NewNotification.class};
        for (Class<?> screen : screens) {
            // settle lets each screen's start-up fetches finish before its menu is read and the
            // next screen starts.
            Activity activity = start(screen.asSubclass(Activity.class));
            settle();
            // The screen's name is the assertion message, so a failure shows which screen differs.
            assertEquals(screen.getName(), 8, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size());
            shadowOf(activity).clickMenuItem(R.id.nav_home_side);
            // Taking the launched intent here for each screen keeps one screen's intent from
            // reaching the next screen's check.
            assertEquals(screen.getName(), Intent.FLAG_ACTIVITY_NEW_TASK, nextStarted().getFlags());
        }
    }

    @Test
    public void contactUsOpensFromTheDrawerAndFromAnotherScreensMenu() throws Exception {
        MainActivity home = start(MainActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contactus, 0);
        ContactUs contactUs = follow(nextStarted(), ContactUs.class);
        String text = ((TextView) contactUs.findViewById(R.id.txtContactUs)).getText().toString();
        // Both links must appear in the Contact Us text itself.
        assertTrue(text.contains("https://www.facebook.com/example-help-page"));
        assertTrue(text.contains("https://twitter.com/example_account"));

        shadowOf(start(Registration.class)).clickMenuItem(R.id.nav_contactus_side);
        follow(nextStarted(), ContactUs.class);
    }

    @Test
    public void aboutDeveloperOpensFromTheDrawerAndFromAnotherScreensMenu() throws Exception {
        MainActivity home = start(MainActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_aboutdeveloper, 0);
        AboutDeveloper about = follow(nextStarted(), AboutDeveloper.class);
        assertTrue(((TextView) about.findViewById(R.id.txtAboutDeveloper)).getText().toString().contains("1.0"));

        shadowOf(start(NewNotification.class)).clickMenuItem(R.id.nav_aboutdeveloper_side);
        follow(nextStarted(), AboutDeveloper.class);
    }

    @Test
    public void shareOffersAChooserWithTheAppsSubjectAndText() {
        shadowOf(start(TopicsDetails.class)).clickMenuItem(R.id.nav_share_side);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Download and Use 'All In One JEE Mains and Advanced Examination Guide' from Google Play Store", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is fixed: the Play Store page for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.torlevik.jeemainsandadvancedexaminationguide"));
    }
}
