/*
 * Renders a list of feedback records. An entry with id 0 acts as an add tile that shows only
 * iv_add, and every other entry shows its time, type, title, content and a coloured status badge.
 * Three tinted copies of one rounded shape are created per bind, and the status code picks which
 * copy and which text colour the badge gets. dpToPx is a standalone helper that rounds density
 * times dp to the nearest pixel.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.application.MyApplication;

import java.util.List;

public class FeedbackListAdapter extends BaseQuickAdapter<ServiceItemBean, BaseViewHolder> {


    public FeedbackListAdapter(@Nullable List<ServiceItemBean> data) {
        super(R.layout.feed_list_item, data);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ServiceItemBean item) {
        // These are three mutated loads of one shape, one per status colour, so each status
        // background keeps its own tint.
        Drawable repliedBg = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white20).mutate();
        Drawable pendingBg = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white20).mutate();
        Drawable closedBg = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white20).mutate();
        DrawableCompat.setTint(closedBg,
                ContextCompat.getColor(MyApplication.getContext(), R.color.gray_E4));
        DrawableCompat.setTint(pendingBg,
                ContextCompat.getColor(MyApplication.getContext(), R.color.text_orange));
        DrawableCompat.setTint(repliedBg,
                ContextCompat.getColor(MyApplication.getContext(), R.color.main_color));
        RelativeLayout rl_bg = helper.itemView.findViewById(R.id.rl_bg);

        // setGone(view, true) shows a view and false hides it. So id 0 hides ll_info and shows
        // iv_add, and the else branch does the reverse.
        if (item.getId() == 0) {
            helper.setGone(R.id.ll_info, false);
            helper.setGone(R.id.iv_add, true);
        } else {
            helper.setGone(R.id.ll_info, true);
            helper.setGone(R.id.iv_add, false);
            // Replacing "-" with "." keeps the length unchanged, so cutting at length - 3 removes
            // the last three characters of the original string. addtime must be at least three
            // characters long or substring throws, and a null addtime throws NullPointerException.
            String content = "反馈时间：" + item.getAddtime().replace("-", ".").substring(0, item.getAddtime().length() - 3);
            helper.setText(R.id.tv_time, content);
            helper.setText(R.id.tv_feed_type, "反馈类型：" + item.getType());
            // The title falls back to the description and is replaced by getTitle only when that
            // value is non-empty.
            String title = item.getDescribe();
            if (Utils.isNotEmpty(item.getTitle())){
                title = item.getTitle();
            }
            // When the description is empty, tv_info shows the label alone.
            if (Utils.isNotEmpty(item.getDescribe()))
                helper.setText(R.id.tv_info, "内容：" + item.getDescribe());
            else helper.setText(R.id.tv_info, "内容：");
            helper.setText(R.id.tv_content, "标题：" + title);

            TextView tv_state = helper.getView(R.id.iv_state);
            // Status codes other than 1, 2 and 99 set nothing, so the badge keeps whatever text
            // and background the recycled view showed before.
            switch (item.getStatus()) {
                case 1://待回复
                    tv_state.setText("待回复");
                    tv_state.setBackgroundDrawable(pendingBg);
                    tv_state.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 2://已回复
                    tv_state.setText("已回复");
                    tv_state.setBackgroundDrawable(repliedBg);
                    tv_state.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 99://已结束
                    tv_state.setText("已结束");
                    tv_state.setBackgroundDrawable(closedBg);
                    tv_state.setTextColor(Color.parseColor("#666666"));
                    break;
            }

        }
    }

    /**
     * dp转px
     *
     * @param dp dp
     * @return px
     */
    public int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. Density 1.5 and dp 3 give
        // 4.5 + 0.5 = 5.0, so 5 px; density 2.0 and dp 5 give 10.5, truncated to 10.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5F);
    }


}
