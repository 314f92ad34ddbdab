package com.selnotix.erzjzps.adset;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

/**
 * Holder of the Pangle ad settings. The Pangle SDK is not part of this build, so only the
 * personalised-ads choice is kept.
 */
public class TTAdManagerHolder {
    /**
     * SP key of the personalised-ads choice (true when unset).
     */
    public static final String PERSONAL_ADS_TYPE = "personal_ads_type";
    private static boolean personalAds = true;

    public static void init(Context context) {
        personalAds = SpUtils.getInstance().getBoolean(PERSONAL_ADS_TYPE, true);
    }

    public static void updateData(boolean personal) {
        personalAds = personal;
    }
}
