/*
 * Fills RecyclerViewDialog's mBugRecyclerView field with the required view whose id is
 * recyclerView under the given root. By default that root is the dialog window's decor view.
 * unbind clears the field again.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class RecyclerViewDialog_ViewBinding implements Unbinder {
  private RecyclerViewDialog target;

  @UiThread
  public RecyclerViewDialog_ViewBinding(RecyclerViewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerViewDialog_ViewBinding(RecyclerViewDialog target, View source) {
    this.target = target;

    target.mBugRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mBugRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecyclerViewDialog target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBugRecyclerView = null;
  }
}
