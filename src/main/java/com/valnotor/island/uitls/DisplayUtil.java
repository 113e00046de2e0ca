/*
 * Reads the screen size in pixels from the given context's current display metrics.
 */
package com.valnotor.island.uitls;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        // The value follows the current orientation of the context's resources.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
