/*
 * Binds each log entry of the record list to item_record, turning a few known remark texts into
 * display titles and showing the time and amount as text.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.res.Resources;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.order.PZJLogsBean;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<PZJLogsBean.LogBean, BaseViewHolder> {
    public RecordAdapter(List<PZJLogsBean.LogBean> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PZJLogsBean.LogBean item) {
        // Logs the amount at error level on every bind.
        Log.e("RecordAdapter", "convert: "+item.getAmount() );
        // Remarks starting with "预付费 " get that prefix swapped for 金币. Exactly 订单充值 shows as 预付费
        // 购买金币, and anything else is shown as is.
        if(item.getRemarks().startsWith("预付费 ")){
            helper.setText(R.id.tv_title, item.getRemarks().replace("预付费 ","金币"));
        }
        else if(item.getRemarks().equals("订单充值")){
            helper.setText(R.id.tv_title,"预付费 购买金币");
        }
        else{
            helper.setText(R.id.tv_title,item.getRemarks() );
        }
        helper.setText(R.id.tv_time,item.getCtime() );

        // Appending "" turns the amount into a String, so the text overload of setText is taken
        // whatever type getAmount returns.
        helper.setText(R.id.tv_price,item.getAmount()+"" );
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpToPx(int dp) {
        // Uses the system's display metrics, not those of any context.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounds half up: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * density + 0.5f);
    }
}
