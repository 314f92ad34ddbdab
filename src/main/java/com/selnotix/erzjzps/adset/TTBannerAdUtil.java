/*
 * Gives the splash a listener hook, a load call that hands control straight back and the channel's
 * ad switch. destroy drops the listener, so a later load call does nothing.
 */
package com.selnotix.erzjzps.adset;

import android.app.Activity;
import android.view.ViewGroup;

import com.selnotix.erzjzps.adset.utils.ChannelUtil;

/**
 * Splash ad of Pangle. The Pangle ad service is not part of this build: a request gets no fill,
 * so the splash is told at once to go on.
 */
public class TTBannerAdUtil {
    private OnJumpToNext onJumpToNext;

    /**
     * The activity is not kept.
     */
    public TTBannerAdUtil(Activity activity) {
    }

    /**
     * Whether ads are switched on for this channel by the server config.
     */
    public static boolean isAdSwtOpen() {
        return ChannelUtil.isAdShow();
    }

    public void setOnJumpToNext(OnJumpToNext onJumpToNext) {
        this.onJumpToNext = onJumpToNext;
    }

    /**
     * The container is unused, and with no listener set the call does nothing, so set the listener
     * before loading.
     */
    public void loadSplashAd(ViewGroup container) {
        if (onJumpToNext != null) {
            onJumpToNext.jumpToNext();
        }
    }

    public void destroy() {
        onJumpToNext = null;
    }

    public interface OnJumpToNext {
        void jumpToNext();

        /**
         * loadSplashAd only calls the no-argument form, but implementers must still provide this
         * one.
         */
        void jumpToNext(long jumpDelay);
    }
}
