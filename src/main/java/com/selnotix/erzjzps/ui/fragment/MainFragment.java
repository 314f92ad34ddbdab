/*
 * Home screen fragment that shows a banner of ad images, the signed-in user's avatar, and
 * shortcuts that open classification, album, search and photo-making screens. Each resume does one
 * of two things: with a stored user id it fetches the user's points info from the server and then
 * draws the avatar from it, and without one it draws the default avatar. The shortcut handler
 * looks photo specs up by name in a list seeded from AppDataModel.beanList, and a lookup miss
 * reloads that list from the photo database on a background thread. The banner is filled once in
 * initView from the ad list held by DataSaveUtils.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.bean.wx.UserIntegralInfo;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.ui.activity.ClassifyActivity;
import com.selnotix.erzjzps.ui.activity.MakeIDPhotoActivity;
import com.selnotix.erzjzps.ui.activity.MinePhotoActivity;
import com.selnotix.erzjzps.ui.activity.SearchActivity;
import com.selnotix.erzjzps.ui.dialog.CustomSizeDialog;
import com.selnotix.erzjzps.ui.view.IndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class MainFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_user)
    RoundedImageView ivUser;

    /**
     * Set only by a successful getInto response. getUserInfo reads it to pick the avatar URL, and
     * while it is null a signed-in user's avatar is left as it is.
     */
    private UserIntegralInfo dataBean;//用户积分信息
    /**
     * Photo specs searched by getPhotoDBBean. initView replaces it with AppDataModel.beanList, and
     * a database reload replaces it after a lookup miss.
     */
    List<PhotoDBBean> AllBeans = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // The avatar depends on who is signed in, so it is refreshed on every resume: with a
        // stored user id the points info is fetched first, and without one the default image is
        // drawn at once.
        if (Utils.isNotEmpty(Utils.getUserId())){
            getInto();
        }else {
            getUserInfo();
        }

    }


    /***
     * 获取用户信息
     */
    private void getInto() {
        String userName = SpUtils.getInstance().getString("user_name");
        String wxHead = SpUtils.getInstance().getString("wxHead");
        // The stored user name and avatar URL go with the request, and the result arrives through
        // this callback. The error, failure and before-request callbacks are empty, so on those
        // paths the avatar stays unchanged.
        HttpsUtils.getUserIntegralInfo(userName, wxHead, new BaseCallback<DataResultBean<UserIntegralInfo>>() {
            @Override
            public void onSuccess(Response response, DataResultBean<UserIntegralInfo> userIntegralInfoDataResultBean) {
                if (userIntegralInfoDataResultBean.getIssucc() && userIntegralInfoDataResultBean.getData()!=null) {
                    dataBean = userIntegralInfoDataResultBean.getData();
                    // getUserInfo can load the server's head image only after dataBean has been
                    // set.
                    getUserInfo();
                }else {
                    // For this code the stored user id and key are emptied before the server
                    // message is shown; any other failure code only shows the message.
                    if (userIntegralInfoDataResultBean.getCode().equals("0x1002")){
                        SpUtils.getInstance().putString("user_id","");
                        SpUtils.getInstance().putString("user_key","");
                    }
                    ToastUtils.showShortToast(userIntegralInfoDataResultBean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onRequestBefore() {

            }
        });
    }

    /****
     * 更新用户头像
     ***/
    private void getUserInfo() {
        // The getActivity checks matter because this also runs from a network callback that can
        // arrive after the fragment is detached, when Glide has no activity to bind to.
        if (TextUtils.isEmpty(Utils.getUserId()) && getActivity()!=null){
            Glide.with(getActivity()).load(R.mipmap.user).into(ivUser);
        }else {
            if (dataBean!=null && getActivity()!=null) {
                // Glide shows the default mipmap until headimg loads, and the load is tied to the
                // activity's lifecycle.
                Glide.with(getActivity()).load(dataBean.headimg).placeholder(R.mipmap.user).into(ivUser);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {//初始化轮播图
        // This shares the list reference rather than copying it. A later reassignment in
        // getPhotoDBBean points this fragment at a new list without touching
        // AppDataModel.beanList.
        AllBeans = AppDataModel.beanList;
        initBanner();
    }

    private void initBanner() {
        List<Object> images = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();//图片名字列表
        List<Ads> allAds = DataSaveUtils.getInstance().getAllAds();
        // With no cached ads the method returns before the banner gets a loader or images, so the
        // banner is never started.
        if (allAds==null){
            //广告集合为空
            return;
        }
        //图片key List
        titles.add("banner_1");
        // The order of these keys decides the slide order.
        titles.add("banner_2");



        //循环从图片数据集合中获取图片url
        for (int i = 0; i < titles.size(); i++) {
            // The outer loop runs over the keys and the inner loop over the ads. Every ad whose
            // name equals the key adds its image, so duplicates add several slides and unmatched
            // ads are skipped. Example: ads named banner_2, banner_1 and other give images
            // [banner_1's img, banner_2's img].
            for (Ads ad : allAds) {
                if (ad.getName().equals(titles.get(i))) {
                    images.add(ad.getImg());
                }
            }
        }

        banner.setImageLoader(new MyImageLoader());
        banner.setImages(images);
        // The slide delay is taken from ChannelUtil.HowSwt, called with the key Slide-Interval and
        // 8000.
        banner.setDelayTime(ChannelUtil.HowSwt("Slide-Interval", 8000));
        //设置指示器
        banner.setBannerStyle(0);
        //开始轮播
        banner.start();



        Drawable selectDrawable = getResources().getDrawable(R.drawable.banner_select);
        Drawable normalDrawable = getResources().getDrawable(R.drawable.banner_none);
        // The indicator count follows images.size(), so it matches the number of slides actually
        // found, including zero.
        new IndicatorView.Builder()
                .setContext(getActivity())
                .setIndicatorCount(images.size())
                .setSelectPosition(0)
                .setSelectColor(selectDrawable)
                .setNormalColor(normalDrawable)
                .setNormalAlpha(1.0f)
                .builder();

    }

    /**
     * Static, so the loader holds no reference to the fragment. FIT_XY stretches each image to the
     * view's bounds and ignores its aspect ratio.
     */
    static class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * MainFragment_ViewBinding wires every listed id to this one method, which branches on the
     * clicked view's id. An id added here needs a matching case below.
     */
    @OnClick({R.id.zdy_rl, R.id.ll_search, R.id.xc_rl, R.id.gongzuo_ll, R.id.qb_ll, R.id.zj_ll,  R.id.cz_ll, R.id.jianli_ll,  R.id.jianshi_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cz_ll:
                // The three ClassifyActivity shortcuts differ only in the position extra: 0 here,
                // 1 for zj_ll and 5 for qb_ll.
                startActivity(new Intent(getActivity(), ClassifyActivity.class).putExtra("position", 0));
                break;
            case R.id.gongzuo_ll:
                // A null result means the spec is not in AllBeans yet. getPhotoDBBean has then
                // started a reload, so a later tap can succeed.
                PhotoDBBean workCard = getPhotoDBBean("工作卡");
                if (workCard != null) {
                    MakeIDPhotoActivity.getData(getActivity(), "工作卡", workCard.getPixel_size(), workCard.getPrint_size(), "无");
                } else {
                    ToastUtils.showShortToast("暂无数据,请重试");
                }
                break;
            case R.id.jianshi_ll:
                PhotoDBBean drivingLicence = getPhotoDBBean("驾驶证");
                if (drivingLicence != null) {
                    MakeIDPhotoActivity.getData(getActivity(), "驾驶证", drivingLicence.getPixel_size(), drivingLicence.getPrint_size(), "无");
                } else {
                    ToastUtils.showShortToast("暂无数据,请重试");
                }
                break;
            case R.id.jianli_ll:
                PhotoDBBean resumePhoto = getPhotoDBBean("简历照片");
                if (resumePhoto != null) {
                    MakeIDPhotoActivity.getData(getActivity(), "简历照", resumePhoto.getPixel_size(), resumePhoto.getPrint_size(), "无");
                } else {
                    ToastUtils.showShortToast("暂无数据,请重试");
                }
                break;
            case R.id.zj_ll:
                startActivity(new Intent(getActivity(), ClassifyActivity.class).putExtra("position", 1));
                break;
            case R.id.qb_ll:
                startActivity(new Intent(getActivity(), ClassifyActivity.class).putExtra("position", 5));
                break;
            case R.id.xc_rl:
                startActivity(new Intent(getActivity(), MinePhotoActivity.class));
                break;
            case R.id.zdy_rl:
                // The dialog supplies both the spec bean and a custom width, height and ppi, and
                // these go to the longer getData overload. Cancelling only hides the soft
                // keyboard.
                CustomSizeDialog customSizeDialog = new CustomSizeDialog(getActivity(), new CustomSizeDialog.onDialogClickListener() {
                    @Override
                    public void onOk(PhotoDBBean photoDBBean, int w, int h, int ppi) {
                        MakeIDPhotoActivity.getData(getActivity(), photoDBBean.getName(), photoDBBean.getPixel_size(), photoDBBean.getPrint_size(), "无", w, h, ppi);
                    }

                    @Override
                    public void onCancel() {
                        hideKeyboard();
                    }
                });
                customSizeDialog.show();
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists, because hideSoftInputFromWindow needs that token. HIDE_NOT_ALWAYS leaves a
        // keyboard that was forced open.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    @Override
    protected void initData() {

    }

    private PhotoDBBean getPhotoDBBean(String key) {
        // Linear search by exact name, where the first match wins.
        for (PhotoDBBean bean : AllBeans) {
            if (bean.getName().equals(key)) {
                return bean;
            }
        }
        // On a miss the database reload runs off the main thread and this call returns null
        // without waiting. The new list replaces AllBeans when the query finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //从数据库获取数据
                AllBeans = MyApplication.photoDataBase.getPhotoDao().getPhotos();
            }
        }).start();

        return null;
    }
}
