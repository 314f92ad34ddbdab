/*
 * Replacement for OpenCV for Android's LoaderCallbackInterface (org.opencv.android, not served by
 * any registry here; the desktop build org.openpnp:opencv is used instead): the answer to loading
 * the native OpenCV library.
 */
package org.opencv.android;

public interface LoaderCallbackInterface {

    int SUCCESS = 0;
    /** The native library could not be loaded. */
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
