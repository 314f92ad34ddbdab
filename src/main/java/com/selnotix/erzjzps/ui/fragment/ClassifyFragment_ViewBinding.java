/*
 * Binds the views of ClassifyFragment by id and clears them again, following ButterKnife's binder
 * pattern. The constructor fills every @BindView field from the inflated source view, and unbind
 * nulls them once.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  /**
   * Each lookup throws if the id is missing or the view has a different type, so the layout must
   * contain all eight views.
   */
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", RecyclerView.class);
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_search_classify = Utils.findRequiredViewAsType(source, R.id.ll_search_classify, "field 'll_search_classify'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvHeadTitle = null;
    target.rvClassify = null;
    target.smartRefresh = null;
    target.llList = null;
    target.ll_empty = null;
    target.ll_search_classify = null;
  }
}
