/*
 * Starts the ad SDK with the app id taken from AdCode, and hands out scene builders keyed by an ad
 * position id.
 */
package com.selnotix.erzjzps.KsAds;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

/**
 * Start-up of the Kuaishou ad SDK with the app id from the ad config.
 */
public class KSSdkInitUtil {

    public static void initKSSDK(Context context) {
        KsAdSDK.init(context, new SdkConfig.Builder().appId(AdCode.getAdAppId()).build());
    }

    /**
     * Callers set the rest of the scene on the returned builder.
     */
    public static KsScene.Builder createKSSceneBuilder(long posId) {
        return new KsScene.Builder(posId);
    }
}
