/*
 * One mutable static field, which MyApplication.registerToWX reads at call time.
 */
package com.selnotix.erzjzps.constants;

public class AppConstans {
    /**
     * WeChat app id; empty until the server config supplies it at start-up.
     */
    public static String WX_APP_ID = "";
}
