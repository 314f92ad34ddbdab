/*
 * Connects CodeLoginActivity's annotated fields to views in a layout and sends their taps to its
 * onClick. The constructor finds each required view under the source root, casts it where the
 * field needs a subtype, and stores it on the target. For clickable views it also keeps a private
 * reference and attaches a debouncing listener that forwards to target.onClick. unbind reverses
 * this: it clears the target's fields, then detaches and drops every listener, and it may run only
 * once.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CodeLoginActivity target;

  /**
   * Each of these fields holds one clickable view only so that unbind can detach its listener
   * later. Some of them, such as the agreement and privacy links, have no matching field on the
   * target.
   */
  private View view7f08020b;

  private View view7f08066d;

  private View view7f0806ce;

  private View view7f0804de;

  private View view7f0806d5;

  private View view7f0806e9;

  private View view7f08063a;

  private View view7f080729;

  private View view7f0806eb;

  private View view7f0806f0;

  private View view7f0806ea;

  private View view7f0806f1;

  private View view7f0806ec;

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Uses the window's decor view as the root, so a view anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back_title, "field 'headBack' and method 'onClick'");
    target.headBack = Utils.castView(view, R.id.iv_back_title, "field 'headBack'", ImageView.class);
    view7f08020b = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled; the activity's isFastClick adds its own time window on top of this for the
    // login buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTelEdit = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mTelEdit'", EditText.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCodeText' and method 'onClick'");
    target.mCodeText = Utils.castView(view, R.id.tv_code, "field 'mCodeText'", TextView.class);
    view7f08066d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sjdl, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_sjdl, "field 'tvLogin'", TextView.class);
    view7f0806ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.iv_check2, "field 'ivCheck2'", CheckBox.class);
    target.llTelLogin = Utils.findRequiredViewAsType(source, R.id.ll_sj, "field 'llTelLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWxLogin' and method 'onClick'");
    target.llWxLogin = Utils.castView(view, R.id.ll_wx, "field 'llWxLogin'", LinearLayout.class);
    view7f0804de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onClick'");
    // tvTel and tvWx are declared as plain View, so they are stored without a cast.
    target.tvTel = view;
    view7f0806d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onClick'");
    target.tvWx = view;
    view7f0806e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tl_agree, "field 'tlAgree' and method 'onClick'");
    target.tlAgree = Utils.castView(view, R.id.tl_agree, "field 'tlAgree'", TextView.class);
    view7f08063a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_agree, "field 'wxAgree' and method 'onClick'");
    target.wxAgree = Utils.castView(view, R.id.wx_agree, "field 'wxAgree'", TextView.class);
    view7f080729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four links and the WeChat button have no field on the activity; only their click
    // listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
    view7f0806eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yingsi, "method 'onClick'");
    view7f0806f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wxdl, "method 'onClick'");
    view7f0806ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yingsi2, "method 'onClick'");
    view7f0806f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi2, "method 'onClick'");
    view7f0806ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CodeLoginActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so that they are not used after unbinding.
    target.headBack = null;
    target.mTelEdit = null;
    target.mCodeEdit = null;
    target.mCodeText = null;
    target.tvLogin = null;
    target.ivCheck = null;
    target.ivCheck2 = null;
    target.llTelLogin = null;
    target.llWxLogin = null;
    target.tvTel = null;
    target.tvWx = null;
    target.title = null;
    target.tlAgree = null;
    target.wxAgree = null;

    // Removes each listener so the views no longer point back to the activity, then clears the
    // private reference.
    view7f08020b.setOnClickListener(null);
    view7f08020b = null;
    view7f08066d.setOnClickListener(null);
    view7f08066d = null;
    view7f0806ce.setOnClickListener(null);
    view7f0806ce = null;
    view7f0804de.setOnClickListener(null);
    view7f0804de = null;
    view7f0806d5.setOnClickListener(null);
    view7f0806d5 = null;
    view7f0806e9.setOnClickListener(null);
    view7f0806e9 = null;
    view7f08063a.setOnClickListener(null);
    view7f08063a = null;
    view7f080729.setOnClickListener(null);
    view7f080729 = null;
    view7f0806eb.setOnClickListener(null);
    view7f0806eb = null;
    view7f0806f0.setOnClickListener(null);
    view7f0806f0 = null;
    view7f0806ea.setOnClickListener(null);
    view7f0806ea = null;
    view7f0806f1.setOnClickListener(null);
    view7f0806f1 = null;
    view7f0806ec.setOnClickListener(null);
    view7f0806ec = null;
  }
}
