package com.selnotix.erzjzps.ui.adapter;

import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.PhotoDBBean;

import java.util.List;

public class ResultAdapter extends BaseQuickAdapter<PhotoDBBean, BaseViewHolder> {
    String code;
    public ResultAdapter(List<PhotoDBBean> data,String code) {
        super(R.layout.item_result, data);
        this.code = code;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoDBBean item) {
        Log.e("vvvvvv", "convert: "+item.getPixel_size() );
        StringBuffer stringBuffer = new StringBuffer(item.getPrint_size());
        // The insert index comes from the x in pixel_size but is applied to print_size. Example:
        // print 25x35 and pixel 295x413 put x at 3, so "mm" goes in at 2, giving 25mmx35mm.
        stringBuffer.insert(item.getPixel_size().indexOf("x")-1,"mm");
        helper.setText(R.id.tv_px, stringBuffer+"mm");

        String content = item.getName();

        int pos = content.indexOf(code);
        int len = code.length();

        TextView view= helper.itemView.findViewById(R.id.tv_search);
        SpannableStringBuilder style=new SpannableStringBuilder(content);
        view.setText(style);

    }
}
