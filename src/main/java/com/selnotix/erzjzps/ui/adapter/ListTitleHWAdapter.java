/*
 * Variant of the category title strip for the classify_title_item_hw layout. The selected tab gets
 * white text at 16sp on the corner_main15 background with tv_check shown; other tabs get grey text
 * at 15sp on bg_white3 with tv_check gone. Right padding for every row except the last comes from
 * the screen width. setPosition stores the selected index and rebinds every row, so only one tab
 * looks selected.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.util.LogUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.ui.activity.BaseActivity;

import java.util.List;

public class ListTitleHWAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Selected index. It starts at 0, so the first tab is selected until setPosition is called.
     */
    private int position;
    private Context context;
    public ListTitleHWAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.classify_title_item_hw, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        View view = helper.getView(R.id.tv_check);
        TextView tv_title = helper.getView(R.id.tv_title);
        View line = helper.getView(R.id.ll);
        Paint paint = new Paint();
        paint.setTextSize(17);
        int glyphWidth = (int) paint.measureText("证");
        if (position == helper.getAdapterPosition()) {
            tv_title.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
            tv_title.setTextSize(16);
            tv_title.setText(item);
            tv_title.setBackgroundResource(R.drawable.corner_main15);
            view.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_66));
            tv_title.setText(item);
            tv_title.setTextSize(15);
            tv_title.setBackgroundResource(R.drawable.bg_white3);
            view.setVisibility(View.GONE);
        }
        // Same sum as the other title strip, but divided by 10, so the gap is half as wide. With
        // 51 from BaseActivity.dpToPx on a 1080 px screen, (1080 - 765) / 10 = 31 px after integer
        // division.
        int rightPadding = ((context.getResources().getDisplayMetrics().widthPixels) - (BaseActivity.dpToPx(glyphWidth) * 3 * 5)) / 10;
        // The last row is skipped so that no gap trails after the final tab.
        if (helper.getAdapterPosition()!=getData().size()-1){
            line.setPadding(0,0,rightPadding,0);
        }
        LogUtils.e("Left=="+rightPadding);
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
