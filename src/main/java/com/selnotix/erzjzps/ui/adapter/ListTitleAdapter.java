/*
 * Draws a horizontal strip of category titles. The tab at the stored position is shown in the main
 * colour at 16sp with its tv_check indicator visible, and the rest in grey at 15sp with the
 * indicator gone. Every row except the last gets a right padding derived from the screen width,
 * spreading the tabs across the screen. setPosition stores the selection and rebinds all rows.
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

public class ListTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int position;

    private Context context;

    public ListTitleAdapter(@Nullable List<String> data,Context context) {
        super(R.layout.classify_title_item, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        View view = helper.getView(R.id.tv_check);
        TextView tv_title = helper.getView(R.id.tv_title);
        View line = helper.getView(R.id.ll);
        Paint paint = new Paint();
        paint.setTextSize(17);
        // Width in pixels of one CJK glyph drawn at a raw text size of 17 with the default
        // typeface. It is used only in the padding sum below.
        int glyphWidth = (int) paint.measureText("证");
        if (position == helper.getAdapterPosition()) {
            tv_title.setTextColor(MyApplication.getContext().getResources().getColor(R.color.main_color));
            tv_title.setTextSize(16);
            tv_title.setText(item);
            view.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_66));
            tv_title.setText(item);
            tv_title.setTextSize(15);
            view.setVisibility(View.GONE);
        }
        // Screen width minus 15 times BaseActivity.dpToPx of that glyph width, split five ways. If
        // that call returns 51 on a screen 1080 px wide, (1080 - 765) / 5 = 63 px.
        int rightPadding = ((context.getResources().getDisplayMetrics().widthPixels) - (BaseActivity.dpToPx(glyphWidth) * 3 * 5)) / 5;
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
