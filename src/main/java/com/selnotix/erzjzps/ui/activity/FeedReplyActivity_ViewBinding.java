/*
 * Binds FeedReplyActivity's view fields to views in a given root and routes clicks on the submit
 * and back views to the activity's onClick. The one-argument constructor searches the window's
 * decor view. Each lookup fails with the quoted field description if the view is missing. Clicks
 * go through Butter Knife's debouncing listener, which drops a second click arriving in quick
 * succession. unbind nulls the fields and removes both listeners.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class FeedReplyActivity_ViewBinding implements Unbinder {
  private FeedReplyActivity target;

  /**
   * Kept only so that unbind can remove the submit view's click listener.
   */
  private View view2131232465;

  /**
   * Kept only so that unbind can remove the back view's click listener.
   */
  private View view2131231242;

  public FeedReplyActivity_ViewBinding(FeedReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedReplyActivity_ViewBinding(final FeedReplyActivity target, View source) {
    this.target = target;

    View view;
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEdit'", EditText.class);
    target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_pic, "field 'mPicRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = view;
    view2131232465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedReplyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEdit = null;
    target.mPicRecyclerView = null;
    target.mProgressBar = null;
    target.rl_title = null;
    target.tvSubmit = null;

    view2131232465.setOnClickListener(null);
    view2131232465 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
  }
}
