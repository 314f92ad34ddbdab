/*
 * Variant of the popular-spec cards that shows the pixel size with a px suffix and the print size
 * with an mm suffix in separate views. Each card also has a delete icon whose taps go to the
 * adapter's child-click listener. Every card gets the same white shadowed background through
 * ShadowDrawable, sized with the private dpToPx helper.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.utils.ShadowDrawable;

import java.util.List;

public class MainHotHWAdapter extends BaseQuickAdapter<PhotoDBBean, BaseViewHolder> {

    public MainHotHWAdapter(@Nullable List<PhotoDBBean> data) {
        super(R.layout.item_main_hot_hw, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoDBBean item) {
        Log.e("pppppppppx",  "convert: "+ item.getPrint_size());

        helper.setText(R.id.tv_title, "" + item.getName());
        StringBuffer stringBuilder=new  StringBuffer ( item.getPrint_size());
        // A print size without a lowercase x makes indexOf return -1, and insert then throws
        // StringIndexOutOfBoundsException. A null print size already fails when the StringBuffer
        // is built.
        stringBuilder.insert(item.getPrint_size().indexOf("x"),"mm");
        helper.setText(R.id.tv_px, item.getPixel_size()+"px");
        helper.setText(R.id.tv_mm, item.getPrint_size()+"mm");
        // Child-click registration: the host decides what a tap does, using the row position
        // passed to its OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_delete);

        //给条目设置阴影背景并设置相关属性
        ShadowDrawable.setShadowDrawable(helper.itemView.findViewById(R.id.ll_hot),
                Color.parseColor("#ffffff"),
                dpToPx(4),
                Color.parseColor("#0F000000"),
                dpToPx(5),
                0, 0);

        if (ChannelUtil.isSwtOpen("")){
            helper.setVisible(R.id.iv_vip,false);
        }else {
            helper.setVisible(R.id.iv_vip,false);
        }
    }

    /**
     * dp转px
     *
     * @param dp dp
     * @return px
     */
    private int dpToPx(int dp) {
        // Same rounding as the other helpers: density 3.0 and dp 4 give 12.5, which the cast
        // truncates to 12.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5F);
    }
}
