/*
 * Shows popular photo specifications as cards with a name and a print size suffixed with mm, on a
 * white shadowed background applied through ShadowDrawable. The sizes passed for that shadow come
 * from the private dpToPx, which rounds density times dp to the nearest pixel.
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

public class MainHotAdapter extends BaseQuickAdapter<PhotoDBBean, BaseViewHolder> {

    public MainHotAdapter(@Nullable List<PhotoDBBean> data) {
        super(R.layout.item_main_hot, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoDBBean item) {
        Log.e("pppppppppx",  "convert: "+ item.getPrint_size());

        // The empty-string prefix makes a null name show as the text "null".
        helper.setText(R.id.tv_title, "" + item.getName());
        StringBuffer stringBuilder=new  StringBuffer ( item.getPrint_size());
        // getPrint_size must contain a lowercase x. Otherwise indexOf returns -1 and insert throws
        // StringIndexOutOfBoundsException before tv_px is set.
        stringBuilder.insert(item.getPrint_size().indexOf("x"),"mm");
        helper.setText(R.id.tv_px, item.getPrint_size()+"mm");

        //给条目设置阴影背景并设置相关属性
        ShadowDrawable.setShadowDrawable(helper.itemView.findViewById(R.id.ll_hot),
                Color.parseColor("#ffffff"),
                dpToPx(4),
                Color.parseColor("#0F000000"),
                dpToPx(5),
                0, 0);

        // iv_vip ends up hidden whatever ChannelUtil.isSwtOpen returns.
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
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5F);
    }
}
