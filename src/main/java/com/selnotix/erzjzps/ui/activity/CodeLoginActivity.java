/*
 * Runs a login screen with two modes: a phone number plus SMS code, or a WeChat authorization
 * request when a channel switch is on and an app id is stored. initViews picks which panel and
 * switch links are visible, and wires the checkbox and text listeners. onClick handles every bound
 * view's tap. A successful code request saves the server's code under "user_login_code" and starts
 * a TimeCount that locks the resend button; the phone login reads that code back. WeChat results
 * arrive later as EventBus events in onMessageEvent, so registration in initViews must be matched
 * by unregistration in onDestroy.
 */
package com.selnotix.erzjzps.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.adset.utils.LoginUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.EventMessageBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证码登录
 */
public class CodeLoginActivity extends BaseActivity {

    @BindView(R.id.iv_back_title)
    ImageView headBack;
    @BindView(R.id.et_tel)
    EditText mTelEdit;
    @BindView(R.id.et_code)
    EditText mCodeEdit;
    @BindView(R.id.tv_code)
    TextView mCodeText;
    @BindView(R.id.tv_sjdl)
    TextView tvLogin;
    /**
     * Filled from SpUtils when login is tapped, so it holds whatever the last successful code
     * request stored, even from an earlier screen instance.
     */
    private String mCode;
    /**
     * Null until a code request succeeds; each success replaces it with a new timer.
     */
    private TimeCount mTimeCount;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.iv_check2)
    CheckBox ivCheck2;
    @BindView(R.id.ll_sj)
    LinearLayout llTelLogin;
    @BindView(R.id.ll_wx)
    LinearLayout llWxLogin;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_tel)
    View tvTel;
    @BindView(R.id.tv_wx)
    View tvWx;
    @BindView(R.id.tl_agree)
    TextView tlAgree;
    @BindView(R.id.wx_agree)
    TextView wxAgree;
    /**
     * Built once in initData and reused for every WeChat tap.
     */
    SendAuth.Req req;
    /**
     * 1 or 0, written by both agreement checkboxes, so it follows whichever box changed last; only
     * the WeChat button reads it.
     */
    private int isSelect = 0;
    /**
     * Times in milliseconds of the last accepted WeChat and phone login taps; setting one back to
     * 0 lets the next tap through at once, since the current time minus 0 always exceeds the
     * window.
     */
    private long WXlastClickTime = 0;
    private long SJlastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted taps of the same login button.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1500;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Layout choice: with the first switch on and a WeChat id stored, the WeChat panel shows and
     * the second switch decides whether the link to phone login shows; in every other case only
     * the phone panel shows and both switch links are hidden.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        if (ChannelUtil.isSwtOpen("M5075241") && !TextUtils.isEmpty(DataSaveUtils.getInstance().getWxId())) {
            llWxLogin.setVisibility(View.VISIBLE);
            title.setText("微信登录");
            if (ChannelUtil.isSwtOpen("M5075242")) {
                tvTel.setVisibility(View.VISIBLE);
                llTelLogin.setVisibility(View.GONE);
            } else {
                tvTel.setVisibility(View.GONE);
                llTelLogin.setVisibility(View.GONE);
            }
        } else {
            llTelLogin.setVisibility(View.VISIBLE);
            tvWx.setVisibility(View.GONE);
            tvTel.setVisibility(View.GONE);
            llWxLogin.setVisibility(View.GONE);
        }
        // Both boxes drive the same flag; isSelect goes back to 0 whenever either box is
        // unchecked.
        ivCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) { // 判断选中
                isSelect = 1;
            } else {
                isSelect = 0;
            }
        });
        ivCheck2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) { // 判断选中
                isSelect = 1;
            } else {
                isSelect = 0;
            }
        });

        // The same shape is loaded twice and tinted grey and main colour; grey marks the login
        // button as unusable.
        Drawable drawable_gray = getResources().getDrawable(R.drawable.corner_white25);
        DrawableCompat.setTint(drawable_gray, ContextCompat.getColor(this, R.color.gray_c8));
        Drawable drawable_main = getResources().getDrawable(R.drawable.corner_white25);
        DrawableCompat.setTint(drawable_main, ContextCompat.getColor(this, R.color.main_color));

        // The button starts grey; the two watchers below turn it on only when both fields hold
        // text.
        tvLogin.setBackground(drawable_gray);
        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher checks its own new text and then the other field; for example tel
                // "138" with code "" stays grey, and typing "1" into the code turns it
                // main-coloured and enabled.
                if (s.length() == 0) {
                    tvLogin.setBackground(drawable_gray);
                    tvLogin.setEnabled(false);
                } else if (TextUtils.isEmpty(mTelEdit.getText().toString())) {
                    tvLogin.setBackground(drawable_gray);
                    tvLogin.setEnabled(false);
                } else {
                    tvLogin.setBackground(drawable_main);
                    tvLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    tvLogin.setBackground(drawable_gray);
                    tvLogin.setEnabled(false);
                } else if (TextUtils.isEmpty(mCodeEdit.getText().toString())) {
                    tvLogin.setBackground(drawable_gray);
                    tvLogin.setEnabled(false);
                } else {
                    tvLogin.setBackground(drawable_main);
                    tvLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        // Authorization request sent by the WeChat button; the scope asks for user info and the
        // state string travels with the reply.
        req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "skit_wx_login";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown and calls onFinish so the resend text is restored before the timer
        // is dropped.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
            mTimeCount = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Hands result code 100 back to the caller on back navigation.
        setResult(100, new Intent());
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 限制快速多次点击
     */
    public boolean isFastClick(int type) {
        // Type 1 checks the WeChat timestamp and anything else the phone one. Example: last 1000,
        // now 2000 gives a gap of 1000 < 1500, so the tap is rejected and the stamp stays 1000; at
        // 2600 the gap is 1600, so the tap passes and the stamp becomes 2600.
        long lastClick;
        if (type == 1) {
            lastClick = WXlastClickTime;
        } else {
            lastClick = SJlastClickTime;
        }
        boolean flag = false;
        long curClick = System.currentTimeMillis();
        if ((curClick - lastClick) >= FAST_CLICK_DELAY_TIME) {
            flag = false;
            if (type == 1) {
                WXlastClickTime = curClick;
            } else {
                SJlastClickTime = curClick;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    @OnClick({R.id.iv_back_title, R.id.tv_tel, R.id.tv_wx, R.id.tv_code, R.id.tv_wxdl, R.id.tv_sjdl, R.id.tl_agree,
            R.id.tv_xieyi2, R.id.tv_yingsi2, R.id.wx_agree, R.id.tv_yingsi, R.id.tv_xieyi, R.id.ll_wx})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
            case R.id.tv_code:
                // Code request: needs a number and a checked ivCheck before any network call.
                String phone = mTelEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!ivCheck.isChecked()) {
                    ToastUtils.showLongToast("请先同意用户协议和隐私政策！");
                    return;
                }
                HttpUtils.getInstance().getVarCode(phone, "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("网络连接失败,请检查网络");
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean model) {
                        if (model != null) {
                            if (model.isIssucc()) {
                                // Counts down 59 seconds and ticks once a second; the button stays
                                // disabled until TimeCount.onFinish re-enables it.
                                mTimeCount = new TimeCount(59000, 1000);
                                mTimeCount.start();
                                mCodeText.setEnabled(false);
                                mCodeText.setTextColor(getResources().getColor(R.color.gray_F6));
                                // The server's code is kept here and sent back alongside the typed
                                // code at login.
                                SpUtils.getInstance().putString("user_login_code", model.getCode());
                                ToastUtils.showShortToast("验证码发送成功");
                            } else {
                                if (!TextUtils.isEmpty(model.getMsg()))
                                    ToastUtils.showShortToast(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                    }
                });
                break;
            case R.id.tv_sjdl:
                // Checks run in order: number, typed code, stored code, agreement. The debounce
                // comes last, so a tap stopped by validation does not start the 1500 ms window.
                String phone2 = mTelEdit.getText().toString();
                String code = mCodeEdit.getText().toString();
                mCode = SpUtils.getInstance().getString("user_login_code");
                if (TextUtils.isEmpty(phone2)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(mCode)) {
                    ToastUtils.showShortToast("验证码无效");
                    return;
                }
                if (!ivCheck.isChecked()) {
                    ToastUtils.showLongToast("请先同意用户协议和隐私政策！");
                    return;
                }
                if (isFastClick(2)) return; // 快速点击过滤
                HttpUtils.getInstance().userCodeLogin(phone2, code, mCode, new BaseCallback<LoginInfoBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("网络连接失败,请检查网络");
                    }

                    @Override
                    public void onSuccess(Response response, LoginInfoBean model) {
                        if (model != null) {
                            if (model.isIssucc()) {
                                // Saves the tel returned by the server, then closes the screen.
                                SpUtils.getInstance().putString("user_name", model.getData().getTel());
                                ToastUtils.showShortToast("登录成功");
                                CodeLoginActivity.this.finish();
                                Log.e("userCodeLogin", model.getData().getUser_id());
                            } else {
                                if (!TextUtils.isEmpty(model.getMsg()))
                                    ToastUtils.showShortToast(model.getMsg());
                                // A rejected login clears the phone timestamp so the user can
                                // retry at once.
                                SJlastClickTime = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        SJlastClickTime = 0;
                    }
                });
                break;
            case R.id.tv_wxdl:
                // WeChat login needs the shared agreement flag and the debounce, and sets the
                // application's identity to 1 before sending req. The reply comes back through
                // onMessageEvent.
                if (isSelect == 0) {
                    ToastUtils.showLongToast("请勾选同意服务协议后再进行登录");
                    return;
                }
                if (isFastClick(1)) return; // 快速点击过滤
                MyApplication.identity = 1;
                MyApplication.mWxApi.sendReq(req);
                Log.e("userCodeLogin", "调用微信登录");
                break;
            case R.id.tv_tel:
                // Switching panels unchecks both boxes, so agreement must be given again in the
                // new panel.
                title.setText("手机登录");
                llTelLogin.setVisibility(View.VISIBLE);
                llWxLogin.setVisibility(View.GONE);
                ivCheck.setChecked(false);
                ivCheck2.setChecked(false);
                break;
            case R.id.tv_wx:
                title.setText("微信登录");
                llTelLogin.setVisibility(View.GONE);
                llWxLogin.setVisibility(View.VISIBLE);
                ivCheck.setChecked(false);
                ivCheck2.setChecked(false);
                break;
            case R.id.tl_agree:
                // Tapping the agreement text toggles its box, which also fires the checkbox
                // listener and updates isSelect.
                ivCheck.setChecked(!ivCheck.isChecked());
                break;
            case R.id.wx_agree:
                ivCheck2.setChecked(!ivCheck2.isChecked());
                break;
            // 跳转用户协议
            case R.id.tv_xieyi:
            case R.id.tv_xieyi2:
                // Both agreement links open PrivacyActivity with a page path and a title as
                // extras.
                Intent intent = new Intent(this, PrivacyActivity.class);
                intent.putExtra("path", "http://help.example/h5/help/detail-507-2470.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            // 跳转隐私政策
            case R.id.tv_yingsi:
            case R.id.tv_yingsi2:
                Intent inte = new Intent(this, PrivacyActivity.class);
                // The privacy page path depends on whether the app's channel is "xiaomi".
                if (ChannelUtil.isChannel(getApplication(), "xiaomi")) {
                    inte.putExtra("path", "http://help.example/h5/help/detail-507-2469--xiaomi.html");
                } else {
                    inte.putExtra("path", "http://help.example/h5/help/detail-507-2469.html");
                }
                inte.putExtra("title", "隐私政策");
                startActivity(inte);
                break;
            default:
        }
    }

    /**
     * Countdown for the resend button; as an inner class it updates the activity's mCodeText
     * directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the resend label and colour and re-enables the button; onDestroy also calls
            // this directly.
            mCodeText.setText("重新发送");
            mCodeText.setEnabled(true);
            mCodeText.setTextColor(getResources().getColor(R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds; for example 42300 ms left gives "(42s)".
            mCodeText.setText("重新发送" + " (" + millisUntilFinished / 1000 + "s)");
        }
    }

    /**
     * Runs on the main thread. "登录成功" closes the screen, "登录失败" clears the WeChat debounce, and
     * any other non-empty text is passed to LoginUtil.getAccessToken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessageBean eventMessage) {
        Log.e("userCodeLogin", "EventMessageBean " + eventMessage.getWhat());
        if (!TextUtils.isEmpty(eventMessage.getWhat())) {
            if (eventMessage.getWhat().equals("登录成功")) {
                finish();
            } else if (eventMessage.getWhat().equals("登录失败")) {
                WXlastClickTime = 0;
            } else {
                LoginUtil.getInstance(this).getAccessToken(eventMessage.getWhat());
            }
        }
    }
}
