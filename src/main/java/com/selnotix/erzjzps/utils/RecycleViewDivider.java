/*
 * Gives every item, the last included, the same right-hand offset of space pixels; nothing is
 * drawn in the gap.
 */
package com.selnotix.erzjzps.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given size (px) after every item of a horizontal list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private int space;

    public RecycleViewDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the right edge gets an offset, so in a left-to-right horizontal list the gap
        // follows each item.
        outRect.set(0, 0, space, 0);
    }
}
