package com.valnotor.island;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valnotor.island.standin.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the phone would, in the host Robolectric: `mvn test -Dtest=StartExample`.
 * The App from the manifest is already up; the stand-in API server runs and the proxy setting
 * points at it. This plays the OS's part only: it builds the launcher activity, then each activity
 * the app starts from the started intent, until a screen waits for the user, and prints every
 * screen's class and visible text. Not a test: its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /** A screen that starts nothing within this much (looper) time waits for the user. */
    private static final Duration WAIT = Duration.ofSeconds(10);
    private static final Duration STEP = Duration.ofMillis(100);

    @Test
    public void start() {
        ApiServer server = StandIn.server();
        System.out.println("stand-in API server on 127.0.0.1:" + server.getPort());

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity screen = build(intent);
            print(screen);
            intent = awaitNextStart();
        }
    }

    private static Activity build(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the app starts an activity; null when it starts none. */
    private static Intent awaitNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        for (Duration t = Duration.ZERO; t.compareTo(WAIT) < 0; t = t.plus(STEP)) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text.length() > 0) {
                System.out.println("   " + text);
            } else if (view instanceof EditText && tv.getHint() != null) {
                System.out.println("   [" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
