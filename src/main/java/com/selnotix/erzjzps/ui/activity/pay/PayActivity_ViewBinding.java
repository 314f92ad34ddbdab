/*
 * Connects a PayActivity instance to its layout. The constructor looks up each required view in
 * source by id, casts it to the field's declared type and stores it on target. For clickable ids
 * it also installs a debouncing listener that forwards to target.onViewClicked. Views with
 * listeners are kept in this object's own fields so unbind can detach them. unbind reverses all of
 * this and works only once: it clears target's view fields and the listeners, and a second call
 * throws.
 */
package com.selnotix.erzjzps.ui.activity.pay;

import android.view.View;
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
 * Wires the PayActivity fields and its onViewClicked handler to views of activity_pay.
 */
public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private PayActivity target;

  /**
   * Each of these holds a view that has a click listener, kept only so unbind can remove that
   * listener; target's fields cannot serve for this because some clickable ids have no field.
   */
  private View viewTvSave;

  private View viewRlPzj;

  private View viewBtnToPay;

  private View viewRlWechat;

  private View viewCheckbox3;

  private View viewIvBack;

  private View viewTvCopy;

  private View viewRlAli;

  private View viewLlPzjpay;

  private View viewTvPzjpay;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's hierarchy can
   * be found, provided the content view is already set.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call it. A missing id, or a view of the
   * wrong type, makes Utils throw IllegalStateException, and the quoted text in each call is what
   * that message names.
   */
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivPhotofinal = Utils.findRequiredViewAsType(source, R.id.iv_photo_final, "field 'ivPhotofinal'", ImageView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.rvPayInfo = Utils.findRequiredViewAsType(source, R.id.rv_pay_info, "field 'rvPayInfo'", RecyclerView.class);
    // shuiyin, and later rlPzj, are stored as plain View with no cast, so their fields accept any
    // view type.
    target.shuiyin = Utils.findRequiredView(source, R.id.shuiyin, "field 'shuiyin'");
    target.tvGdsName = Utils.findRequiredViewAsType(source, R.id.tv_gds_name, "field 'tvGdsName'", TextView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.tvGdsPrice = Utils.findRequiredViewAsType(source, R.id.tv_gds_price, "field 'tvGdsPrice'", TextView.class);
    target.tvGdsPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_gds_price2, "field 'tvGdsPrice2'", TextView.class);
    target.tvPriceGray = Utils.findRequiredViewAsType(source, R.id.tv_price_gray, "field 'tvPriceGray'", TextView.class);
    target.tvPriceGray1 = Utils.findRequiredViewAsType(source, R.id.tv_price_gray1, "field 'tvPriceGray1'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvTypeSize = Utils.findRequiredViewAsType(source, R.id.tv_type_size, "field 'tvTypeSize'", TextView.class);
    target.tvPx = Utils.findRequiredViewAsType(source, R.id.tv_px, "field 'tvPx'", TextView.class);
    target.tvDpi = Utils.findRequiredViewAsType(source, R.id.tv_dpi, "field 'tvDpi'", TextView.class);
    target.tvYE = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tvYE'", TextView.class);
    target.tvYEMS = Utils.findRequiredViewAsType(source, R.id.tv_yems, "field 'tvYEMS'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvMm = Utils.findRequiredViewAsType(source, R.id.tv_mm, "field 'tvMm'", TextView.class);
    // A view that is both a field and a click target is fetched once as View and then cast for the
    // field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on save or pay
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler and passes itself in, so onViewClicked has
        // to branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pzj, "field 'rlPzj' and method 'onViewClicked'");
    target.rlPzj = view;
    viewRlPzj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toPay, "field 'btn_toPay' and method 'onViewClicked'");
    target.btn_toPay = Utils.castView(view, R.id.btn_toPay, "field 'btn_toPay'", TextView.class);
    viewBtnToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pay_ll is the app's own RadioGroup class from ui.view, not android.widget.RadioGroup, so the
    // cast checks for that class.
    target.pay_ll = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'pay_ll'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    viewRlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchS = Utils.findRequiredViewAsType(source, R.id.switch_s, "field 'switchS'", Switch.class);
    target.switchjx = Utils.findRequiredViewAsType(source, R.id.switch_jx, "field 'switchjx'", Switch.class);
    target.ll_switch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'll_switch'", LinearLayout.class);
    target.ll_jx = Utils.findRequiredViewAsType(source, R.id.ll_jx, "field 'll_jx'", LinearLayout.class);
    // checkbox and checkbox2 get no listener here; of the three radio buttons, only checkbox3
    // reports clicks to onViewClicked.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", RadioButton.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.checkbox3, "field 'checkbox3' and method 'onViewClicked'");
    target.checkbox3 = Utils.castView(view, R.id.checkbox3, "field 'checkbox3'", RadioButton.class);
    viewCheckbox3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids have no field; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ali, "method 'onViewClicked'");
    viewRlAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_pzjpay and tv_pzjpay both route to onViewClicked, so either view can start whatever the
    // handler does for its id.
    view = Utils.findRequiredView(source, R.id.ll_pzjpay, "method 'onViewClicked'");
    viewLlPzjpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pzjpay, "method 'onViewClicked'");
    viewTvPzjpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // Calling unbind a second time throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first and held in a local, so the rest of the method works on the old
    // activity while the binding already reads as unbound.
    this.target = null;

    // Nulling these fields stops target from holding views after unbind; activity code that reads
    // them afterwards gets null.
    target.tvTitle = null;
    target.ivPhoto = null;
    target.ivPhotofinal = null;
    target.rvPhoto = null;
    target.rvPayInfo = null;
    target.shuiyin = null;
    target.tvGdsName = null;
    target.tvOriginal = null;
    target.tvGdsPrice = null;
    target.tvGdsPrice2 = null;
    target.tvPriceGray = null;
    target.tvPriceGray1 = null;
    target.tvPrice = null;
    target.tvTypeName = null;
    target.tvTypeSize = null;
    target.tvPx = null;
    target.tvDpi = null;
    target.tvYE = null;
    target.tvYEMS = null;
    target.tvSize = null;
    target.tvMm = null;
    target.tvSave = null;
    target.rlPzj = null;
    target.btn_toPay = null;
    target.pay_ll = null;
    target.rlWechat = null;
    target.switchS = null;
    target.switchjx = null;
    target.ll_switch = null;
    target.ll_jx = null;
    target.checkbox = null;
    target.checkbox2 = null;
    target.checkbox3 = null;

    // Removing each listener drops that listener's reference to target, so the views no longer
    // reach the activity; every one of these views was set in the constructor, so none is null
    // here.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewRlPzj.setOnClickListener(null);
    viewRlPzj = null;
    viewBtnToPay.setOnClickListener(null);
    viewBtnToPay = null;
    viewRlWechat.setOnClickListener(null);
    viewRlWechat = null;
    viewCheckbox3.setOnClickListener(null);
    viewCheckbox3 = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewRlAli.setOnClickListener(null);
    viewRlAli = null;
    viewLlPzjpay.setOnClickListener(null);
    viewLlPzjpay = null;
    viewTvPzjpay.setOnClickListener(null);
    viewTvPzjpay = null;
  }
}
