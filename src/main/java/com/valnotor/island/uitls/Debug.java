/*
 * Writes log lines under one tag only when Publish.isDebug is true, so the check is read at each
 * call.
 */
package com.valnotor.island.uitls;

import android.util.Log;

import com.valnotor.island.config.Publish;

/**
 * 调试日志，只有 Publish.isDebug 时输出
 */
public class Debug {
    private static final String TAG = "Debug";

    public static void d(String msg) {
        if (Publish.isDebug) {
            // A null message is logged as the text "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (Publish.isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
