// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// the app's default SharedPreferences.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext());
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
