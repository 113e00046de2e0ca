/*
 * Blurs a bitmap with separable box blurs. doBlur copies or reuses the bitmap and reads its pixels
 * into an int array. It then runs boxBlur along the rows into a temp array and down the columns
 * back again, twice, before writing the pixels back. The scaling overload shrinks the image first,
 * which makes the work smaller and the same radius wider relative to the picture.
 */
package com.valnotor.island.uitls;

import android.graphics.Bitmap;

/**
 * 图片模糊：横向、纵向各做一遍盒式模糊（均值），重复两次使效果接近高斯模糊
 */
public class BlurUtil {

    private static final int PASSES = 2;

    /**
     * 先把图片缩小为 1/scaleRatio，再做半径为 radius 的模糊
     */
    public static Bitmap doBlur(Bitmap fromBitmap, int scaleRatio, int blurRadius) {
        if (scaleRatio < 1) {
            scaleRatio = 1;
        }
        // A 1000×600 image with ratio 4 becomes 250×150; max(1, …) keeps a side from reaching 0
        // when the ratio exceeds it.
        int width = Math.max(1, fromBitmap.getWidth() / scaleRatio);
        int height = Math.max(1, fromBitmap.getHeight() / scaleRatio);
        // If the scaled result is the source object itself, the caller's bitmap is copied rather
        // than overwritten.
        Bitmap scaled = Bitmap.createScaledBitmap(fromBitmap, width, height, false);
        // 缩小后的图片是新建的，可以直接复用
        return doBlur(scaled, blurRadius, scaled != fromBitmap);
    }

    /**
     * canReuseInBitmap 为 true 且图片可写时，结果写回原图；否则写到一张新图
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            // A bitmap with no reported config is copied as ARGB_8888.
            Bitmap.Config config = sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888;
            bitmap = sentBitmap.copy(config, true);
        }
        // A radius below 1 returns the pixels unblurred, though possibly in a new copy.
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        for (int pass = 0; pass < PASSES; pass++) {
            // 横向：pixels -> temp，纵向：temp -> pixels
            boxBlur(pixels, temp, w, h, radius, 1, w);
            // The same routine runs on columns: length h, w lines, step w to move down a column
            // and 1 to move to the next column.
            boxBlur(temp, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对 lines 条长度为 length 的线做滑动窗口平均。step 是线内相邻像素的下标间隔，
     * lineStep 是相邻两条线起点的间隔；边缘取最近的像素。
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        // Seeds the window with the 2r+1 pixels around index 0, edges clamped: for r = 2 it sums
        // pixels 0, 0, 0, 1, 2.
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, length) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is the window sum divided by div, truncated; alpha is unpacked with
                // >>> so the top bit doesn't sign-extend.
                out[base + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slides the window one pixel: the pixel at i − r leaves and the pixel at i + r +
                // 1 enters, both clamped to the line.
                int pOut = in[base + clamp(i - radius, length) * step];
                int pIn = in[base + clamp(i + radius + 1, length) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
