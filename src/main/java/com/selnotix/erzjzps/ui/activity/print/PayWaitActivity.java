/*
 * Shows the details of one print order passed in by Intent and, while its status is 1, lets the
 * user pay for it. initViews reads two order beans, a creation time and an order string from the
 * Intent, starts the province postage request, and finds the matching Gds to decide whether the
 * rl_wechat row shows. However the postage request ends, initUI fills the views, starts the
 * 30-minute countdown for unpaid orders and calls getPhotoSpecs, whose two requests set add_id and
 * photo_specs. toPay refuses to run until both are set and then hands the order to PayUtils;
 * success, reported by its listener or by the "what" preference read in onResume, opens
 * PaySuccessActivity and closes this screen.
 */
package com.selnotix.erzjzps.ui.activity.print;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.ListDataResultBean;
import com.selnotix.erzjzps.bean.order.OrderBean;
import com.selnotix.erzjzps.bean.order.OrderListBean;
import com.selnotix.erzjzps.bean.print.AddressInfoBean;
import com.selnotix.erzjzps.bean.print.AddressProBean;
import com.selnotix.erzjzps.bean.print.PrintInfoBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.ui.activity.BaseActivity;
import com.selnotix.erzjzps.ui.activity.pay.PaySuccessActivity;
import com.selnotix.erzjzps.ui.adapter.PrintImgAdapter;
import com.selnotix.erzjzps.ui.view.RadioGroup;
import com.selnotix.erzjzps.utils.PayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class PayWaitActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_type_size)
    TextView tvTypeSize;
    @BindView(R.id.tv_px)
    TextView tvPx;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time2)
    TextView tvOrderTime2;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.tv_gds_price)
    TextView tvGdsPrice;
    @BindView(R.id.tv_gds_name)
    TextView tvGdsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_toPay)
    TextView btnToPay;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.tv_ctime)
    TextView tv_ctime;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.tv_postage)
    TextView tv_postage;


    @BindView(R.id.checkbox)
    RadioButton checkbox;
    @BindView(R.id.checkbox2)
    RadioButton checkbox2;
    @BindView(R.id.ll_toPay)
    View ll_toPay;
    @BindView(R.id.ll_express_name)
    LinearLayout llExpressName;
    @BindView(R.id.ll_express_no)
    LinearLayout llExpressNo;
    private String printcode;
    @BindView(R.id.pay_ll)
    RadioGroup pay_ll;

    /**
     * Order from the "jsonStr" extra; supplies the order number, consignee, address, describe
     * text, remark and photo count, and toPay refuses to run while it is null.
     */
    OrderBean orderBean;
    /**
     * Order from the "OrderInfo" extra; supplies price, status, shipping flag and express data,
     * and its goods_id, parsed as an integer, selects gds.
     */
    OrderListBean orderListBean;
    /**
     * Creation time in "yyyy-MM-dd HH:mm:ss" form, the start of the 30-minute payment window.
     */
    private String cTime;
    /**
     * Order string from the Intent, handed to PayUtils only when the gds id PayUtils already holds
     * matches gds.
     */
    private String orderStr;
    private Gds gds;
    /**
     * Postage as text, default "0", and the postage shown on screen. It is parsed with
     * Double.parseDouble for the button total, so it must stay numeric.
     */
    private String Postage = "0";

    /**
     * Stays -1 until the print-spec request finds a title matching the order's spec name; toPay
     * refuses while it is -1.
     */
    private int photo_specs = -1;
    /**
     * Stays -1 until the address request returns at least one address; toPay refuses while it is
     * -1.
     */
    private int add_id = -1;
    /**
     * Per-province postage rows from getData. While the list is empty, initUI falls back to the
     * cached "Postage" value.
     */
    List<AddressProBean.DataBean> dataBeans = new ArrayList<>();


    public static String TAG = "PayWaitActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_wait;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        tvTitle.setText("订单详情");
        Intent intent = getIntent();
        // initUI runs from the postage request's callbacks, so the views are filled only after
        // that request ends, not during initViews.
        if (intent != null) {
            orderBean = (OrderBean) intent.getSerializableExtra("jsonStr");
            orderListBean = (OrderListBean) intent.getSerializableExtra("OrderInfo");
            cTime = intent.getStringExtra("cTime");
            orderStr = intent.getStringExtra("orderStr");
            getData();
        }

        // Every Gds whose gid equals goods_id is taken in turn. payType runs for each match, and
        // when there are repeats, the last match stays in gds.
        for (int i = 0; i < DataSaveUtils.getInstance().getAllGds().size(); i++) {
            if (DataSaveUtils.getInstance().getAllGds().get(i).getGid() == Integer.valueOf(orderListBean.getGoods_id())) {
                gds = DataSaveUtils.getInstance().getAllGds().get(i);
                payType(gds);
            }

        }

        // Checking a button in pay_ll maps checkbox to type 2 and checkbox2 to type 3, then pays
        // at once. Any other id leaves positionPayType as it was but still calls toPay.
        pay_ll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton checkedButton = findViewById(checkedId);
                if (checkedButton.isChecked()) {
                    switch (checkedId) {
                        case R.id.checkbox:
                            positionPayType = 2;
                            break;
                        case R.id.checkbox2:
                            positionPayType = 3;
                            break;
                        default:
                            break;
                    }
                    toPay();
                }


            }
        });


    }

    /**
     * Loads per-province postage. Every outcome ends in initUI: on success the rows go into
     * dataBeans, while an unsuccessful response, an error or a failure falls back to the cached
     * "Postage" value, with "0" as the default.
     */
    private void getData() {

        HttpsUtils.getPro(new BaseCallback<AddressProBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("链接超时");
                Postage = SpUtils.getInstance().getString("Postage", "0");
                initUI();
            }

            @Override
            public void onSuccess(Response response, AddressProBean bean) {
                if (response.isSuccessful() && bean != null) {
                    dataBeans = bean.getData();
                } else {
                    Postage = SpUtils.getInstance().getString("Postage", "0");
                }
                initUI();


            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                Postage = SpUtils.getInstance().getString("Postage", "0");
                initUI();
            }
        });
    }

    /**
     * Shows rl_wechat only when four conditions all hold: the payway string contains "1", the
     * update config exists, its wxid is not empty, and mWxApi reports the app installed. The "1"
     * is matched as a substring, so "1,2" also matches. Every other case hides the row.
     */
    private void payType(Gds gds) {
        Log.e("支付类型", gds.getPayway() + "");
        Log.e("微信id", DataSaveUtils.getInstance().getWxId() + "");
        if (gds.getPayway().contains("1")) {
            if (DataSaveUtils.getInstance().getUpdate().getConfig() != null) {
                if (!DataSaveUtils.getInstance().getUpdate().getConfig().getWxid().equals("")) {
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

    /**
     * Builds both BigDecimals from the doubles' decimal strings, multiplies them and rounds to the
     * nearest whole number with Math.round. For example, 2.5 and 3 give 7.5, which becomes 8.0.
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return Math.round(b1.multiply(b2).doubleValue());
    }


    /**
     * Fills the screen from orderListBean first and then from orderBean, skipping the half whose
     * bean is null. The orderBean half also sets postage and the pay total and starts the spec
     * lookup.
     */
    private void initUI() {
        if (orderListBean != null) {
            tvOrderTime2.setText(String.valueOf(orderListBean.getCtime()));
            tvGdsPrice.setText("¥" + orderListBean.getPrice());

            // The two express rows appear only when both the express name and the express number
            // are non-empty.
            if (!TextUtils.isEmpty(orderListBean.getExpress_name()) && !TextUtils.isEmpty(orderListBean.getExpress_no())) {
                TextView tvExpressName = findViewById(R.id.tv_express_name);
                tvExpressName.setText(orderListBean.getExpress_name());

                TextView tvExpressNo = findViewById(R.id.tv_express_no);
                tvExpressNo.setText(orderListBean.getExpress_no());

                llExpressName.setVisibility(View.VISIBLE);
                llExpressNo.setVisibility(View.VISIBLE);
            } else {
                llExpressName.setVisibility(View.GONE);
                llExpressNo.setVisibility(View.GONE);
            }


            // Status 1 is the unpaid state: the pay controls show and the countdown may start. Any
            // other status hides payment and shows the shipped state when fahuo is 1, otherwise
            // the paid state.
            if (orderListBean.getStatus() == 1) {
                ll_toPay.setVisibility(View.VISIBLE);
                rb1.setChecked(true);
                tvOrderType.setText("待支付");
                long time = System.currentTimeMillis();
                // 下单30分钟后自动关闭，计算剩余时间
                long stringToDate = AppDataModel.getStringToDate(cTime, "yyyy-MM-dd HH:mm:ss") + 30 * 60 * 1000 - time;
                // For example, an order created 20 minutes ago leaves 1,800,000 − 1,200,000 =
                // 600,000 ms, a ten-minute countdown. Zero or less means the window has passed, so
                // no timer starts, although the pay controls stay visible.
                if (stringToDate > 0) {
                    startTime(stringToDate);
                }
            } else {
                findViewById(R.id.pay_ll).setVisibility(View.GONE);
                rb1.setChecked(false);
                ll_toPay.setVisibility(View.GONE);
                if (orderListBean.getFahuo() == 1) {
                    rb4.setChecked(true);
                    tvOrderType.setText("已发货");
                } else {
                    rb2.setChecked(true);
                    tvOrderType.setText("已支付");
                }
            }
            tvPrice.setText("¥" + orderListBean.getPrice());
        }
        if (orderBean != null) {
            tvOrderNum.setText(String.valueOf(orderBean.getOrder_no()));
            tvUserName.setText(orderBean.getConsignee() + " " + orderBean.getPhone());
            tvAddress.setText(String.valueOf(orderBean.getAddress()));
            // Index 1 is the spec name, later also matched against the print-spec titles, and
            // index 3 is the pixel size. The describe text therefore needs at least four
            // comma-separated parts.
            String[] split = orderBean.getDescribe().split(",");
            tvTypeSize.setVisibility(View.GONE);
            String name = split[1];
            // Three known spec names get longer display forms; any other name is shown unchanged.
            if (name.equals("一寸")) {
                name = "一寸照";
            } else if (name.equals("二寸")) {
                name = "二寸照";
            } else if (name.equals("简历照片")) {
                name = "简历照";
            }

            // When several provinces occur in the address, the last match wins, and with none the
            // postage stays 0. The value is cached under "Postage" as the fallback for later
            // failures.
            if (dataBeans.size() > 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (orderBean.getAddress().contains(dataBeans.get(i).getProvinceName())) {
                        Postage = String.valueOf(dataBeans.get(i).getPostage());
                        SpUtils.getInstance().putString("Postage", Postage);
                    }
                }
            } else {
                Postage = SpUtils.getInstance().getString("Postage", "0");
            }
            tv_postage.setText("¥" + Postage);
            // The button total adds the order price to Postage, both parsed as doubles, so a price
            // that is not numeric throws here.
            btnToPay.setText("立即支付：¥" + add(Double.parseDouble(orderListBean.getPrice()), Double.parseDouble(Postage)));


            tvTypeName.setText(name);
            // For example, "像素大小:295*413" becomes "295x413px".
            tvPx.setText(split[3].replace("像素大小:", "").replace("*", "x") + "px");
            List<String> list = new ArrayList<>();
            // The grid gets one entry per printed copy, each holding the same remark value, which
            // toPay also passes as the image path.
            for (int i = 0; i < Integer.parseInt(orderBean.getPhoto_count()); i++) {
                list.add(orderBean.getRemark());
            }
            PrintImgAdapter adapter = new PrintImgAdapter(list, Integer.parseInt(orderBean.getPhoto_count()));
            int col = Integer.parseInt(orderBean.getPhoto_count());
            // Counts up to 2 keep that many columns; larger counts use half, rounded up. For
            // example, 5 photos give 3 columns, and 6 also give 3.
            if (col > 2) {
                if (col % 2 > 0) {
                    col = col / 2 + 1;
                } else {
                    col = col / 2;
                }
            }
            rvPhoto.setLayoutManager(new GridLayoutManager(this, col));
            rvPhoto.setAdapter(adapter);
            // Runs only once orderBean is present, because the spec lookup reads its describe field.
            getPhotoSpecs();
        }

    }

    /**
     * Ticks once per second. When the time runs out the screen closes; the isFinishing checks stop
     * updates on a screen that is already closing, and a destroyed one (onDestroy calls onFinish)
     * closes nothing, as its recreated screen shares its place.
     */
    public void startTime(Long times) {
        tv_ctime.setVisibility(View.VISIBLE);
        Log.e(TAG, "startTime: " + times);
        mCountDownTimer = new CountDownTimer(times, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    tv_ctime.setText("剩" + AppDataModel.getDateToString(millisUntilFinished, "mm:ss自动关闭"));
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }

            }
        }.start();
    }

    /**
     * Timer for the unpaid-order countdown. It stays null until startTime runs and is set back to
     * null in onDestroy.
     */
    CountDownTimer mCountDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

    /**
     * Tapping rl_ali or rl_wechat pays only when that row's box is already checked. The first tap
     * only selects the payment type and checks its box.
     */
    @OnClick({R.id.iv_back, R.id.tv_copy, R.id.btn_toPay, R.id.rl_wechat, R.id.rl_ali})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copying is refused while the order number is empty.
                if (TextUtils.isEmpty(orderBean.getOrder_no())) {
                    ToastUtils.showShortToast("请稍后再试");
                    return;
                }
                copyContentToClipboard(String.valueOf(orderBean.getOrder_no()), this);
                ToastUtils.showLongToast("订单号复制成功");
                break;
            case R.id.rl_ali:
                positionPayType = 2;
                if (checkbox.isChecked()) {
                    toPay();
                }
                checkbox.setChecked(true);
                checkbox2.setChecked(false);

                break;
            case R.id.rl_wechat:
                positionPayType = 3;
                if (checkbox2.isChecked()) {
                    toPay();
                }
                checkbox.setChecked(false);
                checkbox2.setChecked(true);


                break;
            case R.id.btn_toPay:
                toPay();
                break;
        }
    }

    PayUtils mPayUtils;
    private int positionPayType = 2;

    /**
     * Checks photo_specs, then add_id, then orderBean. If any is unset, a retry toast shows and no
     * payment starts.
     */
    public void toPay() {
        if (photo_specs == -1) {
            ToastUtils.showShortToast("请稍后再试");
            return;
        }
        if (add_id == -1) {
            ToastUtils.showShortToast("请稍后再试");
            return;
        }
        if (orderBean == null) {
            ToastUtils.showShortToast("请稍后再试");
            return;
        }
        // PayUtils and its listener are created once and reused, so the gds id stored by the
        // previous toPay call can still be read below.
        if (mPayUtils == null) {
            mPayUtils = new PayUtils(this, new PayUtils.OnPayListener() {
                @Override
                public void onPaySuccess() {
                    Intent intent = new Intent(PayWaitActivity.this, PaySuccessActivity.class);
                    intent.putExtra("title", "实物冲印");
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onPayFail() {

                }
            });
        }
        mPayUtils.setImagePath(orderBean.getRemark());
        mPayUtils.setPrint_Repay(true);
        mPayUtils.setOrderID(orderBean.getOrder_no());
        mPayUtils.setCount(orderBean.getCount());
        mPayUtils.setAddr_id(add_id);
        mPayUtils.setPhoto_specs(photo_specs);
        mPayUtils.setPositionPayType(positionPayType);
        // setGdsId runs only after this check, so getGdsId() returns the id from the previous
        // call. The passed orderStr is reused only when that id equals gds's and orderStr is
        // non-empty; otherwise both stored strings are cleared.
        if (mPayUtils.getGdsId() != 0) {
            if (mPayUtils.getGdsId() == gds.getGid() && !TextUtils.isEmpty(orderStr)) {
                mPayUtils.setOrderStr(orderStr);
            } else {
                mPayUtils.setOrderStr("");
                mPayUtils.setWxJson("");
            }
        } else {
            mPayUtils.setOrderStr("");
            mPayUtils.setWxJson("");
        }
        mPayUtils.setGdsId(gds.getGid());
        mPayUtils.pay();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reads the shared "what" preference. "777" shows a failure toast and clears the value;
        // "888" opens PaySuccessActivity and closes this screen without clearing it; any other
        // value is ignored.
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString("what"))) {
            String what = SpUtils.getInstance().getString("what");
            switch (what) {
                case "777":
                    ToastUtils.showShortToast("支付失败");
                    SpUtils.getInstance().putString("what", "");
                    break;
                case "888":
                    Intent intent = new Intent(this, PaySuccessActivity.class);
                    intent.putExtra("title", "实物冲印");
                    startActivity(intent);
                    finish();
                    break;
            }

        }
    }

    /**
     * Starts the address request and the print-spec request independently, with no order between
     * them. A failure or error in either leaves its value at -1, so toPay keeps refusing.
     */
    private void getPhotoSpecs() {

        HttpsUtils.getAddress(new BaseCallback<ListDataResultBean<AddressInfoBean>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ListDataResultBean<AddressInfoBean> bean) {
                if (bean.isIssucc() && bean.getData() != null && bean.getData().size() > 0) {
                    // The first address returned becomes the delivery address id.
                    add_id = bean.getData().get(0).getId();
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });


        HttpsUtils.GetPrintSpecs(new BaseCallback<ListDataResultBean<PrintInfoBean>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ListDataResultBean<PrintInfoBean> bean) {
                if (bean.isIssucc() && bean.getData().size() > 0) {
                    String[] split = orderBean.getDescribe().split(",");
                    for (int i = 0; i < bean.getData().size(); i++) {
                        Log.e("kkkkkkk", "onSuccess: " + bean.getData().get(i).toString());
                        // The spec is matched on the raw name from describe, not on the display
                        // name built in initUI. When several titles match, the last one wins; with
                        // no match, photo_specs stays -1.
                        if (bean.getData().get(i).getTitle().equals(split[1])) {
                            photo_specs = bean.getData().get(i).getId();
                        }
                    }
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 复制内容到剪切板
     *
     * @param copyContent
     * @param context
     */
    public void copyContentToClipboard(String copyContent, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes in as a plain-text clip labelled "Label" and becomes the clipboard's
        // primary clip.
        ClipData clipData = ClipData.newPlainText("Label", copyContent);
        clipboardManager.setPrimaryClip(clipData);
    }
}
