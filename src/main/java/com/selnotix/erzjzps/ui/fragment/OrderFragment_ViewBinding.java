/*
 * Looks up the six views OrderFragment uses in the inflated layout and assigns them to its fields.
 * No click listeners are attached, so unbind only sets those fields to null and refuses a second
 * call.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selnotix.erzjzps.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // ivBack is declared as a plain View, so it is found without a type check.
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.title_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.dzzRB = Utils.findRequiredViewAsType(source, R.id.dzz, "field 'dzzRB'", RadioButton.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewPager = null;
    target.ivBack = null;
    target.mRadioGroup = null;
    target.dzzRB = null;
    target.smartTabLayout = null;
  }
}
