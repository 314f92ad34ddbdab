/*
 * Connects PrivacyActivity's annotated fields to views found under a source view and sends
 * back-button clicks to its onClick. unbind clears those references again. The one-argument
 * constructor uses the activity window's decor view as the source.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View mBackView;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    // The back view is both a field and a click target, so it is looked up once, cast, and kept in
    // mBackView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackImage' and method 'onClick'");
    target.mBackImage = Utils.castView(view, R.id.iv_back, "field 'mBackImage'", ImageView.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTitleText = null;
    target.mBackImage = null;
    target.title_right = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
