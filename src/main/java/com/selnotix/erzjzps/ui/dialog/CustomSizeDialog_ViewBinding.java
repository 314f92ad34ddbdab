/*
 * Connects CustomSizeDialog's view fields and click handling to the inflated layout, and undoes
 * that again. The constructor looks up each id in the source view and stores the views in the
 * dialog's fields. For the four clickable ids it installs a debouncing listener that forwards to
 * the dialog's onClick. unbind nulls those fields and detaches the listeners.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class CustomSizeDialog_ViewBinding implements Unbinder {
  private CustomSizeDialog target;

  private View ivSwapView;

  private View ivDeleteView;

  private View ivOkView;

  private View tvTipsView;

  public CustomSizeDialog_ViewBinding(CustomSizeDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the window must already hold its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public CustomSizeDialog_ViewBinding(final CustomSizeDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has another type, so a layout change fails at bind time.
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    // iv_swap is both a bound field and a click target, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.iv_swap, "field 'ivSwap' and method 'onClick'");
    target.ivSwap = Utils.castView(view, R.id.iv_swap, "field 'ivSwap'", ImageView.class);
    ivSwapView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a posted re-enable
    // runs, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etMin = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'etMin'", EditText.class);
    target.etMax = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'etMax'", EditText.class);
    target.etDpi = Utils.findRequiredViewAsType(source, R.id.et_dpi, "field 'etDpi'", EditText.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    target.ivSizeUnit = Utils.findRequiredViewAsType(source, R.id.iv_sizeunit_hint, "field 'ivSizeUnit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'onClick'");
    ivOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips, "method 'onClick'");
    tvTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomSizeDialog target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWidth = null;
    target.etHeight = null;
    target.tvSize = null;
    target.ivSwap = null;
    target.etMin = null;
    target.etMax = null;
    target.etDpi = null;
    target.tvToast = null;
    target.ivWarning = null;
    target.ivSizeUnit = null;

    // Removing the listeners stops the views from calling back into the dialog.
    ivSwapView.setOnClickListener(null);
    ivSwapView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivOkView.setOnClickListener(null);
    ivOkView = null;
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
  }
}
