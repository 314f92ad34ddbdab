/*
 * Binds the tips dialog's iv_ok view to its ivOk field and routes debounced clicks on it to
 * onClick; unbind clears the field and listener and may be called only once.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class CustomSizeTipsDialog_ViewBinding implements Unbinder {
  private CustomSizeTipsDialog target;

  private View okView;

  public CustomSizeTipsDialog_ViewBinding(CustomSizeTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomSizeTipsDialog_ViewBinding(final CustomSizeTipsDialog target, View source) {
    this.target = target;

    View view;
    // The single lookup throws IllegalStateException if the layout lacks iv_ok.
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onClick'");
    target.ivOk = view;
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomSizeTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOk = null;

    // Detaching the listener drops the view's reference back to the dialog.
    okView.setOnClickListener(null);
    okView = null;
  }
}
