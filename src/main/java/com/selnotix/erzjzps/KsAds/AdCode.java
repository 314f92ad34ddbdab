/*
 * Supplies the source-4 ad app ID from server config, falling back to the fixed default.
 */
package com.selnotix.erzjzps.KsAds;

public class AdCode {
    // 快手广告id
    public static String AppId = "YOUR_KS_APP_ID";

    public static String getAdAppId() {
        try {
            return GtSwitchAdUtils.getAppId(4);
        } catch (Exception e) {
            return "YOUR_KS_APP_ID";
        }
    }
}
