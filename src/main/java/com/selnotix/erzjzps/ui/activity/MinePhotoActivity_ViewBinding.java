/*
 * Butter Knife view binding for MinePhotoActivity. The constructor looks up each view by id under
 * the given root and assigns it to the activity's fields. It also attaches debounced click
 * listeners that forward to onViewClicked for ll_empty, tv_delete, iv_back and tv_sy_photo. unbind
 * reverses this by nulling the fields and removing the listeners, and it may run only once.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class MinePhotoActivity_ViewBinding implements Unbinder {
  private MinePhotoActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners later.
   */
  private View llEmptyView;

  private View tvDeleteView;

  private View ivBackView;

  private View tvSyPhotoView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public MinePhotoActivity_ViewBinding(MinePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MinePhotoActivity_ViewBinding(final MinePhotoActivity target, View source) {
    this.target = target;

    // The findRequired helpers throw when an id is missing from the layout, and the quoted text
    // names the field or method that needed it.
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    llEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recyclerView'", RecyclerView.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_img = Utils.findRequiredView(source, R.id.rl_img, "field 'rl_img'");
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    // iv_back and tv_sy_photo have no field in the activity; only their clicks are wired, both
    // going to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_photo, "method 'onViewClicked'");
    tvSyPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MinePhotoActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProgress = null;
    target.llEmpty = null;
    target.recyclerView = null;
    target.ll_photo = null;
    target.tv_photo = null;
    target.tv_print = null;
    target.tv_delete = null;
    target.rl_img = null;
    target.iv_photo = null;

    // Removing the listeners drops the views' references back to the activity.
    llEmptyView.setOnClickListener(null);
    llEmptyView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSyPhotoView.setOnClickListener(null);
    tvSyPhotoView = null;
  }
}
