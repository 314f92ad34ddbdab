/*
 * Order screen fragment that shows two child order lists in a ViewPager and switches between them
 * with a radio group instead of the tab strip, which it hides. initView builds the child
 * fragments, the titles and the adapter, and links the pager and the radio group so that each
 * follows the other. onStart asks whichever child fragments exist to refresh.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_rg)
    RadioGroup mRadioGroup;
    @BindView(R.id.dzz)
    RadioButton dzzRB;
    /**
     * Reads its pages from list and its count and titles from data, so the two lists must keep
     * equal length and matching order.
     */
    FragmentAdapter mFragmentAdapter;
    OrderPhotoFragment mPhotoFragment;
    OrderPrintFragment mPrintFragment;
    ArrayList<Fragment> list = new ArrayList<>();
    List<String> data = new ArrayList<>();
    int mPagePosition = 0;

    @Override
    protected int getLayoutId() {
        // Picks one of two order layouts by a channel check on the application instance. Both
        // layouts must provide every id that OrderFragment_ViewBinding requires.
        return ChannelUtil.isChannel(MyApplication.getInstance(),"huawei")?R.layout.activity_order2:R.layout.activity_order;
    }

    @Override
    public void onStart() {
        super.onStart();
        autoRefresh();
    }

    /**
     * The children are null until initView creates them, and each call reaches only the ones that
     * exist.
     */
    public void autoRefresh(){
        if (mPhotoFragment!=null){
            mPhotoFragment.autoRefresh();
        }
        if (mPrintFragment!=null){
            mPrintFragment.autoRefresh();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        tvTitle.setText("我的订单");
        // Cleared like list below, so running initView again does not append a second pair of titles.
        data.clear();
        data.add("冲印证件照");
        data.add("电子证件照");
        ivBack.setVisibility(View.INVISIBLE);
        smartTabLayout.setVisibility(View.GONE);
        mRadioGroup.setVisibility(View.VISIBLE);
        // Page 0 is the print list and page 1 the photo list. This matches the title order above
        // and the radio mapping below, where dzz selects page 1.
        list.clear();
        mPhotoFragment = new OrderPhotoFragment();
        mPrintFragment = new OrderPrintFragment();
        list.add(mPrintFragment);
        list.add(mPhotoFragment);
        //给ViewPager添加页面动态监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mRadioGroup.check(R.id.swz);
                } else {
                    mRadioGroup.check(R.id.dzz);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), data);
        viewPager.setAdapter(mFragmentAdapter);
        smartTabLayout.setViewPager(viewPager);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than dzz, including swz, leads to page 0.
                if (dzzRB.isChecked()) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * getItem returns fragments from the outer list, so the pages are the instances built in
     * initView.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        List<String> data;
        int position;
        Fragment mCurrentFragment;
        public FragmentAdapter(FragmentManager fm, List<String> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("FragmentAdapter", "getItem: " + position);
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // attached to the fragment manager.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position);
        }
        //获取当前激活的fragment
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentFragment =(Fragment)object;
            // The casts encode the page order: position 0 must hold an OrderPrintFragment and
            // every other position an OrderPhotoFragment, or a ClassCastException follows.
            if (position == 0){
                mCurrentFragment = (OrderPrintFragment) object;
            }else {
                mCurrentFragment = (OrderPhotoFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        public Integer getPosition() {
            return position;
        }
    }


}
