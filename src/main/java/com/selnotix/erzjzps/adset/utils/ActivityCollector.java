/*
 * Keeps a static list of activities; each caller must remove what it added, because the list holds
 * strong references.
 */
package com.selnotix.erzjzps.adset.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Duplicates are kept, and remove drops only the first match.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
