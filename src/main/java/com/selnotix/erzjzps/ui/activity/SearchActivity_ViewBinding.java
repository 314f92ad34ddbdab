/*
 * Connects SearchActivity's @BindView fields to views: the constructor finds each id under a root
 * view and writes the result into the activity's package-private field, and unbind() sets them all
 * back to null. Utils.findRequiredViewAsType throws if an id is absent or its view has another
 * type, so the layout must contain all sixteen views.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while it is bound; unbind sets it to null so a second call can be detected.
   */
  private SearchActivity target;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's window
   * are found.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view is missing or has the wrong
    // type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvDeleteHistory = Utils.findRequiredViewAsType(source, R.id.tv_delete_history, "field 'tvDeleteHistory'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.hotSearch = Utils.findRequiredViewAsType(source, R.id.hot_search, "field 'hotSearch'", FlowLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll'", LinearLayout.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.rvHistoricalSearch = Utils.findRequiredViewAsType(source, R.id.rv_historical_search, "field 'rvHistoricalSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds references to any of its bound views.
    target.ivBack = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.tvSearch = null;
    target.tvTitle = null;
    target.llSearch = null;
    target.tvHistory = null;
    target.tvDeleteHistory = null;
    target.tvHot = null;
    target.tvChange = null;
    target.hotSearch = null;
    target.ll = null;
    target.llResult = null;
    target.llEmpty = null;
    target.rvResult = null;
    target.rvHistoricalSearch = null;
  }
}
