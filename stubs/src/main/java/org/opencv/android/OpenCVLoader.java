/*
 * Replacement for OpenCV for Android's OpenCVLoader (org.opencv.android, not served by any
 * registry here): loads the native library that org.openpnp:opencv bundles for this platform
 * (Linux x86_64 and ARMv8 among others) through nu.pattern.OpenCV.loadLocally().
 */
package org.opencv.android;

import android.content.Context;
import android.util.Log;

import org.opencv.core.Mat;

public class OpenCVLoader {

    private static final String TAG = "OpenCVLoader";

    public static final String OPENCV_VERSION_3_0_0 = "3.0.0";

    private static boolean loaded;

    /** Loads the bundled native library once; true when OpenCV's native calls work. */
    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                new Mat().release();
                loaded = true;
            } catch (Throwable e) {
                Log.e(TAG, "cannot load the OpenCV native library", e);
            }
        }
        return loaded;
    }

    /** There is no OpenCV Manager here: loads the bundled library and answers the callback. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        // Version and context are ignored, and the callback is answered before this returns,
        // unlike OpenCV's loader, which binds to OpenCV Manager.
        boolean ok = initDebug();
        callback.onManagerConnected(ok ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return ok;
    }
}
