/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry here): init and start
 * do nothing, and every ad load answers "no fill".
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new NoFillLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        return true;
    }

    public static void start() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
