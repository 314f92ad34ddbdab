/*
 * Part of the stand-in for Huawei ML Kit (not served by any registry here): the body mask both
 * analyzers compute. The border colour is the average colour of the image's outer frame; starting
 * from the frame, every pixel connected to it whose colour is close to the border colour is
 * background, the rest is the figure.
 */
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

public final class BorderKeyMask {

    /** Largest RGB distance from the border colour that still counts as background. */
    private static final int THRESHOLD = 60;

    public final int width;
    public final int height;
    public final int[] pixels;
    /** true where the pixel belongs to the figure, row by row. */
    public final boolean[] foreground;

    public BorderKeyMask(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int frame = Math.max(1, Math.min(width, height) / 50);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x < frame || y < frame || x >= width - frame || y >= height - frame) {
                    int p = pixels[y * width + x];
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);

        boolean[] background = new boolean[pixels.length];
        int[] queue = new int[pixels.length];
        int head = 0, tail = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width, y = i / width;
            boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1;
            if (edge && close(pixels[i], br, bg, bb)) {
                background[i] = true;
                queue[tail++] = i;
            }
        }
        while (head < tail) {
            int i = queue[head++];
            int x = i % width, y = i / width;
            for (int k = 0; k < 4; k++) {
                int j = k == 0 ? (x > 0 ? i - 1 : -1) : k == 1 ? (x < width - 1 ? i + 1 : -1)
                        : k == 2 ? (y > 0 ? i - width : -1) : (y < height - 1 ? i + width : -1);
                if (j >= 0 && !background[j] && close(pixels[j], br, bg, bb)) {
                    background[j] = true;
                    queue[tail++] = j;
                }
            }
        }
        foreground = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            foreground[i] = !background[i];
        }
    }

    private static boolean close(int p, int r, int g, int b) {
        int dr = ((p >> 16) & 0xff) - r;
        int dg = ((p >> 8) & 0xff) - g;
        int db = (p & 0xff) - b;
        return dr * dr + dg * dg + db * db < THRESHOLD * THRESHOLD;
    }
}
