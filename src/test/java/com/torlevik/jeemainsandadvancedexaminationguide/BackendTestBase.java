package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

/**
 * Does the installer's part (INTERNET, Picasso's provider) and serves the tests' own data from
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    static final String TOPIC = "https://content.example/AndroidApplication/JEEMainsandAdvancedGuide/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void installAndServe() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(PicassoProvider.class);
        serve("home.json", "[{\"topic_title\": \"Syllabus\", \"topic_image_url\": \"" + TOPIC + "a.png\", \"topic_link\": \"" + TOPIC + "syllabus.html\"},"
                + " {\"topic_title\": \"Pattern\", \"topic_image_url\": \"\", \"topic_link\": \"" + TOPIC + "pattern.html\"}]");
        serve("categories.json", "[{\"category_id\": 7, \"subject_category\": \"Physics\"}]");
        serve("topics-7.json", "[{\"topic_title\": \"Optics\", \"topic_image_url\": \"\", \"topic_link\": \"" + TOPIC + "optics.html\"}]");
        serve("version.json", "{\"version_code\": 1}");
        BackendStub.start(folder.getRoot().toPath());
    }

    void serve(String name, String content) throws Exception {
        Files.write(folder.getRoot().toPath().resolve(name), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper until the condition holds: the fetches answer from other threads.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }
}
