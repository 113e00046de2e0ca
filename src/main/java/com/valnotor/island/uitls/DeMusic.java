/*
 * Writes music-related log lines under one tag regardless of build type.
 */
package com.valnotor.island.uitls;

import android.util.Log;

/**
 * 音乐播放相关日志
 */
public class DeMusic {
    private static final String TAG = "DeMusic";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
