/*
 * Binds PhotoDBBean search results. Each row shows its print size with millimetre units on both
 * sides and its name in tv_search. code is the search text, set at construction, whose position
 * within the name is looked up.
 */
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
        // print_size must contain an x: otherwise indexOf returns -1 and the insert throws.
        StringBuffer stringBuffer = new StringBuffer(item.getPrint_size());
        // "mm" goes in before the x of print_size: print 25x35 gives 25mmx35mm.
        stringBuffer.insert(item.getPrint_size().indexOf("x"),"mm");
        helper.setText(R.id.tv_px, stringBuffer+"mm");

        String content = item.getName();

        // pos is -1 when the name does not contain code.
        int pos = content.indexOf(code);
        int len = code.length();

        TextView view= helper.itemView.findViewById(R.id.tv_search);
        SpannableStringBuilder style=new SpannableStringBuilder(content);
        view.setText(style);

    }
}
