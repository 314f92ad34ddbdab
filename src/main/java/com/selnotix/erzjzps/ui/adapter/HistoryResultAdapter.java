/*
 * Lists past search strings in tv_search. Each row has a delete icon whose taps are reported
 * through the adapter's child-click listener.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;

import java.util.List;

public class HistoryResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistoryResultAdapter(@Nullable List<String> data) {
        super(R.layout.item_history_result, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Empty entries clear the text that the recycled view showed.
        if (!TextUtils.isEmpty(item))
            helper.setText(R.id.tv_search,item);
        else helper.setText(R.id.tv_search,"");
        // Registering iv_delete routes its clicks, with the row position, to the
        // OnItemChildClickListener set on this adapter instead of handling them here.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
