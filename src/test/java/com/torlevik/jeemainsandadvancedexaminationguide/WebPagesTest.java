/*
 * Checks two web screens under Robolectric: a topic page opened with its link and title extras,
 * and the notification screen. Each test starts the activity, gets its WebView, calls the shadow's
 * WebViewClient callbacks by hand, and then checks what was loaded and whether the progress bar is
 * hidden.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebPagesTest extends BackendTestBase {

    @Test
    public void aTopicPageKeepsFollowedLinksInside() {
        TopicsDetails activity = start(TopicsDetails.class, new Intent(RuntimeEnvironment.getApplication(), TopicsDetails.class)
                .putExtra("Topic_Link", PAGES + "Optics.html").putExtra("Topic_Title", "Optics"));
        WebView web = activity.findViewById(R.id.webView1);
        // A true result means the client handles the link itself, by loading it into this same
        // WebView as the next assert shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGES + "Lenses.html"));
        assertEquals(PAGES + "Lenses.html", shadowOf(web).getLastLoadedUrl());
        assertNull(nextStarted());
        // Called by hand so the test can check that the activity hides its progress bar once a
        // page ends.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGES + "Lenses.html");
        assertEquals(View.GONE, activity.findViewById(R.id.ProgressBar2).getVisibility());
    }

    @Test
    public void notificationsLoadTheirPageAndHandLinksOutside() {
        NewNotification activity = start(NewNotification.class);
        WebView web = activity.findViewById(R.id.webView1);
        // Started without extras, so this address comes from the activity itself.
        assertEquals("https://backend.example/AndroidApplication/JEEMainsandAdvancedGuide/home-page-notification-detail.php", shadowOf(web).getLastLoadedUrl());
        assertLinksOpenOutside(activity, web, PAGES + "exam.html");
        assertEquals(View.GONE, activity.findViewById(R.id.ProgressBar1).getVisibility());
    }
}
