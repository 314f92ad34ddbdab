/*
 * Binds SaveActivity's title, preview image and overlay fields from a source view and sends clicks
 * on the back, print and save views to onViewClicked, which tells them apart by view id. Each
 * click view is kept in its own field so unbind can detach its listener. unbind also nulls the
 * activity's fields and throws if called twice.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class SaveActivity_ViewBinding implements Unbinder {
  private SaveActivity target;

  private View mBackView;

  private View mPrintView;

  private View mSaveView;

  public SaveActivity_ViewBinding(SaveActivity target) {
    // The decor view is searched, so the activity's layout must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SaveActivity_ViewBinding(final SaveActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.shuiyin = Utils.findRequiredView(source, R.id.shuiyin, "field 'shuiyin'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    mBackView = view;
    // The debouncing listener ignores a repeat click that arrives before it resets, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'onViewClicked'");
    mPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_savephoto, "method 'onViewClicked'");
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.img = null;
    target.shuiyin = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the released activity.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mPrintView.setOnClickListener(null);
    mPrintView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
