/*
 * Wires UserFragment's views when its view is created. Fields get the views they name, and each
 * clickable view gets a listener that passes the clicked view to the fragment's single onClick.
 * Clicked views are also kept in private fields so that unbind, called once at teardown, can
 * remove those listeners and clear the fragment's fields.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.selnotix.erzjzps.R;

/**
 * ButterKnife view binding for UserFragment. Both fragment_user and fragment_user2 hold every id
 * bound here. The raw id 2131231242 in UserFragment's @OnClick names no view of these layouts and
 * has no case in onClick, so it is not bound.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  private UserFragment target;

  /**
   * Each view* field keeps a clicked view only so unbind can remove its listener.
   */
  private View viewIvUser;

  private View viewTvLogin;

  private View viewTvLoginNone;

  private View viewTvCancel;

  private View viewTvExit;

  private View viewTvUser;

  private View viewTvPrivacy;

  private View viewTvHelp;

  private View viewIvVip;

  private View viewTvFeed;

  private View viewTvShare;

  private View viewTvUpdate;

  private View viewTvCustomer;

  private View viewTvCopy;

  private View viewTvLoginText;

  private View viewBtnOrder;

  private View viewTvMe;

  /**
   * target is final so the listeners below can capture it; they refer to the fragment directly,
   * not through this.target.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // view is reused for every lookup below.
    View view;
    // The description string appears in the exception findRequiredView throws when the id is not
    // in source, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClick'");
    // castView checks the type and throws, naming the field, if the view is not a
    // RoundedImageView.
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", RoundedImageView.class);
    viewIvUser = view;
    // DebouncingOnClickListener ignores a click on any debounced view until the main thread has
    // run the re-enable posted by the previous one, so rapid double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_none, "field 'tvLoginNone' and method 'onClick'");
    target.tvLoginNone = Utils.castView(view, R.id.tv_login_none, "field 'tvLoginNone'", TextView.class);
    viewTvLoginNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vipOn and tvTitle are only looked up, with no listener, so they have no view* field.
    target.vipOn = Utils.findRequiredViewAsType(source, R.id.vip_on, "field 'vipOn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'onClick'");
    target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    viewTvCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    // tvCancel, tvExit, llShare and llMe are stored as plain View, so no cast is needed.
    target.tvCancel = view;
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_text, "field 'tvLoginText' and method 'onClick'");
    target.tvLoginText = Utils.castView(view, R.id.tv_login_text, "field 'tvLoginText'", TextView.class);
    viewTvLoginText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = view;
    viewTvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tv_share view goes into llShare, as the tv_me view goes into llMe below.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'llShare' and method 'onClick'");
    target.llShare = view;
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me, "field 'llMe' and method 'onClick'");
    target.llMe = view;
    viewTvMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the ids only get a listener; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_user, "method 'onClick'");
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip, "method 'onClick'");
    viewIvVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed, "method 'onClick'");
    viewTvFeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    viewTvUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // unbind must release the same set of views, so a binding added in this constructor needs its
    // matching lines there too.
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
    viewBtnOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop the views once they are destroyed.
    target.ivUser = null;
    target.tvLogin = null;
    target.tvLoginNone = null;
    target.vipOn = null;
    target.tvCustomer = null;
    target.tvCancel = null;
    target.tvLoginText = null;
    target.tvTitle = null;
    target.tvExit = null;
    target.llShare = null;
    target.llMe = null;

    // Removing each listener stops the views calling into the fragment; every view* field was set
    // in the constructor, so none is null here.
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvLoginNone.setOnClickListener(null);
    viewTvLoginNone = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvExit.setOnClickListener(null);
    viewTvExit = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
    viewIvVip.setOnClickListener(null);
    viewIvVip = null;
    viewTvFeed.setOnClickListener(null);
    viewTvFeed = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
    viewTvCustomer.setOnClickListener(null);
    viewTvCustomer = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewTvLoginText.setOnClickListener(null);
    viewTvLoginText = null;
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;
    viewTvMe.setOnClickListener(null);
    viewTvMe = null;
  }
}
