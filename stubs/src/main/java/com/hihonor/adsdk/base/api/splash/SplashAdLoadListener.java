/*
 * Stand-in for the Honor ad SDK's SplashAdLoadListener (com.hihonor.adsdk, not served by any
 * registry here): the outcome of a splash ad load.
 */
package com.hihonor.adsdk.base.api.splash;

public interface SplashAdLoadListener {

    void onLoadSuccess(SplashExpressAd splashAd);

    void onFailed(String errorCode, String errorMsg);
}
