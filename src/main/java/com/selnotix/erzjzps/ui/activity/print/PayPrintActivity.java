/*
 * Confirmation screen for ordering prints of one processed photo: it reads the photo and size
 * details from the launching intent, prices the order from the cached goods list, shows a scaled
 * preview and a grid of copies per sheet, and hands the order to PayUtils. initViews runs first
 * and sets the price, image link and layout. Each onResume calls getData, which always chains into
 * getInfo to load the print specs and the saved address; both paths end in initAddressUI, which
 * sets postage and rebuilds the grid. Totals are recomputed by text watchers on the quantity and
 * postage fields. A payment result stored under "what" in SpUtils is acted on at the next resume.
 */
package com.selnotix.erzjzps.ui.activity.print;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.ListDataResultBean;
import com.selnotix.erzjzps.bean.print.AddressInfoBean;
import com.selnotix.erzjzps.bean.print.AddressProBean;
import com.selnotix.erzjzps.bean.print.PrintInfoBean;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.ui.activity.BaseActivity;
import com.selnotix.erzjzps.ui.activity.CodeLoginActivity;
import com.selnotix.erzjzps.ui.activity.pay.PaySuccessActivity;
import com.selnotix.erzjzps.ui.adapter.PayPhotoAdapter;
import com.selnotix.erzjzps.ui.view.RadioGroup;
import com.selnotix.erzjzps.utils.PayUtils;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class PayPrintActivity extends BaseActivity {

    static String TAG = PayPrintActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.number)
    TextView numberTv;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_info1)
    TextView tvInfo1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.switch_jx)
    Switch switchjx;
    @BindView(R.id.ll_jx)
    LinearLayout ll_jx;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.size_tv)
    TextView tvSize;
    private int dpi;

    @BindView(R.id.btn_toPay)
    TextView btnToPay;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_type_size)
    TextView tvTypeSize;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.xg_tv)
    TextView tvXG;
    @BindView(R.id.tv_by)
    TextView tvBy;
    @BindView(R.id.tv_postage)
    TextView tv_postage;
    @BindView(R.id.checkbox)
    RadioButton checkbox;
    @BindView(R.id.checkbox2)
    RadioButton checkbox2;
    @BindView(R.id.pay_ll)
    RadioGroup pay_ll;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_dpi)
    TextView tv_dpi;
    private PayPhotoAdapter payPhotoAdapter;
    //图片链接
    private String imgAliOssPath;
    /**
     * MD5Name to MD5Name4 are four image names from the intent; getImgUrl picks one of them from
     * the isDressUp and isRefined flags.
     */
    private String MD5Name;
    private String MD5Name2;
    private String MD5Name3;
    private String MD5Name4;
    private int activityId;
    private String path;
    private String pixSize;
    private int pixWidth;
    private int pixHeight;
    private int status;
    private String size;
    private String name;
    List<PrintInfoBean> printInfoBeans = new ArrayList<>();
    /**
     * Starts at 1 and is replaced by the loaded address id in initAddressUI or by the id returned
     * from AddressActivity; toPay sends it to PayUtils.
     */
    private int addr_id = 1;//地址id
    /**
     * Keeps the id picked on the address page so the next address load selects that entry rather
     * than the first one.
     */
    private int chosenAddrId;//地址页选中的地址id
    /**
     * Stays 0 until the print-spec list holds a title equal to name.
     */
    private int photo_specs = 0;//规格id
    private int min;//最小值
    private int max;//最大值
    private int count = 1;//数量
    /**
     * Copies per sheet; it drives the grid size and the sheet count label and is replaced by the
     * matching print spec's number.
     */
    private int number = 8;//每版张数

    private int spanCount;
    private boolean isDressUp;
    private boolean isRefined;
    private String price;
    private Gds gds;
    PayUtils mPayUtils;
    private List<String> photoList = new ArrayList<>();
    private AddressInfoBean addressInfoBean = null;
    /**
     * Postage is kept as text because it is both written into tv_postage and parsed with
     * Double.parseDouble for the total.
     */
    String Postage = "0";
    List<AddressProBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_print;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
        // A "888" value opens the success screen and finishes this one, while "777" shows a
        // failure toast. Both clear the flag first so the same result is not handled again on a
        // later resume.
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString("what"))) {
            switch (SpUtils.getInstance().getString("what")) {
                case "888":
                    SpUtils.getInstance().putString("what", "");
                    Intent intent = new Intent(this, PaySuccessActivity.class);
                    intent.putExtra("title", "实物冲印");
                    startActivity(intent);
                    finish();
                    break;
                case "777":
                    ToastUtils.showShortToast("支付失败");
                    SpUtils.getInstance().putString("what", "");
                    break;
            }
        }
        // Dropping PayUtils here means the next toPay builds a new one, so any order string cached
        // in it lasts only until the screen resumes again.
        if (mPayUtils != null) {
            mPayUtils = null;
        }
    }

    private void getData() {
        // Loads the per-province postage table into dataBeans. Every callback, including failures,
        // goes on to getInfo, so specs and the address still load. If the call fails, dataBeans
        // keeps its previous contents.
        HttpsUtils.getPro(new BaseCallback<AddressProBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("链接超时");
                getInfo();
            }

            @Override
            public void onSuccess(Response response, AddressProBean proBean) {
                if (response.isSuccessful() && proBean != null) {
                    dataBeans = proBean.getData();
                }
                getInfo();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                getInfo();

            }
        });
    }

    @Override
    protected void initViews() {
        tvTitle.setText("提交订单");

        Intent intent = getIntent();
        if (intent != null) {
            MD5Name = intent.getStringExtra("MD5Name");
            MD5Name2 = intent.getStringExtra("MD5Name2");
            MD5Name3 = intent.getStringExtra("MD5Name3");
            MD5Name4 = intent.getStringExtra("MD5Name4");

            activityId = intent.getIntExtra("from_activity", -1);
            path = intent.getStringExtra("path");
            pixSize = intent.getStringExtra("pixSize");
            size = intent.getStringExtra("size");
            status = intent.getIntExtra("status", -1);
            dpi = intent.getIntExtra("dpi", 300);
            name = intent.getStringExtra("name");
            min = getIntent().getIntExtra("min", 1);
            max = getIntent().getIntExtra("max", 2048);

            isDressUp = intent.getBooleanExtra("isDressUp", false);
            isRefined = intent.getBooleanExtra("isRefined", false);
            if (isRefined) switchjx.setChecked(true);

            // The refine switch row is hidden when neither refined image name was passed, since
            // there is no refined image to switch to.
            if (TextUtils.isEmpty(MD5Name3) && TextUtils.isEmpty(MD5Name4))
                ll_jx.setVisibility(View.GONE);
            switchjx.setOnCheckedChangeListener(mOnCheckedChangeListener);
            // getPrice must run before initUI, because initUI parses price and payType reads gds.
            getPrice();

            // pixSize is expected as "<width>x<height>" in pixels. For example, "600x800" gives
            // pixWidth 600 and pixHeight 800.
            String[] split = pixSize.split("x");
            pixWidth = Integer.parseInt(split[0]);
            pixHeight = Integer.parseInt(split[1]);

            // Only when from_activity is 1 is the link rebuilt from the image names; otherwise the
            // intent's path is used as it is.
            if (activityId == 1) {
                imgAliOssPath = getImgUrl();
            } else {
                imgAliOssPath = path;
            }

            initUI();
            payType(gds);

            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a value strictly between 0 and 100 updates count and the labels; any
                    // other non-empty value leaves count as it was. Clearing the field writes "1"
                    // back, which fires this watcher again and sets count to 1.
                    if (!TextUtils.isEmpty(s.toString()) && (Double.parseDouble(s.toString()) > 0 && Double.parseDouble(s.toString()) < 100)) {
                        numberTv.setText("数量:" + Integer.valueOf(etNum.getText().toString()) + "版  (共" + (number * Integer.valueOf(etNum.getText().toString())) + "张)");
                        tvSize.setText("x" + Integer.valueOf(etNum.getText().toString()));
                        count = Integer.parseInt(etNum.getText().toString().trim());
                    } else {
                        if (TextUtils.isEmpty(s.toString())) {
                            etNum.setText("1");
                            etNum.setSelection(1);
                        }
                    }
                    // The total is rebuilt from price, count and Postage through mul1 and add on
                    // every edit, including edits made by the plus and minus buttons.
                    tvPrice.setText("" + add(mul1(Double.parseDouble(price), count), Double.parseDouble(Postage)));
                    tvPrice1.setText("" + add(mul1(Double.parseDouble(price), count), Double.parseDouble(Postage)));
                }
            });

            tv_postage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // initAddressUI sets Postage before writing it into tv_postage, so this
                    // watcher already reads the new postage when it recomputes the total.
                    tvPrice.setText("" + add(mul1(Double.parseDouble(price), count), Double.parseDouble(Postage)));
                    tvPrice1.setText("" + add(mul1(Double.parseDouble(price), count), Double.parseDouble(Postage)));
                }
            });
        }
        pay_ll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking either radio button picks the pay type and starts payment at once:
                // checkbox uses 2 and checkbox2 uses 3.
                if (((RadioButton) PayPrintActivity.this.findViewById(checkedId)).isChecked()) {
                    switch (checkedId) {
                        case R.id.checkbox:
                            positionPayType = 2;
                            break;
                        case R.id.checkbox2:
                            positionPayType = 3;
                            break;
                    }
                    toPay();
                }
            }
        });
    }

    /**
     * Scans the cached goods for value "2", or "5" when refined, and a name containing "修复" also
     * matches value "3". The loop does not stop at a match, so the last matching entry wins. gds
     * is taken from getAllGds at the same index, which relies on both lists having the same order.
     */
    private void getPrice() {
        for (int i = 0; i < DataSaveUtils.getInstance().getUpdate().getGds().size(); i++) {
            Log.e("ssssssss", "getName: " + DataSaveUtils.getInstance().getUpdate().getGds().get(i).getName() + ",getValue: " + DataSaveUtils.getInstance().getUpdate().getGds().get(i).getValue());
            String gds_value = "2";
            if (isRefined) {
                gds_value = "5";
            }
            if (DataSaveUtils.getInstance().getUpdate().getGds().get(i).getValue().equals(gds_value)) {
                price = DataSaveUtils.getInstance().getUpdate().getGds().get(i).getPrice();
                gds = DataSaveUtils.getInstance().getAllGds().get(i);
            }

            if (name.contains("修复") && DataSaveUtils.getInstance().getUpdate().getGds().get(i).getValue().equals("3")) {
                price = DataSaveUtils.getInstance().getUpdate().getGds().get(i).getPrice();
                gds = DataSaveUtils.getInstance().getAllGds().get(i);
            }

        }
        payType(gds);
    }

    /**
     * The rl_wechat row is shown only when the goods payway contains "1", the config is present,
     * its wxid is non-empty and mWxApi reports the app installed; every other case hides it.
     */
    private void payType(Gds gds) {
        Log.e("支付类型", gds.getPayway() + "");
        Log.e("微信id", DataSaveUtils.getInstance().getWxId() + "");
        if (gds.getPayway().contains("1")) {
            if (DataSaveUtils.getInstance().getUpdate().getConfig() != null) {
                if (!DataSaveUtils.getInstance().getUpdate().getConfig().getWxid().equals("")) {
                    //检测微信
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
     * Toggling the refine switch swaps between the plain and refined goods entry and image. It
     * refills photoList with number copies of the new link, then refreshes the unit price, total,
     * sheet label and preview.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
            isRefined = isCheck;
            photoList.clear();
            getPrice();
            imgAliOssPath = getImgUrl();
            photoList.clear();
            for (int i = 0; i < number; i++) {
                photoList.add(imgAliOssPath);
            }
            payPhotoAdapter.replaceData(photoList);

            tvInfo1.setText("" + price);
            tvPrice.setText("" + add(mul1(Double.parseDouble(price), count), Double.parseDouble(Postage)));
            tvPrice1.setText("" + add(mul1(Double.parseDouble(price), count), Double.parseDouble(Postage)));
            numberTv.setText("数量:" + Integer.valueOf(etNum.getText().toString()) + "版  (共" + (number * Integer.valueOf(etNum.getText().toString())) + "张)");
            Glide.with(PayPrintActivity.this).load(imgAliOssPath).into(ivPhoto);
        }
    };

    /**
     * 初始化图片
     */
    private void initUI() {
        // The preview starts at dpToPx of the pixel size and is scaled in steps that keep its
        // aspect ratio, up to the nearest step and truncation.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        ViewGroup.LayoutParams layoutParams = ivPhoto.getLayoutParams();

        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        layoutParams.width = dpToPx(pixWidth);
        layoutParams.height = dpToPx(pixHeight);

        // 先放大到至少屏幕的四分之一，再缩小到不超过四分之一
        while (layoutParams.height < heightPixels * 0.25 || layoutParams.width < widthPixels * 0.25) {
            layoutParams.height = (int) (layoutParams.height * 1.1);
            layoutParams.width = (int) (layoutParams.width * 1.1);
        }
        while (layoutParams.height > heightPixels * 0.25 || layoutParams.width > widthPixels * 0.25) {
            layoutParams.height = (int) (layoutParams.height * 0.9);
            layoutParams.width = (int) (layoutParams.width * 0.9);
        }
        layoutParams.height = (int) mul(layoutParams.height, 0.9);
        layoutParams.width = (int) mul(layoutParams.width, 0.9);

        ivPhoto.setLayoutParams(layoutParams);
        Glide.with(this).load(imgAliOssPath).placeholder(R.mipmap.face).into(ivPhoto);
        photoList.clear();
        for (int i = 0; i < number; i++) {
            photoList.add(imgAliOssPath);
        }
        numberTv.setText(number + "张/版");

//        刷新适配器
        payPhotoAdapter = new PayPhotoAdapter(widthPixels, heightPixels, photoList, dpToPx(pixWidth), dpToPx(pixHeight), 1);
        // The grid uses half as many columns as copies, rounded up, once there are more than two
        // copies. For example, 8 gives 4 columns and 5 gives 3, while 1 or 2 copies sit in one
        // row.
        if (number > 2) {
            if (number % 2 > 0) {
                spanCount = number / 2 + 1;
            } else {
                spanCount = number / 2;
            }
        } else {
            spanCount = number;
        }
        rvPhoto.setLayoutManager(new GridLayoutManager(this, spanCount));
        rvPhoto.setAdapter(payPhotoAdapter);
        tvTypeName.setText(name);
        tvTypeSize.setVisibility(View.VISIBLE);
        tvTypeSize.setText(size + "mm");
        // Count is 1 at this point, so the first total is just the price plus postage.
        tvPrice.setText("" + add(Double.parseDouble(price), Double.parseDouble(Postage)));
        tvPrice1.setText("" + add(Double.parseDouble(price), Double.parseDouble(Postage)));
        tvInfo1.setText("" + price);
        tv_dpi.setText("分辨率：" + dpi + "DPI");
        // The shortening happens after tvTypeName is set, so the screen shows the full name while
        // the spec match in getInfo and the order JSON use the short form. For example, "一寸照"
        // becomes "一寸".
        if (name.equals("一寸照") || name.equals("二寸照")) {
            name = name.substring(0, 2);
        } else if (name.equals("简历照")) {
            name = "简历照片";
        }
    }

    @OnClick({R.id.btn_toPay, R.id.tv_add, R.id.iv_back, R.id.tv_subtract, R.id.ll_add_address, R.id.rl_ali, R.id.rl_wechat, R.id.tv_add_address, R.id.iv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_check:
                ivCheck.setChecked(true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // Example: 5 becomes 6, and 99 stays 99. A typed 0 is not incremented and is
                // clamped to 1. setText then fires the quantity watcher, and count is read back
                // from the field.
                count = Integer.parseInt(etNum.getText().toString().trim());
                if (count >= 1 && count != 99) {
                    count++;
                }
                // A typed value outside 1..99 is brought back into that range.
                count = Math.max(1, Math.min(99, count));
                etNum.setText(count + "");
                count = Integer.parseInt(etNum.getText().toString().trim());
                break;
            case R.id.tv_subtract:
                count = Integer.parseInt(etNum.getText().toString().trim());
                if (count > 1) {
                    count--;
                }
                count = Math.max(1, Math.min(99, count));
                etNum.setText(count + "");
                count = Integer.parseInt(etNum.getText().toString().trim());
                break;
            case R.id.tv_add_address:
                // Choosing an address needs a logged-in user; otherwise the login screen opens
                // instead.
                if (TextUtils.isEmpty(Utils.getUserId())) {
                    toNextActivity(CodeLoginActivity.class);
                    ToastUtils.showShortToast("请先登录");
                    return;
                }
                Intent intent = new Intent(this, AddressActivity.class);
                // AddressActivity is expected to answer with result code 99 and an addr_id extra,
                // which onActivityResult checks.
                startActivityForResult(intent.putExtra("ifAdd", 0), 99);
                break;
            case R.id.ll_add_address:
                if (TextUtils.isEmpty(Utils.getUserId())) {
                    toNextActivity(CodeLoginActivity.class);
                    ToastUtils.showShortToast("请先登录");
                    return;
                }
                Intent intent2 = new Intent(this, AddressActivity.class);
                startActivityForResult(intent2.putExtra("ifAdd", 0), 99);
                break;
            case R.id.btn_toPay:
                toPay();
                break;
            case R.id.rl_ali:
                // If this button is already checked, setChecked(true) causes no check change, so
                // payment is started here directly. Otherwise checking it triggers the pay_ll
                // listener.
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
        }
    }

    /**
     * 选择的支付类型 2 支付宝  3微信
     */
    private int positionPayType = 2;

    /**
     * Payment is blocked until the user is logged in and an address is loaded. A missing address
     * is detected by the "添加地址" label that initAddressUI sets when addressInfoBean is null.
     */
    public void toPay() {
        if (TextUtils.isEmpty(Utils.getUserId())) {
            ToastUtils.showShortToast("下单前请先登录账号");
            toNextActivity(CodeLoginActivity.class);
            return;
        }
        if (tvAddAddress.getText().toString().equals("添加地址")) {
            ToastUtils.showShortToast("请先添加地址");
            return;
        }
        if (mPayUtils == null) {
            mPayUtils = new PayUtils(this, new PayUtils.OnPayListener() {
                @Override
                public void onPaySuccess() {
                    Intent intent = new Intent(PayPrintActivity.this, PaySuccessActivity.class);
                    intent.putExtra("title", "实物冲印");
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onPayFail() {

                }
            });
        }
        mPayUtils.setJsonString(stringToJson());

        mPayUtils.setImagePath(imgAliOssPath);
        mPayUtils.setPrint(true);
        mPayUtils.setAddr_id(addr_id);
        mPayUtils.setPhoto_specs(photo_specs);

        // The cached order string and JSON are cleared when no goods id was set yet, or when the
        // goods or the quantity differ from the last call. This stops an earlier order from being
        // reused for a changed order.
        if (mPayUtils.getGdsId() == 0 || mPayUtils.getGdsId() != gds.getGid() || mPayUtils.getCount() != count) {
            mPayUtils.setOrderStr("");
            mPayUtils.setWxJson("");
        }

        mPayUtils.setCount(count);
        mPayUtils.setGdsId(gds.getGid());
        mPayUtils.setPositionPayType(positionPayType);
        mPayUtils.pay();
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, identifies an address pick. The lifecycle calls
        // this before onResume, so the address reload started from onResume already sees the new
        // chosenAddrId.
        if (resultCode == 99) {
            if (data == null) {
                return;
            }
            addr_id = data.getIntExtra("addr_id", 0);
            chosenAddrId = addr_id;
        }
    }

    /**
     * Example: dressed-up and refined gives MD5Name4, and neither flag gives MD5Name. The chosen
     * name is appended to QiNiuYunUtil.URL after a slash, and the result is an empty string when
     * that URL is empty.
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
        String QiNiuUrl = "";
        if (!TextUtils.isEmpty(QiNiuYunUtil.URL)) {
            QiNiuUrl = QiNiuYunUtil.URL + "/" + imgName;
            Log.d("图片链接", "imgAliOssPath:" + imgAliOssPath + imgName);
        }
        return QiNiuUrl;
    }

    /**
     * Builds a JSON array of strings in a fixed order: image link, pixel size, size, name, the
     * dress-up flag, the refined flag, goods id, and the current time as "yyyy-MM-dd HH:mm".
     * Readers rely on position, so the order must not change.
     */
    private String stringToJson() {
        List<String> printOrderInfo = new ArrayList<>();
        printOrderInfo.add(imgAliOssPath);
        printOrderInfo.add(pixSize);
        printOrderInfo.add(size);
        printOrderInfo.add(name);
        if (isDressUp) {
            printOrderInfo.add("true");
        } else {
            printOrderInfo.add("false");
        }
        if (isRefined) {
            printOrderInfo.add("true");
        } else {
            printOrderInfo.add("false");
        }
        printOrderInfo.add(gds.getGid() + "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String format = simpleDateFormat.format(new Date());
        printOrderInfo.add(format);

        return GsonUtils.getStringFromBean(printOrderInfo);
    }

    private void getInfo() {
        // The spec request is always sent, and its callbacks are the ones that hide llProgress.
        // The address request below goes out only for a logged-in user.
        HttpsUtils.GetPrintSpecs(new com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback<
                ListDataResultBean<PrintInfoBean>>() {
            @Override
            public void onRequestBefore() {


            }

            @Override
            public void onFailure(Request request, Exception e) {
                llProgress.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(Response response, ListDataResultBean<PrintInfoBean> specsResult) {
                llProgress.setVisibility(View.GONE);
                if (specsResult.isIssucc()) {
                    if (specsResult.getData().size() > 0) {
                        printInfoBeans = specsResult.getData();
                        for (int i = 0; i < printInfoBeans.size(); i++) {
                            Log.e("kkkkkkk", "onSuccess: " + printInfoBeans.get(i).toString());
                            // A spec whose title equals the trimmed name sets photo_specs and the
                            // per-sheet count, then rebuilds the grid through initAddressUI.
                            if (printInfoBeans.get(i).getTitle().equals(name.trim())) {
                                photo_specs = printInfoBeans.get(i).getId();
                                number = printInfoBeans.get(i).getNumber();
                                numberTv.setText("数量:" + Integer.valueOf(etNum.getText().toString()) + "版  (共" + (number * Integer.valueOf(etNum.getText().toString())) + "张)");
                                initAddressUI();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                llProgress.setVisibility(View.GONE);
            }
        });

        if (TextUtils.isEmpty(Utils.getUserId())) {
            return;
        }
        llProgress.setVisibility(View.VISIBLE);
        HttpsUtils.getAddress(new BaseCallback<ListDataResultBean<AddressInfoBean>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ListDataResultBean<AddressInfoBean> result) {
                // The first address is the default, and an entry whose id equals chosenAddrId
                // replaces it. An empty list leaves addressInfoBean as it was before initAddressUI
                // runs.
                if (result.isIssucc()) {
                    if (result.getData() != null) {
                        if (result.getData().size() > 0) {
                            addressInfoBean = result.getData().get(0);
                            for (AddressInfoBean a : result.getData()) {
                                if (a.getId() == chosenAddrId) {
                                    addressInfoBean = a;
                                }
                            }
                        }
                    }
                    initAddressUI();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initAddressUI() {
        int i;
        if (addressInfoBean == null) {
            tvAddAddress.setText("添加地址");
            tvAddAddress.setTextSize(18);
            tvXG.setVisibility(View.GONE);
        } else {
            // Showing an address also makes its id the one sent with the order.
            addr_id = addressInfoBean.getId();
            tvAddAddress.setTextSize(13);
            tvXG.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvAddAddress.setText(addressInfoBean.getProvince() + addressInfoBean.getCity() + addressInfoBean.getDistrict() + addressInfoBean.getAddr());
            tvAddress.setText("联系电话：" + addressInfoBean.getTel() + "\n联系人：" + addressInfoBean.getName());
            tvAddAddress.setTextColor(Color.parseColor("#333333"));
            if (dataBeans.size() > 0) {
                // Postage comes from the province entry whose name the address province contains.
                // The last match wins and is saved to SpUtils. When no table was loaded, the last
                // saved postage is used, or "0" if none.
                for (int j = 0; j < dataBeans.size(); j++) {
                    if (addressInfoBean.getProvince().contains(dataBeans.get(j).getProvinceName())) {
                        Postage = String.valueOf(dataBeans.get(j).getPostage());
                        SpUtils.getInstance().putString("Postage", Postage);
                    }
                }
            } else {
                Postage = SpUtils.getInstance().getString("Postage", "0");
            }
            // The free-postage label is shown only for the literal texts "0", "0.0" and "0.00".
            if (Postage.equals("0") || Postage.equals("0.0") || Postage.equals("0.00")) {
                tvBy.setVisibility(View.VISIBLE);
            } else {
                tvBy.setVisibility(View.GONE);
            }
            tv_postage.setText("" + Postage);
        }
        // The grid is rebuilt on every call, with or without an address, because number may have
        // just changed from the print-spec response.
        photoList.clear();
        for (i = 0; i < number; i++) {
            photoList.add(imgAliOssPath);
            Log.e(TAG, "add" + i);
        }
        Log.e(TAG, "number" + number);
        if (number > 2) {
            if (number % 2 > 0) {
                spanCount = number / 2 + 1;
            } else {
                spanCount = number / 2;
            }
        } else {
            spanCount = number;
        }
        rvPhoto.setLayoutManager(new GridLayoutManager(this, spanCount));
        payPhotoAdapter.notifyDataSetChanged();
    }
}
