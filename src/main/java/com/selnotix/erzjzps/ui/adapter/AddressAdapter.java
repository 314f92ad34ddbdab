/*
 * Shows one row per province in a list, writing each item's province name into the text view of
 * the shared item_address layout.
 */
package com.selnotix.erzjzps.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.print.AddressProBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressProBean.DataBean, BaseViewHolder> {
    public AddressAdapter(List<AddressProBean.DataBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressProBean.DataBean item) {
        helper.setText(R.id.tv, item.getProvinceName());
    }
}
