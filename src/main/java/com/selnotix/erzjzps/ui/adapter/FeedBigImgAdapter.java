/*
 * Pages full-size feedback images in a ViewPager, creating a bare ImageView for each page.
 * instantiateItem loads the image path with Glide, caching it on disk. A path containing "oss" is
 * loaded unchanged; any other path is appended to a base URL read from SpUtils. A click listener,
 * if one was set, makes each new page report taps through onItemClick.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

/**
 * 反馈大图点击
 */
public class FeedBigImgAdapter extends PagerAdapter {
    private List<ImageBean> datas;
    private Context context;
    /**
     * Read when a page is instantiated, so pages created before setListener is called stay without
     * a click handler until the pager recreates them.
     */
    private OnItemClickListener listener;


    public FeedBigImgAdapter(Context context, List<ImageBean> list) {
        this.context = context;
        this.datas = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for an item from a
        // null list.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        // The listener carries no position, so the receiver cannot tell which page was tapped.
        if (listener != null) {
            view.setOnClickListener(v -> {
                listener.onItemClick();
            });
        }

        String path_url = datas.get(position).getPath();

        // An empty path still yields a page, but the ImageView inside it stays blank.
        if (Utils.isNotEmpty(path_url)) {
            if (path_url.contains("oss")) {
                Glide.with(context).load(path_url).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
            }
            else {
                // replace removes every "app/" in the stored base, not just the trailing one. For
                // example, a base "h/app/" becomes "h/", and a path "img/a.jpg" then loads
                // "h/img/a.jpg".
                String url = SpUtils.getInstance().getString("common_url", "http://app.photoapp.example/app/").replace("app/", "");
                StringBuilder sb = new StringBuilder(url);
                sb.append(path_url);
                Glide.with(context).load(sb.toString()).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
            }
        }
        // The page view doubles as the key object, which matches the identity check in
        // isViewFromObject and the cast in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager recreate its pages whenever the data set changes
        return POSITION_NONE;
    }


    /**
     * Returns the same value as getCount, including 0 for a null list.
     */
    public int getSize() {
        return datas != null ? datas.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
