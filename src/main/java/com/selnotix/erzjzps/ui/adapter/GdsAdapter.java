/*
 * Shows purchasable goods as cards with a price, a struck-through original price and a remark, and
 * highlights one card. The highlighted index lives in the position field. setPosition stores it
 * and rebinds every row, so the previous card loses its checked background. Because the field
 * starts at 0, the first card is highlighted until setPosition is called.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.selnotix.erzjzps.R;

import java.util.List;

public class GdsAdapter extends BaseQuickAdapter<Gds, BaseViewHolder> {
    private int position;

    private Context context;

    public GdsAdapter( Context context,@Nullable List<Gds> data) {
        super(R.layout.gds_item, data);
        this.context=context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Gds item) {
        TextView tv_price=helper.getView(R.id.tv_price);
        TextView tv_original=helper.getView(R.id.tv_original);
        TextView tv_remark=helper.getView(R.id.tv_remark);
        View view=helper.getView(R.id.ll);
        tv_original.setText(item.getOriginal());
        // setFlags replaces every existing paint flag with strike-through plus anti-aliasing.
        tv_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Prices below 1 keep their full text, for example "0.99". Other prices show only the part
        // before the first dot, so "19.90" becomes "19". A non-numeric price makes Double.valueOf
        // throw NumberFormatException.
        if (Double.valueOf(item.getPrice()).intValue()<1){
            tv_price.setText(item.getPrice());
        }else{
            tv_price.setText(item.getPrice().split("\\.")[0]);
        }
        tv_remark.setText(item.getRemark());
        if (position==helper.getAdapterPosition()){
            view.setBackgroundResource(R.mipmap.gds_check);
        }else {
            view.setBackgroundResource(R.mipmap.gds_check_off);
        }
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
