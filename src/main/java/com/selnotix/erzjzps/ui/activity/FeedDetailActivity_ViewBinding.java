/*
 * Connects FeedDetailActivity to its layout. The constructor looks up each annotated view by id,
 * stores it in the activity's fields and routes clicks on the back, close and reply views to the
 * activity's onClick. unbind reverses all of it, and it may run only once per binding object.
 */
package com.selnotix.erzjzps.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class FeedDetailActivity_ViewBinding implements Unbinder {
  private FeedDetailActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view7f08020a;

  private View view7f08066c;

  private View view7f0806d1;

  /**
   * Uses the window's decor view as the root from which every id is looked up.
   */
  public FeedDetailActivity_ViewBinding(FeedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedDetailActivity_ViewBinding(final FeedDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type. A layout change without a matching field change therefore fails here, at bind time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.tv_feed_type, "field 'mTypeText'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mStateTv'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_recyclerView, "field 'mPicRecyclerView'", RecyclerView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeText'", TextView.class);
    target.mReplyRecyclerView = Utils.findRequiredViewAsType(source, R.id.reply_recyclerView, "field 'mReplyRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f08020a = view;
    // DebouncingOnClickListener drops a click that arrives right after another, which keeps a
    // double tap from, for example, sending two close requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    view7f08066c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view7f0806d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedDetailActivity target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTypeText = null;
    target.mStateTv = null;
    target.mContentText = null;
    target.mTitle = null;
    target.mPicRecyclerView = null;
    target.mTimeText = null;
    target.mReplyRecyclerView = null;
    target.mProgressBar = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view7f08020a.setOnClickListener(null);
    view7f08020a = null;
    view7f08066c.setOnClickListener(null);
    view7f08066c = null;
    view7f0806d1.setOnClickListener(null);
    view7f0806d1 = null;
  }
}
