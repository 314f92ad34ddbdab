/*
 * Stand-in for the Honor ad SDK's SplashExpressAd (com.hihonor.adsdk, not served by any registry
 * here): a loaded splash ad. The stand-in never fills, so none is ever made.
 */
package com.hihonor.adsdk.base.api.splash;

import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;

public interface SplashExpressAd {

    View getExpressAdView();

    boolean isCachedData();

    void setAdListener(AdListener listener);

    void setLogoResId(int resId);
}
