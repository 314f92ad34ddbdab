// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// dp to px.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

public class DensityUtils {

    public static int Dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
