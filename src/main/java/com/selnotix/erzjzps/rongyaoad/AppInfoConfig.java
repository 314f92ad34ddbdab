/*
 * Holds static ad identifiers, a test-tools flag set off, and a slot-id lookup that ignores its
 * Context argument.
 */
package com.selnotix.erzjzps.rongyaoad;

import android.content.Context;

public class AppInfoConfig {
    public static final String APPId= "";
    public static final String APPKey="";
    public static final String  SlotId ="";
    public static final boolean TestTools=false;


    public static String getSlotId(Context context) {
        return "";
    }


}
