package com.selnotix.erzjzps.adset;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the single background thread of the ad set-up.
 */
public class ExecuteTaskManager {
    private static ExecuteTaskManager instance;
    private ExecutorService executor;

    public static ExecuteTaskManager getInstance() {
        if (instance == null) {
            instance = new ExecuteTaskManager();
        }
        return instance;
    }

    public void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }
}
