/*
 * Stand-in for the Kuaishou ad SDK's KsLoadManager (com.kwad.sdk, not served by any registry
 * here): loads ads and answers the listener.
 */
package com.kwad.sdk.api;

public interface KsLoadManager {

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
