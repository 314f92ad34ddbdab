/*
 * Replacement for ImmersionBar (com.gyf.barlibrary, not served by any registry here): collects the
 * status bar settings and applies them to the activity's or dialog's real Window on init().
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class ImmersionBar {

    private final Window window;
    private BarHide barHide;
    private boolean transparentStatusBar;
    private boolean darkFont;

    private ImmersionBar(Window window) {
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity.getWindow());
    }

    public static ImmersionBar with(Activity activity, Dialog dialog) {
        return new ImmersionBar(dialog.getWindow());
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity().getWindow());
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        this.transparentStatusBar = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public void init() {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (transparentStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Below API 23, dark status-bar text is not applied here. ImmersionBar also sets it
        // through MIUI and Flyme vendor calls on those older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }
}
