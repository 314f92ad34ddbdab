/*
 * Shows feedback image thumbnails in a list with the delete icon hidden, loading each item's path
 * with Glide. A path containing "oss" is loaded as given; any other path gets the stored
 * common_url base, with "app/" stripped, put in front of it. Every image is center-cropped and
 * given 10 dp rounded corners.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.activity.BaseActivity;

import java.util.List;

public class FeedImgShowAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {


    public FeedImgShowAdapter(List<ImageBean> data) {
        super(R.layout.gt_item_suggest_image, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageBean data) {
        // The item layout has a delete icon, but this adapter only displays images, so the icon is
        // hidden on every bind.
        holder.setVisible(R.id.iv_del, false);
        ImageView mImageview = holder.getView(R.id.iv_pic);
        String url = data.getPath();
        // An empty path leaves the ImageView untouched, so a recycled row may still show the image
        // from its previous item.
        if (Utils.isNotEmpty(url)) {
            if (url.contains("oss")) {
                try {
                    // The transforms run in order: the image is cropped to fill the view first,
                    // and then the corners are rounded to 10 dp converted to pixels.
                    Glide.with(mContext).load(url).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BaseActivity.dpToPx(10)))).into(mImageview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // The stored base loses every "app/" before the path is appended; for example,
                // "h/app/" plus "x.jpg" gives "h/x.jpg".
                String fullUrl = (SpUtils.getInstance().getString("common_url", "http://app.photoapp.example/app/")).replace("app/", "") + url;
                try {
                    Glide.with(mContext).load(fullUrl).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BaseActivity.dpToPx(10)))).into(mImageview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
