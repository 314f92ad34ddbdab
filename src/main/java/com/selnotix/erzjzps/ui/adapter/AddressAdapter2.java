/*
 * Shows one row per district, filling the shared item_address layout's text view with each item's
 * district name.
 */
package com.selnotix.erzjzps.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.print.AddressDisBean;

import java.util.List;

public class AddressAdapter2 extends BaseQuickAdapter<AddressDisBean.DataBean, BaseViewHolder> {
    public AddressAdapter2(List<AddressDisBean.DataBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressDisBean.DataBean item) {
        helper.setText(R.id.tv, item.getDistrictName());
    }
}
