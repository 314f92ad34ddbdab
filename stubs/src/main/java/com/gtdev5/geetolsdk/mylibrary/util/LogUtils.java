// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// logging through android.util.Log.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "geetol";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
