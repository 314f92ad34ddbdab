/*
 * Stand-in for the Honor ad SDK's SplashAdLoad (com.hihonor.adsdk, not served by any registry
 * here): every load answers "no fill" on the main thread.
 */
package com.hihonor.adsdk.splash;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;

public class SplashAdLoad {

    private final AdSlot adSlot;
    private final SplashAdLoadListener listener;

    private SplashAdLoad(AdSlot adSlot, SplashAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    /**
     * Unlike the Honor SDK, this stub requests nothing. The failure arrives only after loadAd
     * returns, even when it is called on the main thread.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onFailed("-1", "no ad fill for slot " + adSlot.getSlotId()));
    }

    public static class Builder {
        private AdSlot adSlot;
        private SplashAdLoadListener listener;

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(adSlot, listener);
        }
    }
}
