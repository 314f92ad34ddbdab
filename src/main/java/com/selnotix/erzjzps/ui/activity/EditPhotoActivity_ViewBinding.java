/*
 * Connects an EditPhotoActivity to its view tree by id. The constructor looks up every required
 * view and casts it into the matching activity field. For each clickable view it also keeps the
 * view in a private field and attaches a debounced listener that forwards the click to the
 * activity's single onViewClicked. unbind undoes this in two passes, first nulling the activity's
 * fields and then detaching and dropping the kept views, and it allows only one call. Binding must
 * happen after the layout is in place, since any absent id or wrong class throws at once.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.view.PaletteView;
import com.selnotix.erzjzps.ui.view.RadioGroup;
import com.selnotix.erzjzps.ui.view.stick.StickerView;

/**
 * Binds EditPhotoActivity's annotated fields and its click handler to the views in activity_edit.
 */
public class EditPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a second unbind is detected.
   */
  private EditPhotoActivity target;

  /**
   * Each ...View field keeps a clickable view only so unbind can remove its listener. For iv_back
   * this is the only reference, as the activity has no field for it.
   */
  private View ivBackView;

  /**
   * Same object as the activity's tvSave, stored again because unbind nulls that field before it
   * clears listeners.
   */
  private View tvSaveView;

  /**
   * iv_true1, iv_true, iv_close1, iv_close and btn_tumo2 are also click-only views with no
   * activity field.
   */
  private View ivTrue1View;

  /**
   * Same view as the activity's view_jc1; the other jc views up to view_jc7 are held only here.
   */
  private View viewJc1View;

  private View viewJc2View;

  private View viewJc3View;

  private View viewJc4View;

  private View viewJc5View;

  private View viewJc6View;

  private View viewJc7View;

  /**
   * view_gj1 to view_gj7 are click-only: this binding holds them solely to detach their listeners.
   */
  private View viewGj1View;

  private View viewGj2View;

  private View viewGj3View;

  private View viewGj4View;

  private View viewGj5View;

  private View viewGj6View;

  private View viewGj7View;

  /**
   * view_tg1 to view_tg7 follow the same click-only pattern as the gj views.
   */
  private View viewTg1View;

  private View viewTg2View;

  private View viewTg3View;

  private View viewTg4View;

  private View viewTg5View;

  private View viewTg6View;

  private View viewTg7View;

  /**
   * The reduction, undo and redo views are also cast into the activity's ImageView fields.
   */
  private View ivReductionView;

  private View ivUndoView;

  private View ivRedoView;

  private View ivTrueView;

  private View ivClose1View;

  private View ivCloseView;

  private View tvDressupBackView;

  /**
   * Same object as the activity's btnTuMo, which is held as a plain View with no cast.
   */
  private View btnTumoView;

  private View btnTumo2View;

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    // Searches from the window's decor view, so ids anywhere under the window root are found.
    // setContentView must already have run, since the first required lookup throws when its id is
    // absent.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below is required: a missing view, or a view of another class, throws
   * IllegalStateException carrying the quoted description, and the binding is never returned.
   */
  @UiThread
  public EditPhotoActivity_ViewBinding(final EditPhotoActivity target, View source) {
    // Set before any lookup; unbind relies on it being non-null.
    this.target = target;

    // Reused slot: a clickable view is looked up once, then cast into the activity field, kept for
    // unbind and given its listener, all as the same object.
    View view;
    // The description names both the field and the method, so the exception message says which
    // binding needed the missing id.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", PressedTextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next posted frame. A quick second tap on any bound view, not just this one, is
    // therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view lands in this one method with itself as the argument, so
        // onViewClicked must tell them apart, for instance by id.
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType looks up and casts in one step, for views that take no click
    // listener.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    // title, tvTopPx, tvRightPx, tvBottomPx and tvLeftPx all bind as TextView; a plain View under
    // those ids fails the cast.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tvTopPx = Utils.findRequiredViewAsType(source, R.id.tv_top_px, "field 'tvTopPx'", TextView.class);
    target.tvRightPx = Utils.findRequiredViewAsType(source, R.id.tv_right_px, "field 'tvRightPx'", TextView.class);
    target.tvBottomPx = Utils.findRequiredViewAsType(source, R.id.tv_bottom_px, "field 'tvBottomPx'", TextView.class);
    target.tvLeftPx = Utils.findRequiredViewAsType(source, R.id.tv_left_px, "field 'tvLeftPx'", TextView.class);
    // Field and id names differ in several places (sbSize from seek_eraser_size, tv_max from
    // tv_cross_max), so trace a view by its id.
    target.sbSize = Utils.findRequiredViewAsType(source, R.id.seek_eraser_size, "field 'sbSize'", SeekBar.class);
    target.sbHair = Utils.findRequiredViewAsType(source, R.id.sb_hair, "field 'sbHair'", SeekBar.class);
    target.sbEye = Utils.findRequiredViewAsType(source, R.id.sb_eye, "field 'sbEye'", SeekBar.class);
    target.sbFace = Utils.findRequiredViewAsType(source, R.id.sb_face, "field 'sbFace'", SeekBar.class);
    target.sbBuffing = Utils.findRequiredViewAsType(source, R.id.sb_buffing, "field 'sbBuffing'", SeekBar.class);
    target.sbWhite = Utils.findRequiredViewAsType(source, R.id.sb_white, "field 'sbWhite'", SeekBar.class);
    target.ivPhotoJinxiu = Utils.findRequiredViewAsType(source, R.id.iv_photo_jinxiu, "field 'ivPhotoJinxiu'", ImageView.class);
    // llClothes, rgTitle, rgType, rgMeiyan, rgPaint and rgColorTitle use the app's own RadioGroup
    // class, so the layout must declare that class or the cast throws.
    target.llClothes = Utils.findRequiredViewAsType(source, R.id.ll_clothes, "field 'llClothes'", RadioGroup.class);
    target.rvSticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'rvSticker'", RecyclerView.class);
    // ivReDo and ivUnDo are bound from iv_redo and iv_undo; each both fills a field and forwards
    // clicks.
    view = Utils.findRequiredView(source, R.id.iv_redo, "field 'ivReDo' and method 'onViewClicked'");
    target.ivReDo = Utils.castView(view, R.id.iv_redo, "field 'ivReDo'", ImageView.class);
    ivRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_undo, "field 'ivUnDo' and method 'onViewClicked'");
    target.ivUnDo = Utils.castView(view, R.id.iv_undo, "field 'ivUnDo'", ImageView.class);
    ivUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduction, "field 'ivReduction' and method 'onViewClicked'");
    target.ivReduction = Utils.castView(view, R.id.iv_reduction, "field 'ivReduction'", ImageView.class);
    ivReductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llTop1 = Utils.findRequiredViewAsType(source, R.id.ll_top1, "field 'llTop1'", LinearLayout.class);
    target.ll_meiyan = Utils.findRequiredViewAsType(source, R.id.ll_meiyan, "field 'll_meiyan'", LinearLayout.class);
    target.llClothesEdit = Utils.findRequiredViewAsType(source, R.id.ll_clothes_edit, "field 'llClothesEdit'", LinearLayout.class);
    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    // rgMy is bound as a RadioButton from rb_my, not as a group.
    target.rgMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rgMy'", RadioButton.class);
    // view_jc1 is the only jc view also cast into a field; view_jc2 to view_jc7 get a listener
    // only, below.
    view = Utils.findRequiredView(source, R.id.view_jc1, "field 'view_jc1' and method 'onViewClicked'");
    target.view_jc1 = Utils.castView(view, R.id.view_jc1, "field 'view_jc1'", RadioButton.class);
    viewJc1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rgMeiyan = Utils.findRequiredViewAsType(source, R.id.rg_meiyan, "field 'rgMeiyan'", RadioGroup.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    // With no type argument the field receives a plain View, so tv_contrast, tv_last, tv_last2,
    // bottom_title_ll and my_view accept any widget class.
    target.tv_contrast = Utils.findRequiredView(source, R.id.tv_contrast, "field 'tv_contrast'");
    target.tv_last = Utils.findRequiredView(source, R.id.tv_last, "field 'tv_last'");
    view = Utils.findRequiredView(source, R.id.tv_dressup_back, "field 'tv_dressup_back' and method 'onViewClicked'");
    // As a CheckBox, a click toggles its checked state before the listener runs, so onViewClicked
    // sees the new state.
    target.tv_dressup_back = Utils.castView(view, R.id.tv_dressup_back, "field 'tv_dressup_back'", CheckBox.class);
    tvDressupBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // bottom_title_ll and tv_bottom_title are bound separately, the first as a View and the second
    // as a TextView.
    target.bottom_title_ll = Utils.findRequiredView(source, R.id.bottom_title_ll, "field 'bottom_title_ll'");
    target.tv_bottom_title = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tv_bottom_title'", TextView.class);
    target.tvCross = Utils.findRequiredViewAsType(source, R.id.tv_cross, "field 'tvCross'", TextView.class);
    target.rgPaint = Utils.findRequiredViewAsType(source, R.id.rg_paint, "field 'rgPaint'", RadioGroup.class);
    target.llPaint = Utils.findRequiredViewAsType(source, R.id.ll_paint, "field 'llPaint'", LinearLayout.class);
    target.tv_last2 = Utils.findRequiredView(source, R.id.tv_last2, "field 'tv_last2'");
    view = Utils.findRequiredView(source, R.id.btn_tumo, "field 'btnTuMo' and method 'onViewClicked'");
    // Assigned without a cast: btnTuMo is a plain View, so any widget under btn_tumo fits.
    target.btnTuMo = view;
    btnTumoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.my_view = Utils.findRequiredView(source, R.id.my_view, "field 'my_view'");
    target.rgColorTitle = Utils.findRequiredViewAsType(source, R.id.rg_color_title, "field 'rgColorTitle'", RadioGroup.class);
    target.tv_cross1 = Utils.findRequiredViewAsType(source, R.id.tv_cross1, "field 'tv_cross1'", TextView.class);
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_cross_max, "field 'tv_max'", TextView.class);
    // paletteView and stickerViewLayout are app view classes; a layout that inflates another class
    // under these ids fails the cast here.
    target.paletteView = Utils.findRequiredViewAsType(source, R.id.palette, "field 'paletteView'", PaletteView.class);
    target.rl_img = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    target.llDressUp = Utils.findRequiredViewAsType(source, R.id.ll_dressUp, "field 'llDressUp'", LinearLayout.class);
    target.stickerViewLayout = Utils.findRequiredViewAsType(source, R.id.sticker_View_layout, "field 'stickerViewLayout'", StickerView.class);
    target.ivPhotoOrigin = Utils.findRequiredViewAsType(source, R.id.iv_photo_origin, "field 'ivPhotoOrigin'", ImageView.class);
    // From here on each view has a click method but no activity field, so its ...View field is the
    // only place this binding holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Like iv_back, iv_true1 reaches the activity only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_true1, "method 'onViewClicked'");
    ivTrue1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // view_jc2 to view_jc7 repeat the click-only pattern; a missing one still throws, so all must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.view_jc2, "method 'onViewClicked'");
    viewJc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_jc3, "method 'onViewClicked'");
    viewJc3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_jc4, "method 'onViewClicked'");
    viewJc4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_jc5, "method 'onViewClicked'");
    viewJc5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_jc6, "method 'onViewClicked'");
    viewJc6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_jc7, "method 'onViewClicked'");
    viewJc7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // view_gj1 to view_gj7: click-only, required, and forwarded to onViewClicked like the rest.
    view = Utils.findRequiredView(source, R.id.view_gj1, "method 'onViewClicked'");
    viewGj1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gj2, "method 'onViewClicked'");
    viewGj2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gj3, "method 'onViewClicked'");
    viewGj3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gj4, "method 'onViewClicked'");
    viewGj4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gj5, "method 'onViewClicked'");
    viewGj5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gj6, "method 'onViewClicked'");
    viewGj6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_gj7, "method 'onViewClicked'");
    viewGj7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // view_tg1 to view_tg7 follow. The binding order has no effect on clicks, only on which
    // missing id is reported first.
    view = Utils.findRequiredView(source, R.id.view_tg1, "method 'onViewClicked'");
    viewTg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tg2, "method 'onViewClicked'");
    viewTg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tg3, "method 'onViewClicked'");
    viewTg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tg4, "method 'onViewClicked'");
    viewTg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tg5, "method 'onViewClicked'");
    viewTg5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tg6, "method 'onViewClicked'");
    viewTg6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tg7, "method 'onViewClicked'");
    viewTg7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_true, "method 'onViewClicked'");
    ivTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close1, "method 'onViewClicked'");
    ivClose1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // iv_close and iv_close1 are separate ids with separate listeners; both end in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last lookup; a throw here leaves the listeners set above attached to their views, with
    // no Unbinder returned.
    view = Utils.findRequiredView(source, R.id.btn_tumo2, "method 'onViewClicked'");
    btnTumo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Callable once: the first call clears everything, and a second throws IllegalStateException
   * instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditPhotoActivity target = this.target;
    // The check reads a local copy so target can be nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null, so activity code running after unbind sees null
    // rather than a detached view.
    target.tvSave = null;
    target.ivPhoto = null;
    target.title = null;
    target.tvTopPx = null;
    target.tvRightPx = null;
    target.tvBottomPx = null;
    target.tvLeftPx = null;
    target.sbSize = null;
    target.sbHair = null;
    target.sbEye = null;
    target.sbFace = null;
    target.sbBuffing = null;
    target.sbWhite = null;
    target.ivPhotoJinxiu = null;
    target.llClothes = null;
    target.rvSticker = null;
    target.ivReDo = null;
    target.ivUnDo = null;
    target.ivReduction = null;
    target.llLeft = null;
    target.llRight = null;
    target.llTop = null;
    target.llTop1 = null;
    target.ll_meiyan = null;
    target.llClothesEdit = null;
    target.rgTitle = null;
    target.rgType = null;
    target.rgMy = null;
    target.view_jc1 = null;
    target.rgMeiyan = null;
    target.ll_bg = null;
    target.tv_contrast = null;
    target.tv_last = null;
    target.tv_dressup_back = null;
    target.bottom_title_ll = null;
    target.tv_bottom_title = null;
    target.tvCross = null;
    target.rgPaint = null;
    target.llPaint = null;
    target.tv_last2 = null;
    target.btnTuMo = null;
    target.my_view = null;
    target.rgColorTitle = null;
    target.tv_cross1 = null;
    target.tv_max = null;
    target.paletteView = null;
    target.rl_img = null;
    target.llDressUp = null;
    target.stickerViewLayout = null;
    target.ivPhotoOrigin = null;

    // Each anonymous listener holds the activity through the captured target. Removing it from the
    // view keeps the view tree from holding the activity once unbound.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivTrue1View.setOnClickListener(null);
    ivTrue1View = null;
    // viewJc1View is the same view whose activity field was nulled above, so its listener is
    // reached through this copy.
    viewJc1View.setOnClickListener(null);
    viewJc1View = null;
    viewJc2View.setOnClickListener(null);
    viewJc2View = null;
    viewJc3View.setOnClickListener(null);
    viewJc3View = null;
    viewJc4View.setOnClickListener(null);
    viewJc4View = null;
    viewJc5View.setOnClickListener(null);
    viewJc5View = null;
    viewJc6View.setOnClickListener(null);
    viewJc6View = null;
    viewJc7View.setOnClickListener(null);
    viewJc7View = null;
    viewGj1View.setOnClickListener(null);
    viewGj1View = null;
    viewGj2View.setOnClickListener(null);
    viewGj2View = null;
    viewGj3View.setOnClickListener(null);
    viewGj3View = null;
    viewGj4View.setOnClickListener(null);
    viewGj4View = null;
    viewGj5View.setOnClickListener(null);
    viewGj5View = null;
    viewGj6View.setOnClickListener(null);
    viewGj6View = null;
    viewGj7View.setOnClickListener(null);
    viewGj7View = null;
    viewTg1View.setOnClickListener(null);
    viewTg1View = null;
    viewTg2View.setOnClickListener(null);
    viewTg2View = null;
    viewTg3View.setOnClickListener(null);
    viewTg3View = null;
    viewTg4View.setOnClickListener(null);
    viewTg4View = null;
    viewTg5View.setOnClickListener(null);
    viewTg5View = null;
    viewTg6View.setOnClickListener(null);
    viewTg6View = null;
    viewTg7View.setOnClickListener(null);
    viewTg7View = null;
    // ivReductionView, ivUndoView and ivRedoView likewise match activity ImageView fields already
    // cleared.
    ivReductionView.setOnClickListener(null);
    ivReductionView = null;
    ivUndoView.setOnClickListener(null);
    ivUndoView = null;
    ivRedoView.setOnClickListener(null);
    ivRedoView = null;
    ivTrueView.setOnClickListener(null);
    ivTrueView = null;
    ivClose1View.setOnClickListener(null);
    ivClose1View = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvDressupBackView.setOnClickListener(null);
    tvDressupBackView = null;
    btnTumoView.setOnClickListener(null);
    btnTumoView = null;
    // btn_tumo2 is last; after this the binding holds no reference to any bound view.
    btnTumo2View.setOnClickListener(null);
    btnTumo2View = null;
  }
}
