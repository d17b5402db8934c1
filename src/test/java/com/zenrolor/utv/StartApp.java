/*
 * Drives the app from its launcher screen through the real activity classes and the stub server.
 * start builds the first activity with follow and, when login details are given, drives onboarding
 * and the login form. follow builds each activity, lets network answers arrive, and moves on past
 * activities that finish at once. print walks each screen's view tree for texts, and screenshot
 * draws the final decor view into a PNG file.
 */
package com.zenrolor.utv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the server stand-in, then the manifest's launcher activity
 * under Robolectric. Prints the texts of each screen it reaches and saves a screenshot of the
 * last one. With -Dutv.login=email:password it goes on as a new user would: skips onboarding,
 * logs in and shows the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // TestServer.start sets the utv.api.url system property, and doing it before any activity
        // is built means it is in place when the app starts.
        System.out.println("server stand-in: " + TestServer.start());
        // Asks the package manager for the manifest's launcher intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = follow(launch);
        // Without -Dutv.login the run stops at the first screen.
        String login = System.getProperty("utv.login", "");
        if (!login.isEmpty()) {
            ((com.zenrolor.utv.ui.activities.OnboardingActivity) screen).skip(null);
            screen = follow(shadowOf(screen).getNextStartedActivity());
            String[] parts = login.split(":", 2);
            ((EditText) screen.findViewById(com.zenrolor.utv.R.id.email)).setText(parts[0]);
            ((EditText) screen.findViewById(com.zenrolor.utv.R.id.password)).setText(parts[1]);
            screen.findViewById(com.zenrolor.utv.R.id.login).performClick();
            // The lambda can capture only effectively final locals, so the screen is copied and
            // the started intent is passed out through a one-element array.
            Activity loginScreen = screen;
            Intent[] next = new Intent[1];
            // Idles the main looper until the login screen has started another activity, failing
            // with AssertionError after TestServer's 10 s limit.
            TestServer.await(() -> (next[0] = shadowOf(loginScreen).getNextStartedActivity()) != null);
            screen = follow(next[0]);
        }
        screenshot(screen);
    }

    /** Starts the activity, and the one it hands on to if it finishes at once; prints its texts. */
    private Activity follow(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Robolectric's setup() takes the activity through create, start and resume before it is
        // returned.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // lets the server's answers arrive
        for (int i = 0; i < 10; i++) {
            TestServer.await(() -> true);
            Thread.sleep(100);
        }
        // A screen that finished during setup is replaced by the activity it started. If it
        // started none, follow gets a null intent and fails.
        if (activity.isFinishing()) return follow(shadowOf(activity).getNextStartedActivity());
        print(activity);
        return activity;
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts print depth first in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private void screenshot(Activity activity) {
        // Any failure, even an Error, is caught and printed, so a screenshot problem never fails
        // the run.
        try {
            View root = activity.getWindow().getDecorView();
            // A root that has not been laid out has zero width or height, and createBitmap then
            // throws, which ends as "no screenshot".
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory. If target does not exist, the stream
            // cannot open and the catch reports it.
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
