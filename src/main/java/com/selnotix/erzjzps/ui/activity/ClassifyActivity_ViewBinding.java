/*
 * Binds ClassifyActivity's annotated view fields to the views found by their ids and sets them
 * back to null on unbind. It keeps the bound activity so that unbind can clear exactly those
 * fields.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassifyActivity_ViewBinding implements Unbinder {
  private ClassifyActivity target;

  /**
   * Uses the window's decor view as the root, so each id is looked up across the activity's whole
   * layout.
   */
  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: findRequiredViewAsType fails when the id is absent or the view has
   * the wrong type, and it names the field in the error.
   */
  public ClassifyActivity_ViewBinding(ClassifyActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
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
    ClassifyActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are cleared.
    target.ivBack = null;
    target.ivSearchIcon = null;
    target.tvSearch = null;
    target.tvTitle = null;
    target.tvHeadTitle = null;
    target.rvClassify = null;
    target.smartRefresh = null;
    target.llList = null;
    target.ll_empty = null;
    target.ll_search_classify = null;
  }
}
