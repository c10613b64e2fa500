/*
 * Base for the app's Robolectric tests. Before each test it writes a fixed set of JSON files into
 * a temporary folder and passes that folder to StartApp.install, so the app's fetches answer with
 * that data. Tests then rewrite or delete those files with serve and unserve to steer the next
 * fetch, and start screens with start. Because the answers are delivered from other threads, tests
 * pump the main looper with waitFor or settle. The other helpers read back what the app showed or
 * launched: the latest toast, the next started intent, a cell's text, and the grid once it is
 * filled.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Installs the app as StartApp does and serves the tests' own data from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    /**
     * Prefix of every topic_link and image URL in the default data; tests compare the pages that
     * were loaded or launched against it.
     */
    static final String PAGES = "https://content.example/AndroidApplication/JEEMainsandAdvancedGuide/";
    static final String CONNECTION_TOAST = "Plz Check Your Internet Connection. This App require Internet Connection to fetch Data.";
    /**
     * Compared with startsWith, so the toast may carry more text after this prefix.
     */
    static final String PARSE_TOAST = "GOOD RESPONSE BUT JAVA CAN'T PARSE JSON IT RECEIEVED. ";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void installAndServe() throws Exception {
        // Two home topics: the first has an image URL under PAGES, and the second has an empty
        // one, which tests expect to raise the Empty Image URL toast.
        serve("home.json", "[" + topic("Syllabus", PAGES + "a.png") + ", " + topic("Pattern", "") + "]");
        // Category id 7 matches topics-7.json below, so the Physics category has topics, while
        // other ids find no file.
        serve("categories.json", "[{\"category_id\": 7, \"subject_category\": \"Physics\"}]");
        serve("topics-7.json", "[" + topic("Optics", "") + "]");
        // Code 1 reads as up to date, so the check MainActivity runs at start shows no dialog with
        // the default data.
        serve("version.json", "{\"version_code\": 1}");
        // Runs after the files are written; the TemporaryFolder rule gives each test a fresh,
        // empty folder.
        StartApp.install(folder.getRoot().toPath());
    }

    /**
     * Builds one topic entry whose topic_link is PAGES plus the title plus .html, so Optics gives
     * PAGES + "Optics.html". Title and image are inserted without escaping and must not contain
     * quotes.
     */
    static String topic(String title, String image) {
        return "{\"topic_title\": \"" + title + "\", \"topic_image_url\": \"" + image + "\", \"topic_link\": \"" + PAGES + title + ".html\"}";
    }

    void serve(String name, String content) throws Exception {
        // Overwrites any earlier content, so serving the same name again replaces the answer for
        // later fetches.
        Files.write(folder.getRoot().toPath().resolve(name), content.getBytes(StandardCharsets.UTF_8));
    }

    void unserve(String name) throws Exception {
        // Throws if the file is already gone; deleting a file is how tests make a fetch fail.
        Files.delete(folder.getRoot().toPath().resolve(name));
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup takes the activity through create, start and resume, so its first fetch is already
        // under way when this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent nextStarted() {
        // Pops the oldest launched intent not yet taken, so calls return intents in launch order,
        // and null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static GridView filledGrid(Activity activity) throws Exception {
        final GridView grid = activity.findViewById(R.id.myGridView);
        // The adapter is set only after a fetch is parsed, so a non-null adapter means the data
        // has arrived.
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /**
     * After a failed fetch: the retry button and the connection toast; then an entry missing a
     * field gives the parse toast and leaves the grid unset; then a good answer fills it.
     */
    GridView retryPastAFailureAndAMissingField(Activity activity, String file, String missingField, String good) throws Exception {
        // The caller must already have made the fetch fail, for example by unserving the file.
        waitFor(() -> CONNECTION_TOAST.equals(toast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloadBtn).getVisibility());
        serve(file, missingField);
        activity.findViewById(R.id.downloadBtn).performClick();
        waitFor(() -> toast().startsWith(PARSE_TOAST));
        // A parse failure must not set an adapter, so the grid stays empty until the good answer
        // is served.
        assertNull(((GridView) activity.findViewById(R.id.myGridView)).getAdapter());
        serve(file, good);
        activity.findViewById(R.id.downloadBtn).performClick();
        return filledGrid(activity);
    }

    /**
     * A link followed in the page goes to an outside app; one that no app opens leaves the page.
     */
    static void assertLinksOpenOutside(Activity activity, WebView web, String link) {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
        // From here on, starting an intent that no activity handles fails; the client must still
        // return true for such a link, so the page does not load it either.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "no-app:" + link));
    }

    /**
     * Runs the main looper until the condition holds: the fetches answer from other threads.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 10 seconds; the sleep lets the fetch threads post their
        // results before the next idle runs them.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /**
     * Lets answers that show nothing arrive.
     */
    static void settle() throws Exception {
        // Waits half a second of real time, then runs a second of looper time so delayed posts
        // also run; used where success means that no message appears.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
