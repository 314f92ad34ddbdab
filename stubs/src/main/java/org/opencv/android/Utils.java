/*
 * Replacement for OpenCV for Android's Utils (org.opencv.android, not served by any registry here):
 * copies pixels between an Android Bitmap and an 8-bit Mat, RGBA order as on Android.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** Fills mat with the bitmap's pixels as CV_8UC4 RGBA (not premultiplied). */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bytes = new byte[pixels.length * 4];
        for (int i = 0, j = 0; i < pixels.length; i++) {
            int p = pixels[i];
            bytes[j++] = (byte) (p >> 16);
            bytes[j++] = (byte) (p >> 8);
            bytes[j++] = (byte) p;
            bytes[j++] = (byte) (p >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, bytes);
    }

    /** Writes an 8-bit mat (gray, RGB or RGBA) of the bitmap's size into the bitmap. */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        // Mat and bitmap sizes are not compared here, unlike OpenCV, which throws when they
        // differ; a smaller mat fills only the bitmap's top-left area.
        int width = mat.cols();
        int height = mat.rows();
        int channels = mat.channels();
        byte[] bytes = new byte[width * height * channels];
        mat.get(0, 0, bytes);
        int[] pixels = new int[width * height];
        for (int i = 0, j = 0; i < pixels.length; i++, j += channels) {
            int r = bytes[j] & 0xff;
            int g = channels >= 3 ? bytes[j + 1] & 0xff : r;
            int b = channels >= 3 ? bytes[j + 2] & 0xff : r;
            int a = channels == 4 ? bytes[j + 3] & 0xff : 0xff;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
