/*
 * Wires AboutActivity's annotated view fields to views found by ID and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, so it must run after
 * the content view is set. Each lookup fails if an ID is missing or the view is of the wrong type.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Typed lookups cast to the declared widget class; the others only need a plain View for click
    // handling.
    target.tv_cxh = Utils.findRequiredViewAsType(source, R.id.tv_cxh, "field 'tv_cxh'", TextView.class);
    target.sw_gg = Utils.findRequiredViewAsType(source, R.id.sw_gg, "field 'sw_gg'", Switch.class);
    target.ll_cxh = Utils.findRequiredViewAsType(source, R.id.ll_cxh, "field 'll_cxh'", LinearLayout.class);
    target.ll_yszc = Utils.findRequiredView(source, R.id.ll_yszc, "field 'll_yszc'");
    target.ll_yhxy = Utils.findRequiredView(source, R.id.ll_yhxy, "field 'll_yhxy'");
    target.grxx_list = Utils.findRequiredViewAsType(source, R.id.grxx_list, "field 'grxx_list'", TextView.class);
    target.sdk_list = Utils.findRequiredViewAsType(source, R.id.sdk_list, "field 'sdk_list'", TextView.class);
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.tv_beian = Utils.findRequiredView(source, R.id.tv_beian, "field 'tv_beian'");
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Unbinding twice throws: target is nulled before the fields, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cxh = null;
    target.sw_gg = null;
    target.ll_cxh = null;
    target.ll_yszc = null;
    target.ll_yhxy = null;
    target.grxx_list = null;
    target.sdk_list = null;
    target.iv_back = null;
    target.tv_beian = null;
  }
}
