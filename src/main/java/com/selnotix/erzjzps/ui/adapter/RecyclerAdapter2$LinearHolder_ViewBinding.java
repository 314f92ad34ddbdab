/*
 * Butter Knife binding for RecyclerAdapter2.LinearHolder. The constructor finds the select,
 * iv_delete and img image views in the item view and stores them on the holder; it fails if any of
 * them is missing or has a different type. unbind clears those fields and throws if it is called
 * twice.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class RecyclerAdapter2$LinearHolder_ViewBinding implements Unbinder {
  private RecyclerAdapter2.LinearHolder target;

  public RecyclerAdapter2$LinearHolder_ViewBinding(RecyclerAdapter2.LinearHolder target,
      View source) {
    this.target = target;

    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.ivdelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivdelete'", ImageView.class);
    target.imgRV = Utils.findRequiredViewAsType(source, R.id.img, "field 'imgRV'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecyclerAdapter2.LinearHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select = null;
    target.ivdelete = null;
    target.imgRV = null;
  }
}
