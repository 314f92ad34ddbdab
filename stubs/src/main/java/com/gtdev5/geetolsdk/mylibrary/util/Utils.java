// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// login state in SharedPreferences, string checks, network state, and the one place where the
// SDK finds its Context (the running Application, since the app calls no init).
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class Utils {

    /** The running Application, asked of ActivityThread on each call (the app calls no init). */
    static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getUserId() {
        return SpUtils.getInstance().getString("user_id");
    }

    static String getUkey() {
        return SpUtils.getInstance().getString("user_key");
    }

    /** Stores the login; ("", "", "") logs out. */
    public static void setLoginInfo(String userId, String ukey, String headimg) {
        SpUtils.getInstance().putString("user_id", userId);
        SpUtils.getInstance().putString("user_key", ukey);
        SpUtils.getInstance().putString("user_head", headimg);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
