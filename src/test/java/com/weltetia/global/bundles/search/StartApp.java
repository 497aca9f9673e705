/*
 * Runs the Robolectric screen capture as an ordinary program: main hands the one test method to
 * JUnitCore, and the test wires the app to the local StubServer by setting the search.server
 * system property before the activity is built, so the app must read that property no earlier than
 * during creation. It then pumps the main looper for about a second so replies arriving on other
 * threads are handled, dumps the visible view tree and renders it. The server is stopped whatever
 * happens.
 */
package com.weltetia.global.bundles.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start program: does the host's part under Robolectric. It starts the server replacement,
 * launches the launcher activity of the manifest, lets its looper run, prints the visible views
 * of the screen and writes a PNG of it (target/screen.png). Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Failures are collected rather than thrown, so each trace is printed before the process
        // exits.
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status is 0 only when every test passed and 1 otherwise, so a calling script can
        // tell the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The port the server actually listens on is read back through port() and put into the
        // property the app uses.
        StubServer server = StubServer.start(0);
        System.setProperty("search.server", "127.0.0.1:" + server.port());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(org.robolectric.RuntimeEnvironment.getApplication(), DemoMainActivity.class);
            Activity activity = Robolectric.buildActivity(DemoMainActivity.class, launch).setup().get();
            // Twenty rounds of idling plus a 50 ms sleep give replies from other threads about one
            // second to be posted and then run on the main looper.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            print(root, 0);
            // Exact 1080 by 1920 measure specs and layout give the tree fixed sizes, and the
            // bitmap has the same size, so nothing is clipped or left blank.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws and the test
            // fails; PNG is lossless, so the quality argument has no effect.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Prints one line per visible view, indented two spaces per depth level. For example, a
     * TextView with id title and text Hi at depth 2 prints as "    TextView #title "Hi"". A view
     * that is not VISIBLE is skipped together with all of its children.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that are not resource entries, such as generated ones, make the name lookup
                // throw, so the numeric id is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
