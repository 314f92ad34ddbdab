/*
 * Shows the order screen for an ID photo: it resolves the product and price from cached update
 * data, sizes a preview, shows an eight-copy sheet, lets the user choose coin balance, Alipay or
 * WeChat, and hands the order to PayUtils. Intent extras read in initViews feed getPrice,
 * getImgUrl and initUI in that order, so those fields must be set before any switch or click
 * listener fires. A background download in returnBitMap fills the shared bitmap and mergedBitmap
 * fields, which saveAlbum writes to the gallery after payment, after a free trial, or when
 * onResume finds a success flag. The dress-up and refine switches rerun the price and image steps,
 * and the balance fetched in initData decides the default payment type.
 */
package com.selnotix.erzjzps.ui.activity.pay;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.order.PayInfoBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.activity.BaseActivity;
import com.selnotix.erzjzps.ui.activity.CodeLoginActivity;
import com.selnotix.erzjzps.ui.activity.print.PayPrintActivity;
import com.selnotix.erzjzps.ui.adapter.PayPhotoAdapter;
import com.selnotix.erzjzps.ui.dialog.EditCenterDialog;
import com.selnotix.erzjzps.ui.view.RadioGroup;
import com.selnotix.erzjzps.utils.FileUtils;
import com.selnotix.erzjzps.utils.PayUtils;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;
import com.selnotix.erzjzps.utils.glide.BitmapUtils;
import com.selnotix.erzjzps.utils.glide.PicUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 下单界面
 */
