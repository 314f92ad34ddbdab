/*
 * Renders a thread of feedback replies. Each row is styled as either a staff reply or the user's
 * own reply, and it may hold a 3-column grid of attached images. The style is chosen from item
 * type 2 versus any other type and sets the label, the icon, the name color and a tinted
 * background. Tapping an image in the grid opens FeedImgShowActivity with the tapped position and
 * the whole image list serialized to JSON by Gson.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.ui.activity.FeedImgShowActivity;

import java.util.List;

public class FeedReplyAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {


    public FeedReplyAdapter(List<ReplyBean> data) {
        super(R.layout.feed_reply_item,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReplyBean replyBean) {
        TextView tv_name = holder.getView(R.id.tv_name);
        View view_ll = holder.getView(R.id.ll);
        // mutate() gives this drawable its own state, so the tint below does not change other
        // users of the same resource. Both backgrounds are rebuilt on every bind, even though only
        // one is used.
        Drawable reply_type2 = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white10).mutate();
        DrawableCompat.setTint(reply_type2, ContextCompat.getColor(MyApplication.getContext(),R.color.gray_F6));
        // Background for every reply type other than 2
        Drawable reply_type1 = MyApplication.getContext().getResources().getDrawable(R.drawable.gray_line10).mutate();
        DrawableCompat.setTint(reply_type1, ContextCompat.getColor(MyApplication.getContext(),R.color.gray_c8));
        // Type 2 gets the label for a customer-service reply; every other type gets the label for
        // the user's own reply.
        if (replyBean.getItemType() == 2) {
            holder.setText(R.id.tv_name,"客服回复");

            holder.setBackgroundRes(R.id.icon, R.mipmap.icon_kfhf);
            holder.setTextColor(R.id.tv_name, Color.parseColor("#43517d"));

            view_ll.setBackground(reply_type2);
        }
        else {
            holder.setText(R.id.tv_name,"我的回复");

            holder.setBackgroundRes(R.id.icon, R.mipmap.icon_wdhf);
            holder.setTextColor(R.id.tv_name, Color.parseColor("#333333"));

            view_ll.setBackground(reply_type1);
        }
        holder.setText(R.id.tv_content,""+replyBean.getDescribe());
        holder.setText(R.id.tv_time,""+replyBean.getAddtime());

        // The grid is set up only when the reply has at least one image; otherwise a recycled row's
        // grid is emptied.
        if (replyBean.getImg() != null && replyBean.getImg().size() > 0) {
            // A new layout manager and a new FeedImgShowAdapter are created on each bind,
            // replacing whatever a recycled row's grid held before.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
            RecyclerView rv_img = holder.getView(R.id.pic_recyclerView);
            rv_img.setLayoutManager(layoutManager);

            FeedImgShowAdapter imgAdapter = new FeedImgShowAdapter(replyBean.getImg());
            rv_img.setAdapter(imgAdapter);
            // The click listener receives the inner adapter, so the extras hold that reply's
            // images only, with position indexing into them.
            imgAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(mContext, FeedImgShowActivity.class);
                intent.putExtra("pos",position);
                intent.putExtra("datas",new Gson().toJson(adapter.getData()));
                mContext.startActivity(intent);
            });
        } else {
            ((RecyclerView) holder.getView(R.id.pic_recyclerView)).setAdapter(null);
        }


    }
}
