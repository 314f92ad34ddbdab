/*
 * Binds SplashActivity's splashImg image and its mAdLayout frame container from the window's
 * views, and clears both on unbind. A missing or wrongly typed view makes findRequiredViewAsType
 * throw, and a second unbind throws IllegalStateException.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class SplashActivity_ViewBinding implements Unbinder {

    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        target.splashImg = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splashImg'", ImageView.class);
        // mAdLayout is bound to the view with id splash_container, whose name differs from the
        // field's.
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mAdLayout'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.splashImg = null;
            target.mAdLayout = null;
        }
    }
}
