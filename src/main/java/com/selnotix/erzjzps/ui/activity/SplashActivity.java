/*
 * Runs the launch screen. On first use it blocks everything behind a two-dialog agreement step.
 * After consent, whether stored or just given, it picks a splash-ad path from the ad configuration
 * and, in parallel, registers the device or fetches update and config data. Leaving the screen
 * always goes through goMain, which posts a delayed jump on mHander; ad completion, skip and
 * failure callbacks all route there, while showRestartDialog clears that handler so a pending jump
 * cannot fire once registration or config has failed. Preference flags carry the state between
 * launches: first registration, agreement consent, and when photo-type data was last cached.
 */
package com.selnotix.erzjzps.ui.activity;

import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Nads;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.selnotix.erzjzps.KsAds.GtSwitchAdUtils;
import com.selnotix.erzjzps.KsAds.KSSdkInitUtil;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.ExecuteTaskManager;
import com.selnotix.erzjzps.adset.TTAdManagerHolder;
import com.selnotix.erzjzps.adset.TTBannerAdUtil;
import com.selnotix.erzjzps.adset.utils.ActivityCollector;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.constants.AppConstans;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.rongyaoad.AppInfoConfig;
import com.selnotix.erzjzps.ui.dialog.AgreementDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Container that splash ad views replace their contents in; the load listener checks it for
     * null before adding anything.
     */
    @BindView(R.id.splash_container)
    FrameLayout mAdLayout;
    @BindView(R.id.splash_img)
    ImageView splashImg;
    /**
     * Carries goMain's delayed navigation runnables; showRestartDialog removes all of its pending
     * callbacks and messages.
     */
    private Handler mHander = new Handler();
    private AgreementDialog mDialog1;
    private AgreementDialog mDialog2;
    /**
     * Read once in onCreate and used by setData to choose registration or the update fetch.
     * registerId writes the preference to false after success, but this field keeps its launch
     * value.
     */
    private boolean isFirstRegister;
    private TTBannerAdUtil ttAdUtil;
    private SplashExpressAd mSplashExpressAd;
    /**
     * Receives the result of the load started by obtainAd. Success swaps the ad view into
     * mAdLayout; failure moves on after 1500 ms.
     */
    private final SplashAdLoadListener mAdLoadListener = new SplashAdLoadListener() {
        /**
         * 开屏加载到广告的回调
         */
        @Override
        public void onLoadSuccess(SplashExpressAd splashAd) {
            Log.e("TAG", "onLoadSuccess, ad load success");
            // Kept before the layout check, so the loaded ad is held even when no view can show
            // it.
            mSplashExpressAd = splashAd;
            if (mAdLayout == null) {
                Log.e("TAG", "onLoadSuccess, mRootView is null");
                return;
            }

            Log.e("TAG","onLoadSuccess isCachedData = " + mSplashExpressAd.isCachedData());

            View view = splashAd.getExpressAdView();
            // Logo and listener are set before the view is attached, so the ad shows with them
            // from the start.
            splashAd.setLogoResId(R.drawable.ic_launcher_background);
            splashAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e("TAG", " AdListener#onAdClosed");
                }
                @Override
                public void onAdImpression() {
                    Log.e("TAG", "AdListener#onAdImpression");
                }

                @Override
                public void onAdImpressionFailed(int code, String msg) {
                    Log.e("TAG", "AdListener#onAdImpressionFailed#msg:" + msg);
                }

                @Override
                public void onMiniAppStarted() {
                    Log.e("TAG", "AdListener#onMiniAppStarted");
                }

                // Skip is the only callback in this listener that leaves the screen, and it does
                // so without delay.
                @Override
                public void onAdSkip(int code) {
                    super.onAdSkip(code);
                    Log.e("TAG", "AdListener#onAdSkip");
                    goMain(0);
                }
            });
            // Clears the container first so only the ad view is shown in it.
            mAdLayout.removeAllViews();
            mAdLayout.addView(view);
        }

        /**
         * 开屏广告加载失败的回调
         */
        @Override
        public void onFailed(String errorCode, String errorMsg) {
            Log.e("TAG", "onFailed: code: " + errorCode + ", errorMsg: " + errorMsg);
            goMain(1500);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Paired with the removeActivity call in onDestroy.
        ActivityCollector.addActivity(this);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        // Default true means a fresh install counts as unregistered; the agreement default of
        // false means the dialog shows until it is confirmed.
        isFirstRegister = SpUtils.getInstance().getBoolean("geetol_first_register", true);
        boolean isConfirmUserAgreement = SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false);
        // Nothing that touches the network or ads starts before consent; setData runs either here
        // or from the first dialog's confirm.
        if (!isConfirmUserAgreement) {
            showUserDialog1();
        } else {
            setData();
        }

        // An alternate splash image is loaded only for the one distribution channel named here.
        if (ChannelUtil.isChannel(getApplication(), "huawei")) {
            Glide.with(this).load(R.mipmap.splash2).into(splashImg);
        }
    }

    /**
     * Fetches the photo-type list. A successful, non-empty response replaces the local photo table
     * and stamps the fetch time that initDatas compares against. An empty list changes nothing,
     * and failures only log. Offline, a toast is shown and no request is made.
     */
    private void getData() {
        if (Utils.isNetworkAvailable(this)) {
            HttpUtils.getInstance().post("http://photo-api.example/app/other.zhengjianzhao.get_photo_type", MapUtils.getCurrencyMap(), new BaseCallback<DataResultBean<List<PhotoDBBean>>>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {
                }

                @Override
                public void onSuccess(Response response, DataResultBean<List<PhotoDBBean>> result) {
                    if (response.isSuccessful()) {
                        if (result.getIssucc()) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                // Database work runs on its own thread. Every existing row is
                                // deleted before the new list is inserted, so the table mirrors
                                // the latest response.
                                new Thread(() -> {
                                    if (MyApplication.photoDataBase.getPhotoDao().getPhotos() != null
                                            && MyApplication.photoDataBase.getPhotoDao().getPhotos().size() > 0) {
                                        MyApplication.photoDataBase.getPhotoDao()
                                                .deleteAll(MyApplication.photoDataBase.getPhotoDao().getPhotos());
                                    }
                                    MyApplication.photoDataBase.getPhotoDao().addAll(result.getData());
                                }).start();

                                Log.i("获取尺寸数据", "成功:" + result.getData().size());
                                // Written on the callback's thread, which can happen before the
                                // insert thread has finished.
                                SpUtils.getInstance().putBoolean("is_request", true);
                                // android.icu's SimpleDateFormat needs API 24, so the timestamp is
                                // stored only there; initDatas, which reads it, is likewise
                                // reached only on API 24 and above.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // This pattern must match the one in initDatas, or parsing the
                                    // stored value there throws ParseException.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                    String date = sdf.format(new Date(System.currentTimeMillis()));
                                    SpUtils.getInstance().putString("current_time", date);
                                    Log.i("时间信息", ":" + date);
                                }
                            }
                        } else {
                            Log.e("获取尺寸数据", "失败" + result.getMsg());
                        }
                    } else {
                        Log.e("获取尺寸数据", "失败" + response.message());
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }
            });
        } else {
            ToastUtils.showShortToast("网络连接失败,请检查网络");
        }
    }

    /**
     * Starts two chains side by side: splash-ad selection, which ends in goMain, and device id
     * setup followed by registration or the update fetch, which can end in the restart dialog.
     */
    private void setData() {
        // 根据广告配置选择开屏广告的展示方式
        GtSwitchAdUtils.checkAndShowAd("开屏", new GtSwitchAdUtils.AdHandler() {
            @Override
            public void handleDefaultAd() {
                goMain(2500);
            }

            @Override
            public void handleZiyingAd(Nads ad) {
                goMain(2500);
            }

            @Override
            public void handleYoulianghuiAd(Nads ad) {
                goMain(2500);
            }

            @Override
            public void handleToutiaoAd(Nads ad) {
                if (TTBannerAdUtil.isAdSwtOpen()) {
                    if (!TextUtils.isEmpty("YOUR_TT_APP_ID")) {
                        ExecuteTaskManager.getInstance().init();
                        TTAdManagerHolder.init(getApplicationContext());
                    }
                }
                doAd();
            }

            @Override
            public void handleKsAd(Nads ad) {
                if (TTBannerAdUtil.isAdSwtOpen()) {
                    KSSdkInitUtil.initKSSDK(MyApplication.getInstance());
                    KsAdSDK.start();
                }
                // Only config type 1 loads a splash ad on this path; for other types nothing here
                // calls goMain.
                if (ad.getType() == 1) {
                    doKSAd();
                }
            }
        });
        // Generates a UUID and stores it under "geetol_device_id" whenever DeviceUtils reports no
        // stored id, so the id is created once and then reused.
        if (TextUtils.isEmpty(DeviceUtils.getSpDeviceId())) {
            String deviceId = DeviceUtils.getUUID();
            SpUtils.getInstance().putString("geetol_device_id", deviceId);
        }
        // On first launch registration comes first; registerId calls getUpdateInfo only after the
        // server accepts it.
        if (isFirstRegister) {
            registerId();
        } else {
            getUpdateInfo();
        }
    }

    /**
     * Builds an ad slot from AppInfoConfig's slot id with load type 0; results arrive in
     * mAdLoadListener.
     */
    public void obtainAd()
    {
        Log.e("obasda","111111111");

        AdSlot adSlot = new AdSlot.Builder().setSlotId(AppInfoConfig.getSlotId(this)).setLoadType(0).build();

        SplashAdLoad splashAdLoad = new SplashAdLoad.Builder().setSplashAdLoadListener(mAdLoadListener).setAdSlot(adSlot).build();

        splashAdLoad.loadAd();
    }

    /**
     * Makes a request only when the stored "ali_oss_param" is empty or is the literal text "null";
     * the callbacks here have empty bodies.
     */
    private void getAliOssData() {
        String ossData = SpUtils.getInstance().getString("ali_oss_param");
        if (TextUtils.isEmpty(ossData) || ossData.equals("null")) {
            HttpsUtils.getAliOss(new BaseCallback<ResultBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onSuccess(Response response, ResultBean bean) {


                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }
            });
        }
    }

    /**
     * The cached UpdateBean acts as a fallback. If the request fails or the device is offline, a
     * cached bean lets startup continue through goToNext; without one, the restart dialog blocks.
     * checkLogin is called right after the request is queued and does not wait for its result.
     */
    private void getUpdateInfo() {
        getAliOssData();
        // Read before the request so the callbacks decide using the previously cached value.
        UpdateBean updateBean = DataSaveUtils.getInstance().getUpdate();
        if (Utils.isNetworkAvailable(SplashActivity.this)) {
            HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {
                    if (updateBean != null) {
                        goToNext();
                    } else {
                        showRestartDialog();
                    }
                }

                @Override
                public void onSuccess(Response response, UpdateBean bean) {
                    if (bean != null && bean.getIssucc()) {
                        goToNext();
                        // A non-empty getWxid value overwrites AppConstans.WX_APP_ID before
                        // registerToWX runs, so the registration uses the server's id.
                        if (!TextUtils.isEmpty(bean.getConfig().getWxid())) {
                            AppConstans.WX_APP_ID = bean.getConfig().getWxid();
                            MyApplication.getInstance().registerToWX();
                        }
                    } else {
                        // A server rejection only shows its message; neither goToNext nor the
                        // restart dialog follows.
                        if (bean != null && Utils.isNotEmpty(bean.getMsg())) {
                            ToastUtils.showLongToast(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    if (updateBean != null) {
                        goToNext();
                    } else {
                        showRestartDialog();
                    }
                }
            });
        } else {
            if (updateBean != null) {
                goToNext();
            } else {
                showRestartDialog();
            }
        }
        checkLogin();
    }

    /**
     * Does not navigate itself; leaving the screen is handled by goMain from the ad paths.
     * initDatas is limited to API 24 and above because it uses the ICU formatter.
     */
    private void goToNext() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initDatas();
        }
        // A second getAliOssData call, on a worker thread; its stored-value check decides whether
        // a request is actually made.
        new Thread(() -> getAliOssData()).start();
    }

    /**
     * Loads a splash ad with a scene built from getADcode(4, 1). That code must be a numeric
     * string, or Long.valueOf throws NumberFormatException. Load errors move on after 2.5 s; a
     * loaded ad goes to addView.
     */
    private void doKSAd() {
        Log.d("ADLogUtils", "快手启动 doKSAd");
        // 创建 KsScene
        KsScene scene = KSSdkInitUtil.createKSSceneBuilder(Long.valueOf(GtSwitchAdUtils.getADcode(4, 1))).build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("ADLogUtils", "loadSplashScreenAd_onError--开屏广告请求失败,code: " + code + "---msg:" + msg);
                goMain(2500);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.e("ADLogUtils", "onRequestResult:开屏广告广告填充,adNumber: " + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                Log.e("ADLogUtils", "onSplashScreenAdLoad:开始数据返回成功 ");
                addView(ksSplashScreenAd);
            }
        });
    }

    /**
     * Returns early when the activity is finishing, so no view is attached to a closing window.
     * Show errors, the end of the ad, a skip and a null view each lead to goMain after 2.5 s.
     * Clicks and the download-tips dialog events only log.
     */
    private void addView(KsSplashScreenAd ksSplashScreenAd) {
        if (isFinishing()) {
            return;
        }
        View splashView = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.e("ADLogUtils", "onAdClicked:开屏广告点击 ");
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Log.e("ADLogUtils", "onAdShowError: 开屏广告显示错误 " + code + " extra " + extra);
                goMain(2500);
            }

            @Override
            public void onAdShowEnd() {
                Log.e("ADLogUtils", "onAdShowEnd: 开屏广告显示结束 ");
                goMain(2500);
            }

            @Override
            public void onAdShowStart() {
                Log.e("ADLogUtils", "onAdShowStart: 开屏广告显示开始 ");
            }

            @Override
            public void onSkippedAd() {
                Log.e("ADLogUtils", "onSkippedAd: 用户跳过开屏广告 ");
                goMain(2500);
            }

            @Override
            public void onDownloadTipsDialogShow() {
                Log.e("ADLogUtils", "onDownloadTipsDialogShow: 开屏广告显示下载合规弹窗 ");

            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                Log.e("ADLogUtils", "onDownloadTipsDialogDismiss: 开屏广告关闭下载合规弹窗 ");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                Log.e("ADLogUtils", "onDownloadTipsDialogCancel: 开屏广告取消下载合规弹窗 ");
            }
        });
        if (splashView == null) {
            goMain(2500);
        } else {
            //添加广告
            ViewGroup container = (ViewGroup) this.findViewById(R.id.splash_container);
            container.removeAllViews();
            // MATCH_PARENT on both axes makes the ad fill the whole splash container.
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(splashView);
        }

    }

    /**
     * Decides whether to re-fetch photo-type data. With no recorded fetch, it fetches now.
     * Otherwise it compares the stored time with now and fetches when the gap is 7 or more whole
     * days. For example, a gap of 7 days and 1 hour gives 7, so it fetches; 6 days and 23 hours
     * gives 6, so it skips. A ParseException is logged and no fetch is made.
     */
    private void initDatas() {
        if (SpUtils.getInstance().getBoolean("is_request", false)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            try {
                Date sinceDate = sdf.parse(SpUtils.getInstance().getString("current_time"));
                // Formatting and then parsing drops milliseconds, so both dates have the stored
                // value's one-second precision.
                Date currentDate = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
                long distance = getTimeDistance(sinceDate, currentDate);
                if (distance >= 7) {
                    // Cleared before the fetch, so if it fails or returns an empty list, the next
                    // launch fetches again right away.
                    SpUtils.getInstance().putBoolean("is_request", false);
                    getData();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            getData();
        }
    }

    /**
     * 获取两个日期之间相隔的天数
     */
    public static long getTimeDistance(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        long time1 = cal1.getTimeInMillis();
        long time2 = cal2.getTimeInMillis();
        // 1000 * 3600 * 24 = 86,400,000 ms per day, which still fits in an int.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return between_days;
    }

    /**
     * Wires both jumpToNext callbacks into goMain, one immediate and one with the given delay, and
     * then loads the splash into mAdLayout. If anything in the try throws, it re-initialises
     * ExecuteTaskManager and TTAdManagerHolder and repeats the setup once. That retry is outside
     * the try, so an exception there reaches the caller.
     */
    private void doAd() {
        try {
            ttAdUtil = new TTBannerAdUtil(this);
            ttAdUtil.setOnJumpToNext(new TTBannerAdUtil.OnJumpToNext() {
                @Override
                public void jumpToNext() {
                    goMain(0);
                }

                @Override
                public void jumpToNext(long jumpDelay) {
                    goMain(jumpDelay);
                }
            });
            ttAdUtil.loadSplashAd(mAdLayout);
        } catch (Exception e) {
            e.printStackTrace();
            ExecuteTaskManager.getInstance().init();
            TTAdManagerHolder.init(getApplicationContext());
            ttAdUtil = new TTBannerAdUtil(this);
            ttAdUtil.setOnJumpToNext(new TTBannerAdUtil.OnJumpToNext() {
                @Override
                public void jumpToNext() {
                    goMain(0);
                }

                @Override
                public void jumpToNext(long jumpDelay) {
                    goMain(jumpDelay);
                }
            });
            ttAdUtil.loadSplashAd(mAdLayout);
        }
    }

    /**
     * 检查登录
     */
    private void checkLogin() {
        // Runs only when online and a user id is stored. A rejection shows the server message and
        // logs; no state is changed here, and failures are silent.
        if (Utils.isNetworkAvailable(SplashActivity.this) && !TextUtils.isEmpty(Utils.getUserId())) {
            HttpUtils.getInstance().checkLogin(new BaseCallback<ResultBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onSuccess(Response response, ResultBean bean) {
                    if (bean != null) {
                        if (bean.isIssucc()) {
                            Log.e("校验登录:", "已经登录过");
                        } else {
                            if (Utils.isNotEmpty(bean.getMsg())) {
                                ToastUtils.showLongToast(bean.getMsg());
                            }
                            Log.e("校验登录:", "已在别机登录，本机下线");
                        }
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }
            });
        }
    }

    /**
     * Offline, request failure and error all lead to the restart dialog. A success continues with
     * getUpdateInfo, and a server rejection only shows its message.
     */
    private void registerId() {
        if (Utils.isNetworkAvailable(SplashActivity.this)) {
            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {
                    showRestartDialog();
                }

                @Override
                public void onSuccess(Response response, ResultBean result) {
                    if (result != null) {
                        if (result.isIssucc()) {
                            getUpdateInfo();
                            // Set after getUpdateInfo has been started, so the next launch skips
                            // registration and goes straight to the update fetch.
                            SpUtils.getInstance().putBoolean("geetol_first_register", false);
                        } else {
                            if (Utils.isNotEmpty(result.getMsg())) {
                                ToastUtils.showLongToast(result.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    showRestartDialog();
                }
            });
        } else {
            showRestartDialog();
        }
    }

    public void showRestartDialog() {
        // Without registration or config the app can't go on: the splash's pending move to the
        // next screen is dropped, so the dialog's button is the way out.
        mHander.removeCallbacksAndMessages(null);
        // Only the OK button's id is registered. Pressing it dismisses the dialog when the
        // activity is not finishing, then finishes the activity.
        int[] listenedItems = {R.id.dialog_bt_ok};
        CenterDialog dialog = new CenterDialog(this, R.layout.gt_dialog_restart_app, listenedItems, false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            int viewId = view.getId();
            if (viewId == R.id.dialog_bt_ok) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        // Shown only while the activity is alive. Turning off outside-touch and back-key cancel
        // leaves the button as the only input.
        if (!isFinishing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    /*
     * 延迟指定时间后跳转到下一个页面
     * */
    private void goMain(long jumpDelay) {
        mHander.postDelayed(() -> {
            new Thread(() -> {
                AppDataModel.beanList = MyApplication.photoDataBase.getPhotoDao().getPhotos();
                AppDataModel.unPayOrderBeans = MyApplication.photoDataBase.getOrderDao().getAllOrder();
            }).start();
            //开关打开且未登录时先进入登录页
            if (ChannelUtil.isSwtOpen("")) {
                // The login screen is chosen only when no user id is stored and "IsFirstLogin" has
                // not been set to false.
                if (TextUtils.isEmpty(Utils.getUserId()) && SpUtils.getInstance().getBoolean("IsFirstLogin", true)) {
                    startActivity(new Intent(this, CodeLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else {
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            Log.e("iiiiiii", "goMain: " + jumpDelay);
            finish();
            //设置淡进淡出
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }, jumpDelay);
    }

    /**
     * 用户隐私协议
     */
    private void showUserDialog1() {
        if (mDialog1 == null) {
            mDialog1 = new AgreementDialog(this, new AgreementDialog.onDialogClickListener() {
                @Override
                public void onConfirm() {
                    setData();
                }

                @Override
                public void onCancel() {
                    showUserDialog2();
                }
            });
        }
        /*隐藏通知栏*/
        ImmersionBar.with(this, mDialog1)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        if (!mDialog1.isShowing() && !isFinishing()) {
            mDialog1.show();
        }
    }

    /**
     * Its confirm reopens the first dialog and its cancel finishes the activity, so the user moves
     * between the two dialogs until they accept or close the app.
     */
    private void showUserDialog2() {
        if (mDialog2 == null) {
            mDialog2 = new AgreementDialog(this, new AgreementDialog.onDialogClickListener() {
                @Override
                public void onConfirm() {
                    showUserDialog1();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
        /*隐藏通知栏*/
        ImmersionBar.with(this, mDialog2)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .statusBarDarkFont(true)
                .init();
        if (!mDialog2.isShowing() && !isFinishing()) {
            mDialog2.show();
            String agreement = "十分抱歉，若您不同意本应用的《隐私政策》和《用户协议》,我们将无法为您提供服务。";
            agreement += "\n\n";
            // Applied after show, and each time the dialog is shown.
            mDialog2.setButtonText("关闭应用", "查看协议", false, agreement);
        }
    }

    @Override
    protected void onDestroy() {
        // Only messages with what 0 are removed here.
        if (mHander != null) {
            mHander.removeMessages(0);
        }
        // Showing dialogs are dismissed before the activity goes away, and the references are
        // dropped so a later showUserDialog call would build new ones.
        if (mDialog1 != null) {
            if (mDialog1.isShowing()) {
                mDialog1.dismiss();
            }
            mDialog1 = null;
        }
        if (mDialog2 != null) {
            if (mDialog2.isShowing()) {
                mDialog2.dismiss();
            }
            mDialog2 = null;
        }
        if (ttAdUtil != null) {
            ttAdUtil.destroy();
        }

        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
