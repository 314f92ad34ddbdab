/*
 * Shows the purchase screen: the user's avatar, a masked name, a balance label, a two-column grid
 * of goods, a payment-type choice and a tappable agreement notice. initData fills the header from
 * intent extras. It falls back to a network lookup when no user extra arrives but a user id is
 * stored, and it builds the goods list the adapter shows. Tapping an item, the pay button, a
 * payment row or the radio group each lead to showVIPDialog, whose confirm builds a PayUtils order
 * from the selected item and positionPayType. onResume reads a shared-preference flag to close the
 * screen or show a toast, then clears it.
 */
package com.selnotix.erzjzps.ui.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.wx.UserIntegralInfo;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.ui.activity.BaseActivity;
import com.selnotix.erzjzps.ui.activity.CodeLoginActivity;
import com.selnotix.erzjzps.ui.activity.PrivacyActivity;
import com.selnotix.erzjzps.ui.adapter.GdsAdapter;
import com.selnotix.erzjzps.ui.dialog.VIPDialog;
import com.selnotix.erzjzps.ui.view.RadioGroup;
import com.selnotix.erzjzps.utils.PayUtils;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class VIPActivity extends BaseActivity {
    @BindView(R.id.rv_gds)
    RecyclerView rvGds;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_reaord)
    TextView tv_reaord;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_user)
    RoundedImageView ivUser;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_login_text)
    TextView tvLoginText;
    @BindView(R.id.rb_zfb)
    RadioButton mZFB;
    @BindView(R.id.rb_wx)
    RadioButton mWX;
    @BindView(R.id.pay_ll)
    RadioGroup pay_ll;

    GdsAdapter mGdsAdapter;
    VIPDialog mVIPDialog;
    /**
     * Goods shown in the grid, in adapter order; the confirm handler indexes this list with
     * mGdsAdapter.getPosition(), so it must stay in step with the adapter.
     */
    ArrayList<Gds> data = new ArrayList<>();
    /**
     * User info from the intent or from getInto; null means no known user, which makes the avatar
     * and name taps open the login screen.
     */
    private UserIntegralInfo dataBean;
    /**
     * Payment type passed to PayUtils: rl_ali sets 2 and rl_wechat sets 3, and the default 2
     * matches the rl_ali row.
     */
    private int positionPayType = 2;
    /**
     * Created on the first confirm and reused for later orders.
     */
    PayUtils mPayUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_activity;
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            String balance = getIntent().getStringExtra("balance");
            // Shows the raw string only when its whole-number part is positive: "12.5" shows as
            // "12.5", while "0.5" truncates to 0 and shows "0". A non-numeric string makes
            // Double.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(balance) && Double.valueOf(balance).intValue() > 0) {
                tvLoginText.setText("" + balance);
            } else {
                tvLoginText.setText("0");
            }
            dataBean = (UserIntegralInfo) getIntent().getSerializableExtra("user");
            if (dataBean != null) {
                Glide.with(ivUser).load(dataBean.headimg).error(R.mipmap.user).placeholder(R.mipmap.user).into(ivUser);
                if (!TextUtils.isEmpty(dataBean.nickname)) {
                    tvLogin.setText(dataBean.nickname);
                } else {
                    // Masks the middle of the number by keeping the first three characters and
                    // everything from index 7: "12345678901" becomes "123****8901". Numbers
                    // shorter than 11 characters are shown unmasked.
                    if (dataBean.tel.length() >= 11) {
                        tvLogin.setText(dataBean.tel.substring(0, 3) + "****" + dataBean.tel.substring(7));
                    } else {
                        tvLogin.setText("" + dataBean.tel);
                    }
                }
            } else {
                // With no user extra, a stored user id triggers a lookup through getInto; without
                // one the header shows the fixed logged-out label and a zero balance.
                if (TextUtils.isEmpty(Utils.getUserId())) {
                    tvLogin.setVisibility(View.VISIBLE);
                    tvLogin.setText("未登录");
                    tvLoginText.setText("0");
                } else {
                    getInto();
                }
            }
        }
        // Cleared first so a repeated initData call doesn't append duplicates.
        data.clear();
        // Walks the update's goods list by index and copies the entry at the same index from
        // getAllGds when the value is "6", so both lists must share order and getAllGds must be at
        // least as long.
        for (int i = 0; i < DataSaveUtils.getInstance().getUpdate().getGds().size(); i++) {
            if (DataSaveUtils.getInstance().getUpdate().getGds().get(i).getValue().equals("6")) {
                data.add(DataSaveUtils.getInstance().getAllGds().get(i));
            }
        }
        GridLayoutManager llm = new GridLayoutManager(this, 1);
        // The grid that is attached has two columns.
        llm = new GridLayoutManager(this, 2);
        mGdsAdapter = new GdsAdapter(this, data);
        rvGds.setLayoutManager(llm);
        rvGds.setAdapter(mGdsAdapter);
    }

    /**
     * Fetches user info with the stored user_name and wxHead preferences and fills the header the
     * same way initData does; failures and errors are ignored, leaving the header as it was.
     */
    private void getInto() {
        HttpsUtils.getUserIntegralInfo(SpUtils.getInstance().getString("user_name"), SpUtils.getInstance().getString("wxHead"), new BaseCallback<DataResultBean<UserIntegralInfo>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, DataResultBean<UserIntegralInfo> dataBean) {
                if (response.isSuccessful()) {
                    // The callback parameter shadows the field, so the field is reached through
                    // VIPActivity.this.
                    VIPActivity.this.dataBean = dataBean.getData();
                    if (VIPActivity.this.dataBean != null) {
                        Glide.with(ivUser).load(VIPActivity.this.dataBean.headimg).error(R.mipmap.user).placeholder(R.mipmap.user).into(ivUser);
                        if (!TextUtils.isEmpty(VIPActivity.this.dataBean.nickname)) {
                            tvLogin.setText(VIPActivity.this.dataBean.nickname);
                        } else {
                            if (VIPActivity.this.dataBean.tel.length() >= 11) {
                                tvLogin.setText(VIPActivity.this.dataBean.tel.substring(0, 3) + "****" + VIPActivity.this.dataBean.tel.substring(7));
                            } else {
                                tvLogin.setText("" + VIPActivity.this.dataBean.tel);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Builds the agreement notice with the app name inserted and makes the bracketed agreement
     * title open PrivacyActivity with a fixed page path and title.
     */
    private void initTextView() {
        String appName = getResources().getString(R.string.app_name);
        String notice = "购卡服务的具体内容由" + appName + "提供，请您在购卡前仔细阅读《购买金币服务协议》。卡内余额仅限用于电子版证件照订单的保存。用户一旦购卡成功，" +
                appName + "将不提供任何退改、修正服务。除非产品本身无法使用，用户不得向" + appName + "提出或要求退还购卡金额。";
        int start = notice.indexOf("《购买金币服务协议》");
        // 10 is the length of the title including both brackets, so the span covers exactly the
        // bracketed title.
        int end = start + 10;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(notice);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(VIPActivity.this, PrivacyActivity.class);
                intent.putExtra("path", "http://help.example/h5/help/detail-507-2468.html");
                intent.putExtra("title", "购买金币服务协议");
                startActivity(intent);
            }

            // Overriding without calling super drops the default link colour and underline, which
            // is why a ForegroundColorSpan supplies the colour below.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableStringBuilder);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#00ABFF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpan; the second setText applies the
        // colour span added after the first.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableStringBuilder);
        // A transparent highlight keeps the tapped link from being tinted.
        tvAgreement.setHighlightColor(Color.parseColor("#00000000"));
    }

    /**
     * Relies on mGdsAdapter created in initData, so initData must have run before this.
     */
    @Override
    protected void initViews() {
        mGdsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Stores the tapped index in the adapter before opening the dialog, since the confirm
            // handler picks the order's goods through getPosition.
            mGdsAdapter.setPosition(position);
            showVIPDialog();
        });
        initTextView();
        pay_ll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Opens the dialog only when the reported id matches the group's current checked
                // id.
                if (pay_ll.getCheckedRadioButtonId() == checkedId) {
                    showVIPDialog();
                }
            }
        });
    }

    @OnClick({R.id.btn_pay, R.id.tv_reaord, R.id.tv_login, R.id.iv_user, R.id.iv_back, R.id.rl_ali, R.id.rl_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay:
                showVIPDialog();
                break;
            case R.id.iv_user:
            case R.id.tv_login:
                // When a user is already known these taps do nothing; otherwise the login screen
                // replaces this one.
                if (dataBean == null) {
                    startActivity(new Intent(this, CodeLoginActivity.class));
                    finish();
                }
                break;
            case R.id.tv_reaord:
                startActivity(new Intent(this, RecordActivity.class));
                break;
            case R.id.rl_ali:
                // Both buttons are set explicitly and the pay type is updated before the dialog
                // opens, so the order uses the row just tapped.
                mZFB.setChecked(true);
                mWX.setChecked(false);
                positionPayType = 2;
                showVIPDialog();
                break;
            case R.id.rl_wechat:
                mZFB.setChecked(false);
                mWX.setChecked(true);
                positionPayType = 3;
                showVIPDialog();
                break;
        }
    }

    public void showVIPDialog() {
        // The dialog and its listener are built once and reused; later calls only show it again.
        if (mVIPDialog == null) {
            mVIPDialog = new VIPDialog(this, new VIPDialog.onDialogClickListener() {
                @Override
                public void onConfirm() {
                    if (mPayUtils == null)
                        mPayUtils = new PayUtils(VIPActivity.this, new PayUtils.OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                // A successful payment closes this screen.
                                finish();
                            }

                            @Override
                            public void onPayFail() {

                            }
                        });
                    // Resets the three JSON values to empty before each order is configured and
                    // sent.
                    mPayUtils.setJsonString("");
                    mPayUtils.setAliJson("");
                    mPayUtils.setWxJson("");
                    mPayUtils.setGdsId(data.get(mGdsAdapter.getPosition()).getGid());
                    mPayUtils.setPositionPayType(positionPayType);
                    mPayUtils.setOrderType(2);
                    mPayUtils.pay();
                }

                @Override
                public void onCancel() {
                    mVIPDialog.dismiss();
                }
            });
        }
        mVIPDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty "what" preference is consumed here: "888" closes the screen and "777" shows
        // a short failure toast. Each clears the key so it acts only once, while other values are
        // left in place.
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString("what"))) {
            String string = SpUtils.getInstance().getString("what");
            switch (string) {
                case "888":
                    finish();
                    SpUtils.getInstance().putString("what", "");
                    break;
                case "777":
                    ToastUtils.showShortToast("支付失败");
                    SpUtils.getInstance().putString("what", "");
                    break;
            }
        }
    }
}
