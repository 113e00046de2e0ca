package com.valnotor.island;

import static org.junit.Assert.fail;

import com.valnotor.island.data.AppData;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support: the app keeps AppData and SpData in static fields, which outlive one Robolectric
 * application; each test starts from a fresh in-memory state, as after a process start.
 */
final class TestAppState {

    private TestAppState() {
    }

    /** Waits for App.onCreate's background read, then drops the static state (a fresh process). */
    static void reset() {
        await("app threads", () -> !appThreadRunning());
        set(AppData.class, "mAppData", null);
        set(SpData.class, "sp", null);
        set(SpData.class, "editor", null);
        // ButterKnife ignores clicks until a runnable it posts runs; a test that ended before its
        // looper ran it would leave the next tests' clicks ignored
        set(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Polls a condition the app meets on its own background threads. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static MusicData song(long id) {
        return new MusicData(id, "song" + id, "http://media.example/lrc/" + id + ".lrc", "singer",
                "http://media.example/audio/" + id + ".mp3", "http://media.example/cover/" + id + ".png");
    }

    /** AppData reads and writes on plain new Thread()s; one just started may have no frames yet. */
    private static boolean appThreadRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = e.getValue();
            boolean onlyStarting = e.getKey().getName().matches("Thread-\\d+");
            for (StackTraceElement frame : stack) {
                onlyStarting &= frame.getClassName().equals(Thread.class.getName());
            }
            if (onlyStarting) {
                return true;
            }
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.valnotor.island.data.")) {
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
