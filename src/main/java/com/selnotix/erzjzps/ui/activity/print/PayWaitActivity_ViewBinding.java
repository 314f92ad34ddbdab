/*
 * Binds the views of the pay-wait screen into fields of PayWaitActivity and attaches click
 * handling, using ButterKnife's Utils helpers. The constructor looks up each required view by id
 * inside a source view and stores it in the activity. It also attaches a debouncing click listener
 * to five clickable views, and every one of them forwards to the same target.onViewClicked(View).
 * unbind() undoes the work: it nulls the activity's fields and detaches those listeners. It may be
 * called only once per binding.
 */
package com.selnotix.erzjzps.ui.activity.print;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.view.RadioGroup;

public class PayWaitActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and a second unbind() uses that null to detect
   * the repeat call.
   */
  private PayWaitActivity target;

  /**
   * This field and the four below keep the views that got click listeners (tv_copy, btn_toPay,
   * rl_wechat, iv_back, rl_ali, in that order of assignment), so that unbind() can remove the
   * listeners even from views that have no field in the activity.
   */
  private View view7f080670;

  private View view7f08011d;

  private View view7f080590;

  private View view7f08020a;

  private View view7f080589;

  /**
   * Searches the whole window by passing the decor view as the source, so the activity's content
   * view must already be set when this is called.
   */
  public PayWaitActivity_ViewBinding(PayWaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView lookup throws if its id is absent from source, so a layout missing any
   * of these ids fails at bind time rather than later with a null field.
   */
  public PayWaitActivity_ViewBinding(final PayWaitActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.tvPx = Utils.findRequiredViewAsType(source, R.id.tv_px, "field 'tvPx'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvTypeSize = Utils.findRequiredViewAsType(source, R.id.tv_type_size, "field 'tvTypeSize'", TextView.class);
    target.tvGdsName = Utils.findRequiredViewAsType(source, R.id.tv_gds_name, "field 'tvGdsName'", TextView.class);
    target.tvGdsPrice = Utils.findRequiredViewAsType(source, R.id.tv_gds_price, "field 'tvGdsPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    // For clickable views the raw View is found once and used twice: it is cast into the activity
    // field and it is kept in a listener field for unbind().
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    view7f080670 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another one, which guards
    // against double taps. onViewClicked must tell the views apart by v's id, because all five
    // share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderTime2 = Utils.findRequiredViewAsType(source, R.id.tv_order_time2, "field 'tvOrderTime2'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // ll_toPay is looked up without a type check, so the field only needs to accept a plain View.
    target.ll_toPay = Utils.findRequiredView(source, R.id.ll_toPay, "field 'll_toPay'");
    view = Utils.findRequiredView(source, R.id.btn_toPay, "field 'btnToPay' and method 'onViewClicked'");
    target.btnToPay = Utils.castView(view, R.id.btn_toPay, "field 'btnToPay'", TextView.class);
    view7f08011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llExpressName = Utils.findRequiredViewAsType(source, R.id.ll_express_name, "field 'llExpressName'", LinearLayout.class);
    target.llExpressNo = Utils.findRequiredViewAsType(source, R.id.ll_express_no, "field 'llExpressNo'", LinearLayout.class);
    target.tv_ctime = Utils.findRequiredViewAsType(source, R.id.tv_ctime, "field 'tv_ctime'", TextView.class);
    target.pay_ll = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'pay_ll'", RadioGroup.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", RadioButton.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    view7f080590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_postage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tv_postage'", TextView.class);
    // iv_back gets a click handler but no activity field, so it exists here only as view7f08020a.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f08020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_ali also gets only a click handler, unlike rl_wechat, which additionally fills the
    // rlWechat field.
    view = Utils.findRequiredView(source, R.id.rl_ali, "method 'onViewClicked'");
    view7f080589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears target before touching the views, so a call that fails partway still makes any later
   * call throw instead of running again.
   */
  @Override
  public void unbind() {
    PayWaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOrderType = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb4 = null;
    target.tvPx = null;
    target.ivPhoto = null;
    target.rvPhoto = null;
    target.tvTypeName = null;
    target.tvTypeSize = null;
    target.tvGdsName = null;
    target.tvGdsPrice = null;
    target.tvOrderNum = null;
    target.tvCopy = null;
    target.tvOrderTime2 = null;
    target.tvUserName = null;
    target.tvAddress = null;
    target.ll_toPay = null;
    target.btnToPay = null;
    target.tvPrice = null;
    target.llExpressName = null;
    target.llExpressNo = null;
    target.tv_ctime = null;
    target.pay_ll = null;
    target.checkbox = null;
    target.checkbox2 = null;
    target.rlWechat = null;
    target.tv_postage = null;

    // The stored views can still be referenced by the view hierarchy, so each listener is removed
    // explicitly. Otherwise a view would keep a reference through its listener back to the
    // activity after unbind.
    view7f080670.setOnClickListener(null);
    view7f080670 = null;
    view7f08011d.setOnClickListener(null);
    view7f08011d = null;
    view7f080590.setOnClickListener(null);
    view7f080590 = null;
    view7f08020a.setOnClickListener(null);
    view7f08020a = null;
    view7f080589.setOnClickListener(null);
    view7f080589 = null;
  }
}
