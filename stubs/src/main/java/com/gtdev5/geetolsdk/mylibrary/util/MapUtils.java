// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// the common parameters of every request to the API server.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /** A new map each call: device, user_id, ukey, ver, channel, platform. */
    public static Map<String, String> getCurrencyMap() {
        Context context = Utils.getContext();
        PackageManager pm = context.getPackageManager();
        String ver = "";
        String channel = null;
        try {
            ver = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                channel = ai.metaData.getString("APP_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the running app is always installed
        }
        Map<String, String> map = new HashMap<>();
        map.put("device", DeviceUtils.getSpDeviceId());
        map.put("user_id", Utils.getUserId());
        map.put("ukey", Utils.getUkey());
        map.put("ver", ver == null ? "" : ver);
        map.put("channel", channel == null ? "" : channel);
        map.put("platform", "android");
        return map;
    }
}
