/*
 * Finds the dialog's four TextViews in a source view, wires click handling for both buttons, and
 * undoes all of this in unbind. Each button's listener forwards to EditCenterDialog.onClick, which
 * tells the two buttons apart by view id.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class EditCenterDialog_ViewBinding implements Unbinder {
  private EditCenterDialog target;

  private View rightView;
  private View leftView;

  /**
   * Looks the views up in the window's decor view, so the dialog's content must already be set.
   */
  public EditCenterDialog_ViewBinding(EditCenterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCenterDialog_ViewBinding(final EditCenterDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing, and this text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCenterDialog target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvInfo = null;
    target.tvRight = null;
    target.tvLeft = null;

    // Detaching the listeners stops the buttons from calling back into a dialog whose view fields
    // are now null.
    rightView.setOnClickListener(null);
    rightView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
