/*
 * Holds one lazily created instance whose init is an empty hook.
 */
package com.selnotix.erzjzps.adset;

/**
 * Task manager of the ad set-up. No ad SDK that would run its tasks is part of this build, so
 * init() has nothing to start.
 */
public class ExecuteTaskManager {
    private static ExecuteTaskManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ExecuteTaskManager getInstance() {
        if (instance == null) {
            instance = new ExecuteTaskManager();
        }
        return instance;
    }

    public void init() {
    }
}
