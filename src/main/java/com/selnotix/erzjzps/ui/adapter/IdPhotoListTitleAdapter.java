/*
 * Draws a row of category tabs, each with an icon and a title. The tab at the stored position gets
 * the main-colour background, white text and the icon from getXZ; all other tabs get a white
 * background, grey text and the icon from getWXZ. The tinted backgrounds are built once in the
 * constructor and reused for every bind. setPosition changes the highlighted tab and rebinds all
 * rows; the field starts at 0, so the first tab is highlighted at first.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.application.MyApplication;

import java.util.List;

public class IdPhotoListTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Adapter index of the highlighted tab, compared against getAdapterPosition in convert.
     */
    private int position;
    Drawable drawable_main;
    Drawable drawable_gray;
    Drawable drawable_white;

    public IdPhotoListTitleAdapter(@Nullable List<String> data) {
        super(R.layout.title_item, data);
        // Tinted once here and shared by every row. Each colour is a separate, mutated load, so one
        // tint does not overwrite another.
        drawable_main = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white5).mutate();
        DrawableCompat.setTint(drawable_main,
                ContextCompat.getColor(MyApplication.getContext(), R.color.main_color));
        drawable_gray = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white5).mutate();
        DrawableCompat.setTint(drawable_gray,
                ContextCompat.getColor(MyApplication.getContext(), R.color.gray_btn_bg));
        drawable_white = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white5).mutate();
        DrawableCompat.setTint(drawable_white,
                ContextCompat.getColor(MyApplication.getContext(), R.color.white));
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout ll = helper.getView(R.id.ll);
        ImageView icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        // Both branches pass the same String item to an icon lookup; the selection only decides
        // which of the two lookup methods runs.
        if (position == helper.getAdapterPosition()) {
            icon.setImageResource(getXZ(item));
            tv_title.setText(item);
            ll.setBackground(drawable_main);
            tv_title.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        } else {
            icon.setImageResource(getWXZ(item));
            tv_title.setText(item);
            ll.setBackground(drawable_white);
            tv_title.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_text));
        }

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    /**
     * Maps a category title to its selected-state icon. "证件" and "证件照" share one icon, and any
     * unlisted title falls back to that same icon. A null title throws NullPointerException,
     * because a switch on a null String does.
     */
    public Integer getXZ(String s) {
        switch (s) {
            case "全部":
                return R.mipmap.qb;
            case "考试":
                return R.mipmap.ks;
            case "职业":
                return R.mipmap.zy;
            case "学历":
                return R.mipmap.xl;
            case "签证":
                return R.mipmap.qz;
            case "证件":
                return R.mipmap.zj;
            case "证件照":
                return R.mipmap.zj;
            case "寸照":
                return R.mipmap.cz;
            case "语言":
                return R.mipmap.yy;
            default:
                return R.mipmap.zj;
        }
    }

    /**
     * Unselected-state twin of getXZ, with the same keys and fallback, returning the matching _off
     * icon. When a category is added, both methods need the new case.
     */
    public Integer getWXZ(String s) {
        switch (s) {
            case "全部":
                return R.mipmap.qb_off;
            case "考试":
                return R.mipmap.ks_off;
            case "职业":
                return R.mipmap.zy_off;
            case "学历":
                return R.mipmap.xl_off;
            case "签证":
                return R.mipmap.qz_off;
            case "证件":
                return R.mipmap.zj_off;
            case "证件照":
                return R.mipmap.zj_off;
            case "寸照":
                return R.mipmap.cz_off;
            case "语言":
                return R.mipmap.yy_off;
            default:
                return R.mipmap.zj_off;
        }
    }
}
