/*
 * Keeps the SP key of the personalised-ads choice beside two empty hooks, so calling init or
 * updateData changes nothing.
 */
package com.selnotix.erzjzps.adset;

import android.content.Context;

/**
 * Holder of the Pangle ad settings. The Pangle SDK is not part of this build, so there is nothing
 * to set up or hand the personalised-ads choice to; AboutActivity keeps that choice under
 * PERSONAL_ADS_TYPE.
 */
public class TTAdManagerHolder {
    /**
     * SP key of the personalised-ads choice (true when unset).
     */
    public static final String PERSONAL_ADS_TYPE = "personal_ads_type";

    public static void init(Context context) {
    }

    /**
     * The personal flag is ignored here; the choice lives only in SP.
     */
    public static void updateData(boolean personal) {
    }
}
