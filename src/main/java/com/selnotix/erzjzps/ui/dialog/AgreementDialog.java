/*
 * Shows a full-window consent prompt that back presses and outside touches do not cancel, leaving
 * its cancel and agree buttons to close it. Its text holds two clickable spans that open
 * PrivacyActivity with a path and title, one for the privacy policy and one for the user
 * agreement. Cancel stores false under "is_confirm_user_agreement" and calls onCancel. Agree
 * stores true when saveStatus is set, calls initUM on the application and then onConfirm. Both
 * buttons dismiss the dialog afterwards.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.ui.activity.PrivacyActivity;
import com.selnotix.erzjzps.ui.view.MyTextView;

/**
 * 协议弹框
 */
public class AgreementDialog extends Dialog {
    private Context context;
    private onDialogClickListener mOnDialogClickListener;
    TextView tvCancel;
    TextView tvAgree;
    MyTextView tvHint;
    /**
     * Defaults to true, and when false the agree button does not persist consent. It is read in
     * onCreate, so changing it later through setButtonText only affects the agree button.
     */
    private boolean saveStatus = true;

    public onDialogClickListener getOnDialogClickListener() {
        return mOnDialogClickListener;
    }

    public void setOnDialogClickListener(onDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Only stores the arguments; the views are looked up in onCreate, which runs on first show.
     */
    public AgreementDialog(Context context, onDialogClickListener onDialogClickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.mOnDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_agreement, null);
        setCancelable(false);// 不可用back取消dialog
        setCanceledOnTouchOutside(false);// 不可点击dialog外部取消dialog
        Window window = getWindow();
        window.setContentView(view);
        ButterKnife.bind(this, view);
        window.setGravity(Gravity.CENTER);
        //在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        tvHint = findViewById(R.id.tv_hint);
        tvCancel = findViewById(R.id.tv_cancel);
        tvAgree = findViewById(R.id.tv_agree);
        // These listeners are set after the bind call, so they replace the debounced ones the
        // binding attached and taps reach onClick directly.
        tvAgree.setOnClickListener(this::onClick);
        tvCancel.setOnClickListener(this::onClick);
        if (saveStatus) {
            initTextView();
        }
    }

    /**
     * 半角转全角的方法
     */
    public static String ToSBC(String input) {
        // Maps a space to the ideographic space U+3000 and each printable ASCII character from '!'
        // to '~' to its full-width form by adding 65248 (0xFEE0), e.g. 'A' (65) becomes U+FF21
        // (65313); all other characters pass through unchanged.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    private void initTextView() {

        int privacyStart;
        int agreementStart;
        // Both bracketed titles must appear in this text exactly as searched below; otherwise
        // indexOf returns -1 and setSpan throws.
        String text = "尊敬的用户欢迎使用" + context.getResources().getString(R.string.app_name) + "!\n" +
                "请仔细阅读《用户协议》和《隐私政策》我们将严格遵守您同意的各项条款使用您的信息，特向您说明如下:\n" +
                "\n" +
                "1、获取手机信息权限：用户获取设备IMEI标识以提供对应服务；\n" +
                "2、获取相册读写权限，此权限用于您上传照片制作证件照；\n" +
                "3、获取您的人脸图像信息，主要用于您使用照片拍摄、证件照制作或证件照片环境检测功能时判断您是否可以制作合格的证件照。\n" +
                "\n" +
                "如果您不同意调用以上必要权限或功能，或不同意我们收集并使用以上信息，将导致本应用无法正常运行。\n";


        // Each title with its brackets is six characters long, so each span runs from its start
        // index to start plus 6.
        privacyStart = text.indexOf("《隐私政策》");//着重标识‘条款’
        agreementStart = text.indexOf("《用户协议》");

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);

        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PrivacyActivity.class);
                // The context is cast to Activity, so the dialog must be built with an Activity
                // context for this link to work; the channel checks choose the path handed to
                // PrivacyActivity.
                if (ChannelUtil.isChannel(((Activity) context).getApplication(),
                        "xiaomi")) {
                    intent.putExtra("path", "http://help.example/h5/help/detail-507-2469--xiaomi.html");
                } else if (ChannelUtil.isChannel(((Activity) context).getApplication(),
                        "vivo")) {
                    intent.putExtra("path", "http://help.example/h5/help/detail-507-2469.html");
                } else {
                    intent.putExtra("path", "http://help.example/h5/help/detail-507-2469.html");
                }
                intent.putExtra("title", "隐私政策");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in its own color, with no underline.
                ds.setColor(Color.parseColor("#55A0DA"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan agreementSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PrivacyActivity.class);
                intent.putExtra("path", "http://help.example/h5/help/detail-507-2470.html");
                intent.putExtra("title", "用户协议");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#55A0DA"));
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        tvHint.setText(style);
        style.setSpan(privacySpan, privacyStart, privacyStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(agreementSpan, agreementStart, agreementStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the spans' onClick methods.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tvHint.setText(style);
        tvHint.setHighlightColor(Color.parseColor("#00000000"));//设置点击后的颜色为透明
    }

    @OnClick({R.id.tv_cancel, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Consent is cleared on cancel whatever saveStatus is.
                SpUtils.getInstance().putBoolean("is_confirm_user_agreement", false);
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_agree:
                // This if guards only the next statement, so initUM and onConfirm still run when
                // saveStatus is false.
                if (saveStatus)
                    SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
                //点击同意后初始化友盟
                MyApplication.getInstance().initUM();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface onDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Must be called after onCreate, because tvCancel, tvAgree and tvHint are null before it. The
     * plain content string replaces the span text, so the links no longer respond.
     */
    public void setButtonText(String cancel, String agree, boolean saveStatus, String content) {
        tvCancel.setText(cancel);
        tvAgree.setText(agree);
        this.saveStatus = saveStatus;
        tvHint.setText(content);
    }

    /**
     * Hides the status and navigation bars, and sticky immersive mode shows them only briefly
     * after a swipe; IMMERSIVE_STICKY exists from API 19, hence the KITKAT check.
     */
    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void show() {
        /**
         * 设置对话框不可获取焦点
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        /**
         * 先设置对话框全屏，再清除不可获取焦点的标志
         */
        fullScreenImmersive(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
