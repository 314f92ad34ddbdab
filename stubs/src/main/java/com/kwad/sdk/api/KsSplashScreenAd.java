/*
 * Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (com.kwad.sdk, not served by any registry
 * here): a loaded splash ad. The stand-in never fills, so none is ever made.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

public interface KsSplashScreenAd {

    View getView(Activity activity, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
