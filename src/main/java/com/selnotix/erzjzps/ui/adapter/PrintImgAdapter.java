/*
 * Shows each string of the list as an image in an item_pay_photo cell, with the face image as
 * placeholder while loading.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;

import java.math.BigDecimal;
import java.util.List;

public class PrintImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The constructor replaces the default of 8 with the count it is given.
     */
    int photo_count=8;
    public PrintImgAdapter(List<String> data,int count) {
        super(R.layout.item_pay_photo,data);
        this.photo_count = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout rl_photo = helper.itemView.findViewById(R.id.rl_photo);
        ImageView iv_photo = helper.itemView.findViewById(R.id.iv_photo);

        Glide.with(iv_photo).load(item).placeholder(R.mipmap.face).into(iv_photo);

    }
    /**
     * Rounds the exact decimal product to the nearest whole number; mul(2.5, 3) is 7.5, which
     * gives 8.0.
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));

        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        BigDecimal b3 = b1.multiply(b2);

        return Math.round(b3.doubleValue());
    }
}