public class PayActivity extends BaseActivity {
    /**
     * Eight copies of the current image URL, shown by PayPhotoAdapter in a four-column grid;
     * cleared and refilled whenever a switch changes.
     */
    List<String> photoList = new ArrayList<>();
    /**
     * Spec rows (pixel size, DPI, file size range) filled once in initUI.
     */
    List<PayInfoBean> payInfoBeans = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_photo_final)
    ImageView ivPhotofinal;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.rv_pay_info)
    RecyclerView rvPayInfo;
    @BindView(R.id.shuiyin)
    View shuiyin;
    /**
     * Image names for the four variants; getImgUrl picks one from isDressUp and isRefined. An
     * empty MD5Name2 hides the dress-up switch and blocks turning it on.
     */
    String MD5Name;
    String MD5Name2;
    String MD5Name3;
    String MD5Name4;
    /**
     * Order creation time, parsed as yyyy-MM-dd HH:mm:ss to start the payment countdown.
     */
    String cTime;
    /**
     * Output pixel size parsed from pixSize, such as 295 and 413 from "295x413"; used for the
     * preview, the downloaded bitmap's scale and the sheet spacing.
     */
    private int pixWidth;
    private int pixHeight;
    /**
     * Print size in millimetres, displayed with its x turned into *.
     */
    String size;
    String pixSize;
    String name;
    String path;
    String dressCode;
    /**
     * Product id; when present getPrice matches by id instead of by the switch-derived dressCode.
     */
    String gid;
    int activityId;
    /**
     * Anything other than 1 switches the screen to a read-only order view; only 1 allows the
     * countdown.
     */
    int status;
    int dpi;
    /**
     * File size bounds in kb; max also chooses the JPEG quality in save2Album.
     */
    int max;
    int min;
    /**
     * Price from the intent, shown only in the order view for status other than 1; price holds the
     * product price from getPrice.
     */
    String orderPrice;
    String no;
    String price;
    /**
     * Product chosen by getPrice; its gid, name, original price and payway drive the UI and the
     * payment call.
     */
    private Gds gds;
    private boolean isDressUp;
    private boolean isRefined;
    @BindView(R.id.tv_gds_name)
    TextView tvGdsName;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.tv_gds_price)
    TextView tvGdsPrice;
    @BindView(R.id.tv_gds_price2)
    TextView tvGdsPrice2;
    @BindView(R.id.tv_price_gray)
    TextView tvPriceGray;
    @BindView(R.id.tv_price_gray1)
    TextView tvPriceGray1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_type_size)
    TextView tvTypeSize;
    @BindView(R.id.tv_px)
    TextView tvPx;
    @BindView(R.id.tv_dpi)
    TextView tvDpi;
    @BindView(R.id.tv_ye)
    TextView tvYE;
    @BindView(R.id.tv_yems)
    TextView tvYEMS;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_mm)
    TextView tvMm;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rl_pzj)
    View rlPzj;
    @BindView(R.id.btn_toPay)
    TextView btn_toPay;
    @BindView(R.id.pay_ll)
    RadioGroup pay_ll;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.switch_s)
    Switch switchS;
    @BindView(R.id.switch_jx)
    Switch switchjx;

    @BindView(R.id.ll_switch)
    LinearLayout ll_switch;
    @BindView(R.id.ll_jx)
    LinearLayout ll_jx;
    /**
     * Low-balance dialog, kept in a field so its left button can dismiss it.
     */
    EditCenterDialog mCenterDialog;
    @BindView(R.id.checkbox)
    RadioButton checkbox;
    @BindView(R.id.checkbox2)
    RadioButton checkbox2;
    @BindView(R.id.checkbox3)
    RadioButton checkbox3;


    /**
     * Finishes the screen when the 30-minute payment window from cTime runs out; cancelled in
     * onDestroy.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Existing order string, reused by toPay only when PayUtils still holds the same product id.
     */
    String orderStr;
    /**
     * Latest update data from initData; its VIP balance decides whether coin payment is offered.
     */
    UpdateBean bean;
    PayPhotoAdapter payPhotoAdapter;
    /**
     * Created lazily on the first toPay and reused, so its stored product id can be compared on
     * later attempts.
     */
    PayUtils mPayUtils;

    /**
     * 正装 / 精修开关切换
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Handles both switches: the one with id switch_s sets isDressUp, any other sets
        // isRefined. Turning dress-up on without MD5Name2 only shows a toast and leaves isDressUp
        // unchanged. After updating the flag it redoes the price lookup, rebuilds the image URL,
        // restarts the sheet download and refreshes every price label and the payment default,
        // mirroring initUI and initData.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.switch_s && TextUtils.isEmpty(MD5Name2)) {
                ToastUtils.showShortToast("暂无正装信息，请先添加");
                return;
            }
            if (buttonView.getId() == R.id.switch_s) {
                isDressUp = isChecked;
            } else {
                isRefined = isChecked;
            }
            // Clearing first keeps the list at exactly eight items after the loop below.
            photoList.clear();
            // Must precede the price labels, since it replaces price and gds for the new flag
            // combination.
            getPrice();
            imgAliOssPath = getImgUrl();
            // Mode 0 rebuilds mergedBitmap in the background so a later save uses the new variant.
            returnBitMap(imgAliOssPath, 0);
            for (int i = 0; i < 8; i++) {
                photoList.add(imgAliOssPath);
            }
            payPhotoAdapter.replaceData(photoList);
            tvGdsName.setText("" + gds.getName());
            tvGdsPrice.setText("" + price);
            tvOriginal.setText("" + gds.getOriginal());
            tvGdsPrice2.setText("" + price);
            tvPriceGray.setText("" + price);
            tvPriceGray1.setText("" + price);
            tvPrice.setText("" + price);
            // The free-trial label on tvPrice appears only when this channel check passes, the
            // is_first_save preference is still true (default true) and the named switch is open.
            if (ChannelUtil.isChannel(getApplication(), "oppo") &&
                    SpUtils.getInstance()
                            .getBoolean("is_first_save", true) &&
                    ChannelUtil.isSwtOpen("S5076365")) {
                tvPrice.setText("首次免费体验");
            }
            // Balance and original price are both truncated to int before comparing, so a balance
            // of "12.5" against an original of "12.9" compares 12 with 12 and counts as enough.
            // Enough balance selects coin payment (type 1); otherwise Alipay (type 2) becomes the
            // default.
            if (bean != null && !TextUtils.isEmpty(bean.getVip()
                                                      .getBalance()) &&
                    Double.valueOf(bean.getVip()
                                       .getBalance()).intValue() > 0) {
                tvYE.setText(bean.getVip()
                                 .getBalance());
                if (Double.valueOf(bean.getVip()
                                       .getBalance()).intValue() >= Double.valueOf(gds.getOriginal()).intValue()) {
                    tvYEMS.setText("可以抵扣");
                    rlPzj.setVisibility(View.VISIBLE);
                    positionPayType = 1;
                    checkbox3.setChecked(true);
                } else {
                    tvYEMS.setText("不足抵扣");
                    positionPayType = 2;
                    checkbox.setChecked(true);
                }
            } else {
                tvYE.setText("0");
                tvYEMS.setText("不足抵扣");
                positionPayType = 2;
                checkbox.setChecked(true);
            }
            Glide.with(PayActivity.this)
                    .load(imgAliOssPath)
                    .into(ivPhoto);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Rerunning initData on return, such as after VIPActivity, refreshes the balance shown and the
     * default payment type.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void initData() {
        // Without a network nothing is requested and the balance labels keep their previous state.
        if (Utils.isNetworkAvailable(this)) {
            // Callbacks other than onSuccess do nothing, so a failed request leaves bean
            // unchanged.
            HttpUtils.getInstance().updateAllData(new BaseCallback<UpdateBean>() {
                @Override
                public void onRequestBefore() {
                }

                @Override
                public void onSuccess(Response response, UpdateBean updateBean) {
                    // Stores the new data in bean so the VIP button can pass its balance on, then
                    // applies the same balance rule as the switch listener.
                    if (response.isSuccessful()) {
                        bean = updateBean;

                        // Uses gds, so getPrice must already have set it through initViews before
                        // this callback arrives.
                        if (!TextUtils.isEmpty(bean.getVip()
                                                   .getBalance()) &&
                                Double.valueOf(bean.getVip()
                                                   .getBalance()).intValue() > 0) {
                            tvYE.setText(bean.getVip()
                                             .getBalance());
                            if (Double.valueOf(bean.getVip()
                                                   .getBalance()).intValue() >= Double.valueOf(gds.getOriginal()).intValue()) {
                                tvYEMS.setText("可以抵扣");
                                rlPzj.setVisibility(View.VISIBLE);
                                positionPayType = 1;
                                checkbox3.setChecked(true);
                            } else {
                                tvYEMS.setText("不足抵扣");
                                positionPayType = 2;
                                checkbox.setChecked(true);
                            }
                        } else {
                            tvYE.setText("0");
                            tvYEMS.setText("不足抵扣");
                            positionPayType = 2;
                            checkbox.setChecked(true);
                        }
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }
            });
        }
    }

    /**
     * Reads every order extra, applies the switch states and builds the image path before initUI
     * draws the screen.
     */
    @Override
    protected void initViews() {
        tvTitle.setText("保存电子照");
        Intent intent = getIntent();
        if (null != intent) {
            MD5Name = intent.getStringExtra("MD5Name");
            MD5Name2 = intent.getStringExtra("MD5Name2");
            MD5Name3 = intent.getStringExtra("MD5Name3");
            MD5Name4 = intent.getStringExtra("MD5Name4");
            // Value 1 means the image URL is built from the MD5 names; any other value uses the
            // path extra as given.
            activityId = intent.getIntExtra("from_activity", -1);
            path = intent.getStringExtra("path");
            no = intent.getStringExtra("no");
            gid = intent.getStringExtra("gid");
            orderPrice = intent.getStringExtra("price");
            pixSize = intent.getStringExtra("pixSize");
            size = intent.getStringExtra("size");
            status = intent.getIntExtra("status", -1);
            // Defaults: 300 DPI and a 1 to 2048 kb range when the extras are missing.
            dpi = intent.getIntExtra("dpi", 300);
            name = intent.getStringExtra("name");
            min = getIntent().getIntExtra("min", 1);
            max = getIntent().getIntExtra("max", 2048);
            isDressUp = intent.getBooleanExtra("isDressUp", false);
            isRefined = intent.getBooleanExtra("isRefined", false);
            // Setting the switches here happens before initUI attaches the listener, so these
            // calls do not trigger a reload.
            if (isDressUp){
                switchS.setChecked(true);
            }
            if (isRefined){
                switchjx.setChecked(true);
            }
            cTime = intent.getStringExtra("cTime");
            orderStr = intent.getStringExtra("orderStr");
            // Runs before initUI, which reads gds and price.
            getPrice();
            // pixSize must hold a width and height separated by x, such as "295x413"; anything
            // else throws here.
            String[] pixParts = pixSize.split("x");
            pixWidth = Integer.parseInt(pixParts[0]);
            pixHeight = Integer.parseInt(pixParts[1]);
            Log.e("ppppp", "MD5Name2:" + MD5Name2);
            if (activityId == 1) {
                imgAliOssPath = getImgUrl();
                Log.d("图片链接", "imgAliOssPath:" + imgAliOssPath);
            } else {
                imgAliOssPath = path;
                Log.d("图片链接", "md5Name:" + imgAliOssPath);
            }
            initUI();
        }
    }

    /**
     * 支付类型提示
     */
    private void payType(Gds gds) {
        // Shows the WeChat row only when the product's payway contains "1", update config and
        // mWxApi both exist, the configured wx id is non-empty and the WeChat app is installed;
        // every other case hides it.
        Log.e("支付类型", "" + gds.getPayway());
        Log.e("微信id", "" + DataSaveUtils.getInstance().getWxId());
        // payWay 含 1 表示支持微信支付
        if (gds.getPayway()
                .contains("1")) {
            if (DataSaveUtils.getInstance()
                    .getUpdate()
                    .getConfig() != null &&
                    MyApplication.mWxApi != null) {
                if (!DataSaveUtils.getInstance()
                        .getUpdate()
                        .getConfig()
                        .getWxid()
                        .equals("")) {
                    if (MyApplication.mWxApi.isWXAppInstalled()) {
                        rlWechat.setVisibility(View.VISIBLE);
                    } else {
                        rlWechat.setVisibility(View.GONE);
                    }
                } else {
                    rlWechat.setVisibility(View.GONE);
                }
            } else {
                rlWechat.setVisibility(View.GONE);
            }
        } else {
            rlWechat.setVisibility(View.GONE);
        }
    }

    // 支付方式：1 金币 2 支付宝 3 微信
    private int positionPayType = 2;
    /**
     * Eight references to the same scaled bitmap, filled in returnBitMap and merged into one
     * sheet.
     */
    Bitmap []  bitmaps = new Bitmap[8];
    /**
     * 浮点型乘法
     *
     * @param d1
     * @param d2
     * @return
     */
    public static double mul(double d1, double d2) {
        // Goes through decimal strings so the product avoids binary rounding, then rounds to the
        // nearest whole number, so mul(295, 0.05) gives 14.75 and returns 15.0.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return Math.round(b1.multiply(b2)
                            .doubleValue());
    }
    /**
     * Fills labels from the fields set in initViews, sizes the preview, builds the photo grid,
     * attaches the switch listener, starts the payment countdown and begins the sheet download.
     */
    private void initUI() {

        tvPriceGray.getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvPriceGray1.getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvOriginal.getPaint()
                .setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);  //抗锯齿 + 中划线
        tvGdsName.setText(gds.getName());
        tvTypeName.setText(name);
        tvOriginal.setText(gds.getOriginal() + "");
        tvGdsPrice.setText(price + "");
        tvGdsPrice2.setText(price + "");
        tvPriceGray.setText(price + "");
        tvPriceGray1.setText(price + "");
        tvPrice.setText(price + "");
        tvTypeSize.setText(size + "mm");
        tvTypeSize.setVisibility(View.GONE);
        tvPx.setText(pixSize + "px");
        tvMm.setText(pixSize.replace("x", "*") + "px  |  " + size.replace("x", "*") + "mm");
        tvDpi.setText(dpi + "DPI");
        tvSize.setText(min + "~" + max + "kb");
        // In the order view the pay button and payment choices are hidden, the print entry and
        // order number and time are shown, and tvGdsPrice2 shows orderPrice instead of price.
        if (status != 1) {
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setText("实物冲印");
            tvTitle.setText("电子照订单");
            findViewById(R.id.ll_toPay).setVisibility(View.GONE);
            findViewById(R.id.pay_ll).setVisibility(View.GONE);
            findViewById(R.id.ll_info).setVisibility(View.VISIBLE);
            TextView tvNo = findViewById(R.id.tv_order_num);
            tvNo.setText(no);
            tvGdsPrice2.setText(orderPrice + "");
            TextView tvCTime = findViewById(R.id.tv_order_time2);
            tvCTime.setText(cTime);
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);

        final ViewGroup.LayoutParams layoutParams = ivPhoto.getLayoutParams();

        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        // The preview starts at dpToPx of the pixel size, grows by 10% until it reaches 20% of
        // screen height and 40% of width, then shrinks by 10% until within 10% and 30% for square
        // photos or 17% and 37% otherwise. On a 1080x2340 screen a square starting at 300 grows
        // 330, 363, 399, 438, 481, then shrinks 432, 388, 349, 314, 282, 253, 227, stopping at 227
        // once it is at most 234 and 324.
        layoutParams.width = dpToPx(pixWidth);
        layoutParams.height = dpToPx(pixHeight);
        while (layoutParams.height < heightPixels * 0.2 || layoutParams.width < widthPixels * 0.4) {
            // Both sides scale by the same factor with int truncation, so the aspect ratio only
            // drifts by rounding.
            layoutParams.height = (int) (layoutParams.height * 1.1);
            layoutParams.width = (int) (layoutParams.width * 1.1);
        }
        if (pixWidth == pixHeight) {
            while (layoutParams.height > heightPixels * 0.1 || layoutParams.width > widthPixels * 0.3) {
                layoutParams.height = (int) (layoutParams.height * 0.9);
                layoutParams.width = (int) (layoutParams.width * 0.9);
            }
        } else {
            while (layoutParams.height > heightPixels * 0.17 || layoutParams.width > widthPixels * 0.37) {
                layoutParams.height = (int) (layoutParams.height * 0.9);
                layoutParams.width = (int) (layoutParams.width * 0.9);
            }
        }
        // The watermark view shares the same params, so it always covers the preview exactly.
        shuiyin.setLayoutParams(layoutParams);
        ivPhoto.setLayoutParams(layoutParams);
        // The dress-up switch row is shown only when a dress-up image exists.
        if (!TextUtils.isEmpty(MD5Name2)) {
            ll_switch.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(getImgUrl())
                    .into(ivPhotofinal);
        } else {
            ll_switch.setVisibility(View.GONE);
        }
        // The refine row is hidden only when both refined names are null.
        if (MD5Name3 == null && MD5Name4 == null) {
            ll_jx.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(imgAliOssPath)
                .into(ivPhoto);

        for(int i=0;i<8;i++){
            photoList.add(imgAliOssPath);
        }

        // The adapter gets the screen size and unscaled dp size so it can size cells itself; its
        // last argument is passed as 0.
        payPhotoAdapter = new PayPhotoAdapter(widthPixels,heightPixels,photoList,dpToPx(pixWidth),dpToPx(pixHeight), 0);
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhoto.setAdapter(payPhotoAdapter);

        payInfoBeans.add(new PayInfoBean("像素大小", pixSize + "px"));
        payInfoBeans.add(new PayInfoBean("打印分辨率", dpi + "DPI"));
        payInfoBeans.add(new PayInfoBean("文件大小", min + "~" + max + "kb"));
        // Attached after the initial setChecked calls in initViews so those do not reload the
        // screen.
        switchS.setOnCheckedChangeListener(mOnCheckedChangeListener);
        switchjx.setOnCheckedChangeListener(mOnCheckedChangeListener);
        long tempTime = System.currentTimeMillis();
        boolean haveTime = !TextUtils.isEmpty(cTime);
        // Only a status 1 order with a creation time gets a timer, running until 30 minutes
        // (1,800,000 ms) after cTime; an order made 10 minutes ago closes the screen after about
        // 20 minutes, and an expired one starts no timer.
        if (status == 1 & haveTime) {
            long payTime = AppDataModel.getStringToDate(cTime, "yyyy-MM-dd HH:mm:ss") + 1000 * 60 * 30;
            long time = payTime - tempTime;
            if (time > 0) {
                startTime(time);
            }
        }
        //修改免费试用
        if (isXiaoMiChannel() &&
                SpUtils.getInstance()
                        .getBoolean("is_first_save", true) &&
                ChannelUtil.isSwtOpen("S5076364")) {
            btn_toPay.setText("首次免费体验");
        }

        if (ChannelUtil.isChannel(getApplication(), "oppo") &&
                SpUtils.getInstance()
                        .getBoolean("is_first_save", true) &&
                ChannelUtil.isSwtOpen("S5076365")) {
            btn_toPay.setText("首次免费体验");
        }
        // Starts building mergedBitmap so it is ready by the time a save happens.
        returnBitMap(imgAliOssPath, 0);
    }

    /**
     * Counts down in one-second ticks with no tick work; onFinish closes the screen only if it is
     * not already finishing or destroyed.
     */
    public void startTime(Long time) {
        Log.e("PayActivity", "startTime: " + time);
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
            }
        }.start();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and cleared so it cannot fire after destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
        EventBus.getDefault()
                .unregister(this);
        // Recycles the last bitmap downloaded by returnBitMap.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * URL of the variant currently shown; set in initViews and by the switch listener, and used
     * for downloads, saving and the order JSON.
     */
    private String imgAliOssPath;

    /**
     * Picks price and gds from the cached product list, then refreshes the WeChat row through
     * payType. With gid set it matches by product id; otherwise it maps the switches to dressCode
     * and matches product values. The loop never breaks, so when several items match, the last one
     * wins.
     */
    private void getPrice() {
        if (!TextUtils.isEmpty(gid)) {
            for (int i = 0; i < DataSaveUtils.getInstance()
                    .getUpdate()
                    .getGds()
                    .size(); i++) {
                // Compares with ==, an int comparison if getGid returns int; gid must parse as an
                // integer or Integer.valueOf throws.
                if (DataSaveUtils.getInstance()
                        .getUpdate()
                        .getGds()
                        .get(i)
                        .getGid() ==
                        Integer.valueOf(gid)) {
                    // Price comes from getUpdate().getGds() while gds comes from getAllGds() at
                    // the same index, so both lists must share order and length.
                    price = DataSaveUtils.getInstance()
                            .getUpdate()
                            .getGds()
                            .get(i)
                            .getPrice();
                    gds = DataSaveUtils.getInstance()
                            .getAllGds()
                            .get(i);
                }
            }

        } else {
            // Mapping: dress-up only gives "0", dress-up with refine "3", refine only "4", and
            // neither "1".
            dressCode = "0";
            if (isDressUp&&!isRefined){
                dressCode = "0";
            }
            else if (isDressUp&&isRefined){
                dressCode = "3";
            }
            else
            if (!isDressUp&&isRefined){
                dressCode = "4";
            }
            else {
                dressCode = "1";
            }

            for (int i = 0; i < DataSaveUtils.getInstance()
                    .getUpdate()
                    .getGds()
                    .size(); i++) {
                Log.e("ssssssss", "getName: " + DataSaveUtils.getInstance()
                        .getUpdate()
                        .getGds()
                        .get(i)
                        .getName() + ",getValue: " + DataSaveUtils.getInstance()
                        .getUpdate()
                        .getGds()
                        .get(i)
                        .getValue());
                if (DataSaveUtils.getInstance()
                        .getUpdate()
                        .getGds()
                        .get(i)
                        .getValue()
                        .equals(dressCode)) {
                    price = DataSaveUtils.getInstance()
                            .getUpdate()
                            .getGds()
                            .get(i)
                            .getPrice();
                    gds = DataSaveUtils.getInstance()
                            .getAllGds()
                            .get(i);
                }
                // A name containing 修复 also matches the item with value "3", so for such photos
                // that item takes over when it comes later in the list.
                if (name.contains("修复")&&
                        DataSaveUtils.getInstance()
                                .getUpdate()
                                .getGds()
                                .get(i)
                                .getValue()
                                .equals("3")) {
                    price = DataSaveUtils.getInstance()
                            .getUpdate()
                            .getGds()
                            .get(i)
                            .getPrice();
                    gds = DataSaveUtils.getInstance()
                            .getAllGds()
                            .get(i);
                }
            }

        }
        // gds stays at its previous value if nothing matched, and payType then reads that product.
        payType(gds);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One handler for every clickable view; payment rows only set positionPayType and the checked
     * radio, while btn_toPay starts payment.
     */
    @OnClick({R.id.btn_toPay, R.id.iv_back, R.id.rl_wechat, R.id.tv_copy, R.id.tv_save, R.id.rl_ali, R.id.ll_pzjpay, R.id.rl_pzj, R.id.checkbox3, R.id.tv_pzjpay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回按钮
                finish();
                break;
            case R.id.btn_toPay:
                //下单支付
                toPay();
                break;
            case R.id.ll_pzjpay:
            case R.id.tv_pzjpay:
                // When the channel requires login, a missing user id sends the user to code login
                // instead of VIPActivity.
                if (ChannelUtil.isPayNeedLogin()) {
                    if (TextUtils.isEmpty(Utils.getUserId())) {
                        ToastUtils.showShortToast("请先登录");
                        toNextActivity(CodeLoginActivity.class);
                        return;
                    }
                }
                Intent intent = new Intent(PayActivity.this, VIPActivity.class);
                // Passes the balance from the last update, or null when initData has not yet
                // succeeded.
                intent.putExtra("balance", bean == null ? null : bean.getVip()
                        .getBalance());
                startActivity(intent);
                break;
            case R.id.rl_ali:
                //标记支付方式 支付宝
                checkbox.setChecked(true);
                positionPayType = 2;
                break;
            case R.id.rl_pzj:
            case R.id.checkbox3:
                // Decides by the label text that the balance rule wrote: a short balance opens a
                // recharge dialog and re-checks the radio for the previous choice, checkbox for
                // type 2 and checkbox2 otherwise.
                if (tvYEMS.getText()
                        .equals("不足抵扣")) {
                    mCenterDialog = new EditCenterDialog(PayActivity.this, "金币余额不足", "建议您"
                            + "去充值" + "或选择其它支付方式", true, new EditCenterDialog.onDialogClickListener() {

                        @Override
                        public void onRight() {
                            if (ChannelUtil.isPayNeedLogin()) {
                                if (TextUtils.isEmpty(Utils.getUserId())) {
                                    ToastUtils.showShortToast("请先登录");
                                    toNextActivity(CodeLoginActivity.class);
                                } else {
                                    Intent intent = new Intent(PayActivity.this, VIPActivity.class);
                                    intent.putExtra("balance", bean == null ? null : bean.getVip()
                                            .getBalance());
                                    startActivity(intent);
                                }
                            }else {
                                Intent intent = new Intent(PayActivity.this, VIPActivity.class);
                                intent.putExtra("balance", bean == null ? null : bean.getVip()
                                        .getBalance());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onLeft() {
                            mCenterDialog.dismiss();
                        }
                    });

                    if (positionPayType == 2) {
                        checkbox.setChecked(true);
                    } else {
                        checkbox2.setChecked(true);
                    }
                    if (!mCenterDialog.isShowing()) {
                        mCenterDialog.show();
                    }
                } else {
                    //标记支付方式 金币
                    checkbox3.setChecked(true);
                    positionPayType = 1;
                }
                break;
            case R.id.rl_wechat:
                //标记支付方式 微信
                checkbox2.setChecked(true);
                positionPayType = 3;
                break;
            case R.id.tv_copy:
                //订单号复制
                if (TextUtils.isEmpty(no)) {
                    ToastUtils.showShortToast("请稍后再试");
                    return;
                }
                copyContentToClipboard(String.valueOf(no), this);
                ToastUtils.showLongToast("订单号复制成功");
                break;
            // Forwards the photo and switch extras to the print screen; gid, order number, price,
            // cTime and orderStr are not passed on.
            case R.id.tv_save: {
                //实物冲印
                Intent intentOne = new Intent(PayActivity.this, PayPrintActivity.class)
                        .putExtra("MD5Name", MD5Name)
                        .putExtra("MD5Name2", MD5Name2)
                        .putExtra("MD5Name3", MD5Name3)
                        .putExtra("MD5Name4", MD5Name4)
                        .putExtra("from_activity", activityId)
                        .putExtra("path", path)
                        .putExtra("pixSize", pixSize)
                        .putExtra("size", size)
                        .putExtra("dpi", dpi)
                        .putExtra("status", status)
                        .putExtra("name", name)
                        .putExtra("min", min)
                        .putExtra("max", max)
                        .putExtra("isRefined", isRefined)
                        .putExtra("isDressUp", isDressUp);
                startActivity(intentOne);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 下单支付
     */
    private void toPay() {
        // Order of checks: login when required, then the two free-trial tests which open the trial
        // dialog instead of paying, then payment through PayUtils.
        if (ChannelUtil.isPayNeedLogin()) {
            if (TextUtils.isEmpty(Utils.getUserId())) {
                ToastUtils.showShortToast("下单前请先登录账号");
                toNextActivity(CodeLoginActivity.class);
                return;
            }
        }
        if (isXiaoMiChannel() &&
                SpUtils.getInstance()
                        .getBoolean("is_first_save", true) &&
                ChannelUtil.isSwtOpen("S5076364")) {
            showEditDialog();
            return;
        }

        if (ChannelUtil.isChannel(getApplication(), "oppo") &&
                SpUtils.getInstance()
                        .getBoolean("is_first_save", true) &&
                ChannelUtil.isSwtOpen("S5076365")) {
            showEditDialog();
            return;
        }

        // The checked radio is the final source of truth, so the payment type matches what is
        // displayed even if positionPayType was set elsewhere.
        if (checkbox.isChecked()) {
            positionPayType = 2;
        } else if (checkbox2.isChecked()) {
            positionPayType = 3;
        } else {
            positionPayType = 1;
        }

        if(mPayUtils == null){
            // On success the album entry is recorded with "2" and both the merged sheet and the
            // single image are saved.
            mPayUtils = new PayUtils(this,new PayUtils.OnPayListener() {
                @Override
                public void onPaySuccess() {
                    mPayUtils.addAlbumBean("2");
                    saveAlbum(imgAliOssPath,mergedBitmap);
                }

                @Override
                public void onPayFail() {

                }
            });
        }



        // The JSON and image path are set on every call, so a switch change after a failed attempt
        // is still sent.
        mPayUtils.setJsonString(stringToJson());
        mPayUtils.setImagePath(imgAliOssPath);
        // An earlier order string is reused only for the same nonzero product id; otherwise both
        // the order string and WeChat JSON are cleared so a stale order is not reused for another
        // product.
        if(mPayUtils.getGdsId() != 0 && mPayUtils.getGdsId() == gds.getGid() && !TextUtils.isEmpty(orderStr)){
            mPayUtils.setOrderStr(orderStr);
        }else{
            mPayUtils.setOrderStr("");
            mPayUtils.setWxJson("");
        }

        // Stored after the comparison above so the next call compares against this product.
        mPayUtils.setGdsId(gds.getGid());
        if(!TextUtils.isEmpty(no)){
            mPayUtils.setOrderNo(no);
        }
        mPayUtils.setPositionPayType(positionPayType);
        mPayUtils.pay();
    }

    /**
     * 免费试用dialog
     */
    private void showEditDialog() {
        // Confirming the trial skips payment and saves straight away; save2Album then sets
        // is_first_save to false so the trial is offered once.
        EditCenterDialog editCenterDialog = new EditCenterDialog(this, "免费试用",
                "试用次数剩余1次，确认要使用吗？",
                true, new EditCenterDialog.onDialogClickListener() {
            @Override
            public void onRight() {
                saveAlbum(imgAliOssPath,mergedBitmap);
            }

            @Override
            public void onLeft() {
            }
        });
        if (!editCenterDialog.isShowing()) {
            editCenterDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty value under the key what is handled once and then cleared: "888" saves the
        // photo and records the album entry, "777" shows a payment failure toast, and any other
        // value is left in place.
        if (!TextUtils.isEmpty(SpUtils.getInstance()
                .getString("what"))) {
            String string = SpUtils.getInstance()
                    .getString("what");
            switch (string) {
                case "888":
                    saveAlbum(imgAliOssPath,mergedBitmap);
                    SpUtils.getInstance()
                            .putString("what", "");
                    if (mPayUtils != null) {
                        mPayUtils.addAlbumBean("2");
                    }
                    break;
                case "777":
                    //支付失败
                    ToastUtils.showShortToast("支付失败");
                    SpUtils.getInstance()
                            .putString("what", "");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存到相册
     */
    private void saveAlbum(String path, Bitmap bitmap) {
        // Saves the eight-copy sheet only if its background build has finished, then downloads the
        // single image again in mode 1 to save it too.
        if (bitmap != null) {
            FileUtils.saveImageToGallery(this, bitmap);
        }
        returnBitMap(path, 1);
    }

    /**
     * Downloads url on a new thread, decodes it and scales it to pixWidth by pixHeight using
     * BitmapUtils. Mode 1 saves the result through save2Album; any other mode fills all eight
     * slots with it and builds mergedBitmap. A malformed URL, such as the empty string getImgUrl
     * returns without a base URL, ends the thread quietly.
     */
    public  void returnBitMap(final String url, int mode) {
        new Thread(() -> {
            URL imageUrl = null;
            try {
                imageUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (imageUrl == null) {
                return;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // Written to the shared field from this worker thread; onDestroy recycles whatever
                // it holds last.
                bitmap = BitmapFactory.decodeStream(is);
                // A stream that is not a decodable image leaves the previous sheet and saves
                // nothing.
                if (bitmap == null) {
                    is.close();
                    return;
                }
                bitmap = BitmapUtils.createScaledBitmap(bitmap, pixWidth, pixHeight);
                bitmap = BitmapUtils.zoomImage(bitmap, this.pixWidth, this.pixHeight);


                Log.e("save2Album", "bitmappixWidth: " + bitmap.getWidth() + ",bitmappixHeight：" + bitmap.getHeight());
                if (bitmap != null && mode == 1) {
                    save2Album(bitmap, url);
                } else {
                    // All eight entries point at one bitmap, so the sheet holds eight identical
                    // copies.
                    Arrays.fill(bitmaps,bitmap);
                    mergeBitmaps(bitmaps);
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private Bitmap mergedBitmap;

    private void mergeBitmaps(Bitmap []parts) {
        // Gap between copies is 5% of the pixel width rounded by mul, so a 295 px width gives 15.
        mergedBitmap = PicUtil.addBitmaps((int) mul(pixWidth, 0.05), parts);
    }

    Bitmap bitmap = null;

    /**
     * Writes the photo as JPEG into the pictures folder under the app name, naming the file with
     * the current milliseconds followed by the URL's last path segment; a url ending in /abc.jpg
     * gives the millisecond count then abc.jpg.
     */
    private void save2Album(Bitmap photo, final String url) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String[] spResult = url.split("/");
        String fileName = spResult[spResult.length - 1];
        File file = new File(appDir, System.currentTimeMillis() + fileName);
        // Quality is 100 only when max is 2048; 500 and every other value give 50.
        int quality = 50;
        if (max == 2048) {
            quality = 100;
        } else if (max == 500) {
            quality = 50;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            // Cleared only after a successful write, so a failed save keeps the free trial
            // available.
            SpUtils.getInstance()
                    .putBoolean("is_first_save", false);
            onSaveSuccess(file, this);


        } catch (IOException e) {
            // Runs on the download thread, so the toast is posted to the UI thread.
            runOnUiThread(() -> ToastUtils.showShortToast("保存失败"));
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveSuccess(File file, Context context) {
        // Posted to the UI thread because save2Album runs on the worker thread; it asks the media
        // scanner to index the file, then opens PaySuccessActivity.
        runOnUiThread(() -> {
            // 通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
            Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
            intent.putExtra("title", "电子照保存");
            intent.putExtra("info2", "免费次数已使用");
            startActivity(intent);
        });


    }

    /**
     * 是否小米渠道
     */
    public boolean isXiaoMiChannel() {
        // Any exception while reading the channel yields false, as do a null application context
        // and an empty channel value.
        boolean isXiaoMi = false;
        try {
            if (MyApplication.getContext() != null) {
                String channelValue = getChannelValue();
                if (!TextUtils.isEmpty(channelValue)) {
                    // Case-insensitive substring match on the manifest channel value.
                    isXiaoMi = channelValue.toLowerCase().contains("xiaomi");
                    Log.i("SaveActivity", "channel is：" + channelValue);
                }
            }
        } catch (Exception e) {
        }
        return isXiaoMi;
    }

    /**
     * 读取清单中的渠道名
     */
    private String getChannelValue() {
        // Reads the APP_CHANNEL entry from manifest meta-data, returning the empty string when the
        // package info cannot be loaded.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null) {
            return "";
        }
        return applicationInfo.metaData.getString("APP_CHANNEL");
    }

    /**
     * 复制内容到剪贴板
     */
    public void copyContentToClipboard(String content, Context context) {
        // Puts the text on the primary clip under the label "Label".
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", content));
    }

    /**
     * Chooses the image name from the switches: dress-up with refine uses MD5Name4, dress-up alone
     * MD5Name2, refine alone MD5Name3, and neither MD5Name. Returns the base URL from
     * QiNiuYunUtil, a slash and that name, or the empty string when no base URL is set.
     */
    public String getImgUrl() {
        String imgName = "";
        if (isDressUp) {
            if (isRefined) {
                imgName = MD5Name4;
            } else {
                imgName = MD5Name2;
            }
        } else {
            if (isRefined) {
                imgName = MD5Name3;
            } else {
                imgName = MD5Name;
            }
        }
        String imgAliOssPath = "";

        if (!TextUtils.isEmpty(QiNiuYunUtil.URL)) {
            imgAliOssPath = QiNiuYunUtil.URL + "/" + imgName;
            Log.d("图片链接", "imgAliOssPath:" + this.imgAliOssPath + imgName);
        }

        return imgAliOssPath;
    }

    /**
     * 初始化JSON
     */
    private String stringToJson() {
        // Builds a seven-string list in fixed order (image URL, pixel size, mm size, name,
        // dress-up flag, refine flag, product id) and serializes it with GsonUtils, so readers of
        // this JSON depend on the position of each entry.
        List<String> template = new ArrayList<>();
        template.add(imgAliOssPath);
        template.add(pixSize);
        template.add(size);
        template.add(name);
        if (isDressUp) {
            template.add("true");
        } else {
            template.add("false");
        }
        if (isRefined) {
            template.add("true");
        } else {
            template.add("false");
        }
        template.add(String.valueOf(gds.getGid()));
        return GsonUtils.getStringFromBean(template);
    }

}
