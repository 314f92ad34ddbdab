/*
 * Binds the views and click handlers of MakeIDPhotoActivity to its layout for ButterKnife. The
 * constructor looks up each required view, stores it in the activity's fields and routes six
 * clickable views to the activity's OnClick. unbind reverses this and may run only once.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;
import com.youth.banner.Banner;

public class MakeIDPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MakeIDPhotoActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View btnUploadView;

  private View btnTakePhotoView;

  private View ivBackView;

  private View ivBackTitleView;

  private View seleteCameraView;

  private View seletePhotoView;

  /**
   * Uses the window's decor view as the root to search, so the activity's layout must already be
   * set.
   */
  @UiThread
  public MakeIDPhotoActivity_ViewBinding(MakeIDPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeIDPhotoActivity_ViewBinding(final MakeIDPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted string
    // names the field in that message.
    target.tvPix = Utils.findRequiredViewAsType(source, R.id.tv_pix, "field 'tvPix'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvFilesize = Utils.findRequiredViewAsType(source, R.id.tv_filesize, "field 'tvFilesize'", TextView.class);
    target.tvDpi = Utils.findRequiredViewAsType(source, R.id.tv_dpi, "field 'tvDpi'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ll_info = Utils.findRequiredView(source, R.id.ll_info, "field 'll_info'");
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'linearLayout'", LinearLayout.class);
    // Each clickable view gets a DebouncingOnClickListener, so quick repeated taps are dropped.
    // Every listener calls the same OnClick with the clicked view, which switches on its id.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'OnClick'");
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'OnClick'");
    btnTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_title, "method 'OnClick'");
    ivBackTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.selete_camera, "method 'OnClick'");
    seleteCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.selete_photo, "method 'OnClick'");
    seletePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeIDPhotoActivity target = this.target;
    // Guards against a second call, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views of its layout.
    target.tvPix = null;
    target.tvSize = null;
    target.tvFilesize = null;
    target.tvDpi = null;
    target.banner = null;
    target.ll_info = null;
    target.ll_bottom = null;
    target.tvTitle = null;
    target.title = null;
    target.tvPage = null;
    target.linearLayout = null;

    // Listeners are removed before the stored views are dropped, so those views no longer call
    // into the activity.
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
    btnTakePhotoView.setOnClickListener(null);
    btnTakePhotoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBackTitleView.setOnClickListener(null);
    ivBackTitleView = null;
    seleteCameraView.setOnClickListener(null);
    seleteCameraView = null;
    seletePhotoView.setOnClickListener(null);
    seletePhotoView = null;
  }
}
