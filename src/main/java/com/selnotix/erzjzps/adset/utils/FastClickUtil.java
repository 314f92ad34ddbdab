/*
 * Rejects a click that comes under 500 ms after the last accepted click.
 */
package com.selnotix.erzjzps.adset.utils;

public class FastClickUtil {
    private static long lastClickTime;

    public static boolean isDoubleClick(){
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500){
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
