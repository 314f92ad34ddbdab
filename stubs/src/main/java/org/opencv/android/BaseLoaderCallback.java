/*
 * Replacement for OpenCV for Android's BaseLoaderCallback (org.opencv.android, not served by any
 * registry here): the default answer to loading the native library, which reports a failure.
 */
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

    private static final String TAG = "OpenCVLoader";

    protected Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    @Override
    public void onManagerConnected(int status) {
        // A failure is only logged here; OpenCV's class shows an error dialog instead.
        if (status != SUCCESS) {
            Log.e(TAG, "OpenCV native library could not be loaded, status " + status);
        }
    }
}
