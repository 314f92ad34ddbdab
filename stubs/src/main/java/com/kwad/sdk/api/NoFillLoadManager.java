/*
 * Part of the stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry here):
 * every splash ad load answers "no fill" on the main thread.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

class NoFillLoadManager implements KsLoadManager {

    private static final int NO_FILL = 40003;

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(NO_FILL, "no ad fill for position " + scene.getPosId()));
    }
}
