/*
 * Wires the cancel and agree views of a VIPDialog to its onClick through debouncing listeners, and
 * can later undo that wiring. The one-argument constructor looks the views up under the dialog
 * window's decor view, so that window must already hold the dialog's content.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class VIPDialog_ViewBinding implements Unbinder {
  private VIPDialog target;

  private View view7f080667;

  private View view7f08065a;

  @UiThread
  public VIPDialog_ViewBinding(VIPDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPDialog_ViewBinding(final VIPDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the onClick method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f080667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    view7f08065a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners and fields drops the references to the dialog's views.
    view7f080667.setOnClickListener(null);
    view7f080667 = null;
    view7f08065a.setOnClickListener(null);
    view7f08065a = null;
  }
}
