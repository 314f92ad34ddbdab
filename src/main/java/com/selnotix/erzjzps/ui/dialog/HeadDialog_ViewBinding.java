/*
 * Connects HeadDialog's two option views to its onClick method, and removes those connections on
 * unbind. Either constructor finds tv_photo and tv_camera under the given root view, which by
 * default is the dialog window's decor view. It keeps references to both views and installs
 * debouncing listeners that pass the clicked view to target.onClick.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class HeadDialog_ViewBinding implements Unbinder {
  private HeadDialog target;

  private View view2131232438;

  private View view2131232358;

  @UiThread
  public HeadDialog_ViewBinding(HeadDialog target) {
    // getDecorView needs a window, so this constructor should only run once the dialog has one.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadDialog_ViewBinding(final HeadDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
    view2131232438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    view2131232358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind can run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131232438.setOnClickListener(null);
    view2131232438 = null;
    view2131232358.setOnClickListener(null);
    view2131232358 = null;
  }
}
