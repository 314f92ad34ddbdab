/*
 * Stand-in for the Honor ad SDK's AdListener (com.hihonor.adsdk, not served by any registry here):
 * events of a shown ad; every method does nothing unless overridden.
 */
package com.hihonor.adsdk.base.callback;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int code, String msg) {
    }

    public void onMiniAppStarted() {
    }

    public void onAdSkip(int code) {
    }
}
