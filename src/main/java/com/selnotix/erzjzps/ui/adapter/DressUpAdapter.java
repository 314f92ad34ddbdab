/*
 * Displays a grid or list of drawable resource ids and marks at most one row as selected. The
 * selection lives in pos, where -1 means nothing is selected. Calling setPos rebinds all rows, and
 * convert then shows the ll_select overlay only on the row whose adapter position equals pos.
 */
package com.selnotix.erzjzps.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;

import java.util.List;

public class DressUpAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * -1 means no selection; any other value is compared with adapter positions in convert.
     */
    private int pos = -1;


    public DressUpAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_filter, item);

        if (getPos() != -1) {
            if (getPos() == helper.getAdapterPosition()) {
                helper.setVisible(R.id.ll_select,true);
            }
            else {
                helper.setVisible(R.id.ll_select,false);

            }
        }
        else {
            helper.setVisible(R.id.ll_select,false);
        }

        // Shows a 1-based number; for example, layout position 2 displays "3".
        helper.setText(R.id.index_tv,""+(helper.getLayoutPosition()+1));
    }


    public int getPos() {
        return pos;
    }

    /**
     * Rebinds every row so that both the old and the new selected rows update their overlay.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
}
