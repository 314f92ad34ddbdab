/*
 * Binds each FeedType to a feed_type_item row as a selectable chip. The type text goes into
 * tv_feed_type, and the item's checked flag picks between a main-colour background with white text
 * and a light-grey background with dark text. Two tinted copies of the same rounded shape are
 * built on every bind, and only one of them is attached to the view.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.utils.FeedType;

import java.util.List;

public class FeedTypeAdapter extends BaseQuickAdapter<FeedType, BaseViewHolder> {


    public FeedTypeAdapter(@Nullable List<FeedType> data) {
        super(R.layout.feed_type_item, data);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, FeedType item) {
        // String concatenation turns a null type into the text "null" instead of throwing.
        helper.setText(R.id.tv_feed_type, ""+item.getType());

        TextView tv_feed = helper.getView(R.id.tv_feed_type);
        // The shape is loaded and mutated twice so that each copy carries its own tint. The checked
        // branch uses checkedBg and the other branch uses uncheckedBg.
        Drawable checkedBg = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white10).mutate();
        Drawable uncheckedBg = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white10).mutate();
        DrawableCompat.setTint(uncheckedBg,
                ContextCompat.getColor(MyApplication.getContext(), R.color.gray_F6));
        DrawableCompat.setTint(checkedBg,
                ContextCompat.getColor(MyApplication.getContext(), R.color.main_color));
        // Only the checked flag decides the look, so a row changes appearance only when the list
        // rebinds it after the flag has changed.
        if (item.isChecked()){
            tv_feed.setBackground(checkedBg);
            tv_feed.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            tv_feed.setBackground(uncheckedBg);
            tv_feed.setTextColor(Color.parseColor("#333333"));
        }
    }

}
