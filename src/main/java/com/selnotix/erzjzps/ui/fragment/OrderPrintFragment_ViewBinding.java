/*
 * Links OrderPrintFragment's list, refresh, empty-state and progress views to its fields when its
 * view is created, and releases them again in unbind.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds OrderPrintFragment's views by id, and clears them in unbind.
 */
public class OrderPrintFragment_ViewBinding implements Unbinder {
  private OrderPrintFragment target;

  public OrderPrintFragment_ViewBinding(OrderPrintFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type, so a layout change fails here, at bind time.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    // tvEmpty needs no cast and is stored as a plain View.
    target.tvEmpty = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.empty_img = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'empty_img'", ImageView.class);
    target.empty_img_hw = Utils.findRequiredViewAsType(source, R.id.empty_img_hw, "field 'empty_img_hw'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderPrintFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views after its view is gone.
    target.rvOrder = null;
    target.smartRefresh = null;
    target.llEmpty = null;
    target.llProgress = null;
    target.tvEmpty = null;
    target.empty_img = null;
    target.empty_img_hw = null;
  }
}
