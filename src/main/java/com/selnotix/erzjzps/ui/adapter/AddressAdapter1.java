/*
 * Shows one row per city, putting each item's city name into the same item_address layout and text
 * view that the province list uses.
 */
package com.selnotix.erzjzps.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.print.AddressCityBean;

import java.util.List;

public class AddressAdapter1 extends BaseQuickAdapter<AddressCityBean.DataBean, BaseViewHolder> {
    public AddressAdapter1(List<AddressCityBean.DataBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressCityBean.DataBean item) {
        helper.setText(R.id.tv, item.getCityName());
    }
}
