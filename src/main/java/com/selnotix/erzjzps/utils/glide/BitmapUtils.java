/*
 * Decoding runs in two passes: a bounds-only pass fills outWidth and outHeight, sampleSize picks a
 * power of two from them, and the second pass decodes the pixels at that sample. The other helpers
 * scale to a fixed size or recycle.
 */
package com.selnotix.erzjzps.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the editor: decoding at about a wanted size, scaling and recycling.
 */
public class BitmapUtils {

    /**
     * Decodes the file, sampled down by powers of two while both sides stay at least width ×
     * height. Returns null when the file cannot be decoded.
     */
    public static Bitmap loadFromPath(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Same as loadFromPath(String, int, int) for a drawable or mipmap resource.
     */
    public static Bitmap loadFromPath(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        // A non-positive target means no downsampling.
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // Doubles while the next halving still meets both targets. Example: 4000 × 3000 for 1000 ×
        // 800 gives 2 (2000 × 1500), since at 4 the height 750 would fall short. When the size
        // could not be read, the loop does not run.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Scales the bitmap to exactly width × height, with filtering.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int width, int height) {
        // The aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales the bitmap by matrix so that it comes out newWidth × newHeight.
     */
    public static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors; example: 400 × 300 to 200 × 200 scales by 0.5 and about 0.67.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Recycles every bitmap given that is not null and not yet recycled.
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                // A recycled bitmap can no longer be drawn, so callers must stop using it.
                bitmap.recycle();
            }
        }
    }
}
