/*
 * Binds VIPActivity's views through ButterKnife by looking up each view by id, assigning the
 * activity's fields and routing clicks on seven views to onViewClicked. The view fields keep the
 * click targets so unbind can remove their listeners. unbind clears every bound field of the
 * activity and may run only once per binding.
 */
package com.selnotix.erzjzps.ui.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.view.RadioGroup;

public class VIPActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private VIPActivity target;

  private View viewBtnPay;

  private View viewTvRecord;

  private View viewIvUser;

  private View viewTvLogin;

  private View viewIvBack;

  private View viewRlAli;

  private View viewRlWechat;

  public VIPActivity_ViewBinding(VIPActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VIPActivity_ViewBinding(final VIPActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is missing from the layout, so the layout must
    // contain every view listed here; the description string names the field or method in that
    // error.
    target.rvGds = Utils.findRequiredViewAsType(source, R.id.rv_gds, "field 'rvGds'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    // Every click listener forwards to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reaord, "field 'tv_reaord' and method 'onViewClicked'");
    target.tv_reaord = Utils.castView(view, R.id.tv_reaord, "field 'tv_reaord'", TextView.class);
    viewTvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", RoundedImageView.class);
    viewIvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoginText = Utils.findRequiredViewAsType(source, R.id.tv_login_text, "field 'tvLoginText'", TextView.class);
    target.mZFB = Utils.findRequiredViewAsType(source, R.id.rb_zfb, "field 'mZFB'", RadioButton.class);
    target.mWX = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'mWX'", RadioButton.class);
    target.pay_ll = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'pay_ll'", RadioGroup.class);
    // iv_back, rl_ali and rl_wechat bind only a click method, so no activity field is assigned for
    // them; the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    viewRlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VIPActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGds = null;
    target.btnPay = null;
    target.tv_reaord = null;
    target.tvAgreement = null;
    target.ivUser = null;
    target.tvLogin = null;
    target.tvLoginText = null;
    target.mZFB = null;
    target.mWX = null;
    target.pay_ll = null;

    // Detaches each listener so the views no longer call into the activity, then drops the
    // reference.
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewTvRecord.setOnClickListener(null);
    viewTvRecord = null;
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlAli.setOnClickListener(null);
    viewRlAli = null;
    viewRlWechat.setOnClickListener(null);
    viewRlWechat = null;
  }
}
