package com.valnotor.island;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.valnotor.island.data.AppData;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support: the app keeps AppData and SpData in static fields, which outlive one Robolectric
 * application; each test starts from a fresh in-memory state, as after a process start. Waits
 * poll for up to 10 s of real time, so that a slow machine only makes them longer.
 */
public final class TestAppState {
    /** The looper time one poll of {@link #until} lets pass, and all the polls of one wait at most. */
    private static final Duration STEP = Duration.ofMillis(10);
    private static final Duration CLOCK_BUDGET = Duration.ofSeconds(1);

    private TestAppState() {
    }

    /**
     * Waits for the app's background threads (App.onCreate's read, or what the last test left
     * running), then drops the static state (a fresh process). Called after a test too, so that
     * what those threads post to the main looper goes with that test's looper queue.
     */
    public static void reset() {
        awaitAppThreads();
        set(AppData.class, "mAppData", null);
        set(SpData.class, "sp", null);
        set(SpData.class, "editor", null);
        // ButterKnife ignores clicks until a runnable it posts runs; a test that ended before its
        // looper ran it would leave the next tests' clicks ignored
        set(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Waits until the app's background threads have ended. */
    public static void awaitAppThreads() {
        await("app threads", () -> !appThreadRunning());
    }

    /** Polls a condition the app meets on its own background threads. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds: the app's OkHttp, download and media threads
     * post their results to it. The looper clock moves on in short steps for the app's own short
     * delays, but by at most a second in all, however long the wait takes in real time.
     */
    public static void until(String what, BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Duration[] moved = {Duration.ZERO};
        await(what, () -> {
            main.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (moved[0].compareTo(CLOCK_BUDGET) < 0) {
                main.idleFor(STEP);
                moved[0] = moved[0].plus(STEP);
            }
            return false;
        });
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MusicData song(long id) {
        return new MusicData(id, "song" + id, "http://media.example/lrc/" + id + ".lrc", "singer",
                "http://media.example/audio/" + id + ".mp3", "http://media.example/cover/" + id + ".png");
    }

    /**
     * The app's own background threads: AppData's files, the player's preparing, covers, lyrics,
     * downloads, and OkHttp calls (named after their address while they run). A plain new Thread()
     * just started may have no frames yet.
     */
    private static boolean appThreadRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            String name = e.getKey().getName();
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            boolean onlyStarting = name.matches("Thread-\\d+");
            for (StackTraceElement frame : e.getValue()) {
                onlyStarting &= frame.getClassName().equals(Thread.class.getName());
            }
            if (onlyStarting || name.startsWith("OkHttp http")) {
                return true;
            }
            for (StackTraceElement frame : e.getValue()) {
                String cls = frame.getClassName();
                if (cls.startsWith("com.valnotor.island.") && !cls.startsWith("com.valnotor.island.standin.")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void set(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
