/*
 * Attaches a PayPrintActivity to its layout in the constructor and detaches it in unbind. Each
 * required view is looked up in source by id, cast to the field type and written to target. Views
 * that take clicks get a debouncing listener that calls target.onViewClicked and are also kept in
 * this object's own fields. unbind clears all of it once and throws if called again, so the
 * binding cannot be reused.
 */
package com.selnotix.erzjzps.ui.activity.print;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.view.RadioGroup;

/**
 * Binds PayPrintActivity's views and its click handler by id, and undoes that in unbind.
 */
public class PayPrintActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the binding as cleared.
   */
  private PayPrintActivity target;

  /**
   * Kept only for unbind, which needs every clicked view to remove its listener, including ids
   * that target has no field for.
   */
  private View viewIvCheck;

  private View viewTvAddAddress;

  private View viewBtnToPay;

  private View viewRlWechat;

  private View viewTvAdd;

  private View viewIvBack;

  private View viewTvSubtract;

  private View viewLlAddAddress;

  private View viewRlAli;

  public PayPrintActivity_ViewBinding(PayPrintActivity target) {
    // Searches from the decor view, so the activity's content must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it. A missing id or a wrong view type
   * makes Utils throw IllegalStateException, naming the quoted field or method.
   */
  public PayPrintActivity_ViewBinding(final PayPrintActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Several fields do not share their id's name: numberTv is R.id.number, and below, tvSize is
    // size_tv and tvXG is xg_tv, so search by the id when tracing a field to the layout.
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberTv'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    // ivCheck is a CheckBox that is both stored and clickable; the listener forwards the tap to
    // onViewClicked with the same view instance the field holds.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
    viewIvCheck = view;
    // The debounce drops a fast second click, so one double tap sends one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvAddAddress and, below, ll_add_address both send clicks to onViewClicked, so the handler
    // must accept either id.
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    viewTvAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchjx = Utils.findRequiredViewAsType(source, R.id.switch_jx, "field 'switchjx'", Switch.class);
    target.ll_jx = Utils.findRequiredViewAsType(source, R.id.ll_jx, "field 'll_jx'", LinearLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'tvSize'", TextView.class);
    // Here the pay button's field is btnToPay; the same id in the PayActivity binding fills
    // btn_toPay.
    view = Utils.findRequiredView(source, R.id.btn_toPay, "field 'btnToPay' and method 'onViewClicked'");
    target.btnToPay = Utils.castView(view, R.id.btn_toPay, "field 'btnToPay'", TextView.class);
    viewBtnToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    viewRlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTypeSize = Utils.findRequiredViewAsType(source, R.id.tv_type_size, "field 'tvTypeSize'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvXG = Utils.findRequiredViewAsType(source, R.id.xg_tv, "field 'tvXG'", TextView.class);
    target.tvBy = Utils.findRequiredViewAsType(source, R.id.tv_by, "field 'tvBy'", TextView.class);
    target.tv_postage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tv_postage'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", RadioButton.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", RadioButton.class);
    // pay_ll is the app's ui.view.RadioGroup; castView fails if the layout holds a different class
    // at that id.
    target.pay_ll = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'pay_ll'", RadioGroup.class);
    // etNum gets no listener in this binding; only tv_add and tv_subtract, bound below for clicks,
    // reach onViewClicked.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tv_dpi = Utils.findRequiredViewAsType(source, R.id.tv_dpi, "field 'tv_dpi'", TextView.class);
    // tv_add, iv_back, tv_subtract, ll_add_address and rl_ali have no field on target and exist
    // here only as click sources.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtract, "method 'onViewClicked'");
    viewTvSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_address, "method 'onViewClicked'");
    viewLlAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ali, "method 'onViewClicked'");
    viewRlAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayPrintActivity target = this.target;
    // A second unbind throws before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared first while the work goes on through the local copy, so the binding
    // is already marked as unbound even if a step below fails.
    this.target = null;

    // After this, every view field on the activity reads null, so code that runs after unbind must
    // not use them.
    target.tvTitle = null;
    target.numberTv = null;
    target.tvInfo = null;
    target.tvInfo1 = null;
    target.tvPrice = null;
    target.ivPhoto = null;
    target.tvPrice1 = null;
    target.rvPhoto = null;
    target.ivCheck = null;
    target.tvAddAddress = null;
    target.switchjx = null;
    target.ll_jx = null;
    target.llProgress = null;
    target.tvSize = null;
    target.btnToPay = null;
    target.rlWechat = null;
    target.tvAddress = null;
    target.tvTypeSize = null;
    target.tvTypeName = null;
    target.tvXG = null;
    target.tvBy = null;
    target.tv_postage = null;
    target.checkbox = null;
    target.checkbox2 = null;
    target.pay_ll = null;
    target.etNum = null;
    target.tv_dpi = null;

    // Each listener holds target, so removing it cuts the link from the views back to the
    // activity.
    viewIvCheck.setOnClickListener(null);
    viewIvCheck = null;
    viewTvAddAddress.setOnClickListener(null);
    viewTvAddAddress = null;
    viewBtnToPay.setOnClickListener(null);
    viewBtnToPay = null;
    viewRlWechat.setOnClickListener(null);
    viewRlWechat = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSubtract.setOnClickListener(null);
    viewTvSubtract = null;
    viewLlAddAddress.setOnClickListener(null);
    viewLlAddAddress = null;
    viewRlAli.setOnClickListener(null);
    viewRlAli = null;
  }
}
