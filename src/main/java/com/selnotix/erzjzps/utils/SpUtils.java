/*
 * One lazily made instance reads and writes string sets in the private "app_sp" preferences file,
 * through the application context.
 */
package com.selnotix.erzjzps.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnotix.erzjzps.application.MyApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's own SharedPreferences access for string sets (the search history), separate from the
 * SDK's SpUtils.
 */
public class SpUtils {
    private static SpUtils instance;
    private final SharedPreferences sp;

    private SpUtils() {
        sp = MyApplication.getContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    /**
     * Returns a copy, so changing it does not touch the stored set.
     */
    public Set<String> getSet(String key) {
        // A missing key gives an empty set.
        return new HashSet<>(sp.getStringSet(key, new HashSet<>()));
    }

    public void putSet(String key, Set<String> value) {
        // Stores a copy, so later changes to the caller's set stay out of it; apply writes in the
        // background.
        sp.edit().putStringSet(key, new HashSet<>(value)).apply();
    }
}
