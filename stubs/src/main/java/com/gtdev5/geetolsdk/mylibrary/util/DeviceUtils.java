// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// the device id that the app stores in SharedPreferences.
package com.gtdev5.geetolsdk.mylibrary.util;

import java.util.UUID;

public class DeviceUtils {

    public static String getSpDeviceId() {
        return SpUtils.getInstance().getString("geetol_device_id");
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
