/*
 * All work happens in initViews. The JSON is parsed through a Gson TypeToken so the list keeps its
 * ImageBean element type, and the start page is set only after the adapter is attached.
 */
package com.selnotix.erzjzps.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.adapter.FeedBigImgAdapter;

import java.util.List;

/**
 * Feedback images full size, one per page. Extras: "datas" the images as JSON, "pos" the first
 * page. A tap on an image closes the screen.
 */
public class FeedImgShowActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_img_show;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // A missing "datas" extra makes fromJson return null, which the adapter receives as is.
        List<ImageBean> datas = new Gson().fromJson(getIntent().getStringExtra("datas"),
                new TypeToken<List<ImageBean>>() {
                }.getType());
        FeedBigImgAdapter adapter = new FeedBigImgAdapter(this, datas);
        adapter.setListener(this::finish);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        // ViewPager clamps an out-of-range pos to the first or last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
