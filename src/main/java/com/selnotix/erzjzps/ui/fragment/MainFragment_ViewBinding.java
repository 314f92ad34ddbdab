/*
 * Connects MainFragment to its inflated layout. The constructor finds the avatar and banner views
 * and stores them in the fragment's fields, then attaches a click listener to each of nine
 * shortcut views that forwards to onViewClicked. Each clickable view is also kept in its own field
 * so that unbind can detach its listener. unbind clears the fragment's fields, the listeners and
 * these references, and may run only once per binding.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.selnotix.erzjzps.R;
import com.youth.banner.Banner;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that as its already-cleared check.
   */
  private MainFragment target;

  /**
   * Kept only so that unbind can remove this view's listener. The other view fields below serve
   * the same purpose.
   */
  private View view2131231066;

  private View view2131232089;

  private View view2131232554;

  private View view2131232556;

  private View view2131232559;

  private View view2131231952;

  private View view2131231173;

  private View view2131231281;

  private View view2131231280;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or has another type, so layout edits must keep these ids.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", RoundedImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.cz_ll, "method 'onViewClicked'");
    view2131231066 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a fast double tap opens only one screen. Every listener hands the clicked view to
    // the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jianli_ll, "method 'onViewClicked'");
    view2131231280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jianshi_ll, "method 'onViewClicked'");
    view2131231281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gongzuo_ll, "method 'onViewClicked'");
    view2131231173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zj_ll, "method 'onViewClicked'");
    view2131232559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qb_ll, "method 'onViewClicked'");
    view2131232089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xc_rl, "method 'onViewClicked'");
    view2131232554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zdy_rl, "method 'onViewClicked'");
    view2131232556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    view2131231952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.banner = null;

    // The listeners capture target, so removing them stops the views from holding the fragment
    // after unbind.
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
    view2131231280.setOnClickListener(null);
    view2131231280 = null;
    view2131231281.setOnClickListener(null);
    view2131231281 = null;
    view2131231173.setOnClickListener(null);
    view2131231173 = null;
    view2131232559.setOnClickListener(null);
    view2131232559 = null;
    view2131232089.setOnClickListener(null);
    view2131232089 = null;
    view2131232554.setOnClickListener(null);
    view2131232554 = null;
    view2131232556.setOnClickListener(null);
    view2131232556 = null;
    view2131231952.setOnClickListener(null);
    view2131231952 = null;
  }
}
