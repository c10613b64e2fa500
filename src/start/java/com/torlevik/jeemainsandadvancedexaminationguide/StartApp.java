package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStub;

/**
 * The start command: opens the app as its users do, with Robolectric as the Android host and the
 * backend stand-in serving stubs/data. It prints the home screen and writes target/screenshot.png.
 * Run by name only (see README); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The installer's part: INTERNET granted and Picasso's provider set up, then the stand-in
     * serving the given data folder.
     */
    static void install(Path data) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(PicassoProvider.class);
        BackendStub.start(data);
    }

    @Test
    public void start() throws Exception {
        install(Paths.get("stubs", "data"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.myGridView);
        for (int i = 0; i < 500 && grid.getAdapter() == null && activity.findViewById(R.id.downloadBtn).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Time for Picasso to bring the images and fade them in.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        System.out.println("Title: " + activity.getTitle());
        System.out.println("Status: " + ((TextView) activity.findViewById(R.id.textView)).getText());
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            MainActivity.ExamDoc2 topic = (MainActivity.ExamDoc2) grid.getAdapter().getItem(i);
            System.out.println("Topic " + (i + 1) + ": " + topic.getTopic_title() + " -> " + topic.getTopic_link());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        if (Files.exists(BackendStub.REGISTRATIONS)) {
            System.out.println("Registrations the backend stand-in recorded (" + BackendStub.REGISTRATIONS + "):");
            for (String line : Files.readAllLines(BackendStub.REGISTRATIONS)) {
                System.out.println("  " + line);
            }
        }
    }
}
