/*
 * Shows a modal agreement dialog with cancel and agree buttons and a hint text whose bracketed
 * agreement title opens an in-app page. Back presses and outside touches cannot close it, so it
 * closes only through the two buttons. Each button notifies the listener and then dismisses the
 * dialog. onCreate inflates the layout, looks up the views and builds the linked hint, and
 * setButtonText can later relabel the buttons and replace the hint.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.activity.PrivacyActivity;

public class VIPDialog extends Dialog {

    PressedTextView tvCancel;
    PressedTextView tvAgree;
    private Context context;


    private onDialogClickListener mOnDialogClickListener;
    TextView tvHint;

    /**
     * onCreate reads this to decide whether to build the linked hint; setButtonText changes it
     * only after onCreate has already run.
     */
    private boolean saveStatus = true;


    /**
     * The listener may be null; both buttons still dismiss the dialog.
     */
    public VIPDialog(Context context, onDialogClickListener onDialogClickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        mOnDialogClickListener = onDialogClickListener;
    }

    public onDialogClickListener getOnDialogClickListener() {
        return mOnDialogClickListener;
    }

    public void setOnDialogClickListener(onDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    public interface onDialogClickListener {
        void onCancel();

        void onConfirm();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(context, R.layout.dialog_vip, null);
        // With both set to false, back presses and outside taps do nothing, so only the two
        // buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setContentView(view);
        ButterKnife.bind(this, view);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height, centred by the gravity set above.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        tvHint = findViewById(R.id.tv_hint);

        tvCancel = findViewById(R.id.tv_cancel);
        tvAgree = findViewById(R.id.tv_agree);

        // Both buttons go to onClick, which tells them apart by view id.
        tvAgree.setOnClickListener(this::onClick);

        tvCancel.setOnClickListener(this::onClick);
        // saveStatus is true until setButtonText, so the linked text is always built here.
        if (saveStatus) {
            initTextView();
        }
    }

    private void initTextView() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("尊敬的用户欢迎使用本应用，为了切实保护您的权益，《购买金币服务协议》将详细说明您购卡的注意事项及政策，请您购卡前仔细阅读本协议，同意协议后继续使用购买金币服务。");
        // The range 24 to 34, end exclusive, covers the ten characters from 《 through 》 in the
        // text above, so only the agreement title is tappable; a tap starts PrivacyActivity with
        // path and title extras.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, PrivacyActivity.class);
                intent.putExtra("path", "http://help.example/h5/help/detail-507-2468.html");
                intent.putExtra("title", "购买金币服务协议");
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline; the colour comes from a separate span below.
                ds.setUnderlineText(false);
            }
        }, 24, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHint.setText(spannableString);

        //给字设置颜色部分
        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#206FFF"));
        // Uses the same range as the clickable span, so the title is the only coloured part.
        spannableString.setSpan(color, 24, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //响应点击 必须添加下面两行代码
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvHint.setText(spannableString);
        //去掉点击时的高亮背景
        tvHint.setHighlightColor(Color.parseColor("#00000000"));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_agree})
    public void onClick(View view) {
        // In both cases the listener is called before dismiss; clicks from any other id are
        // ignored.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_agree:
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * @param saveStatus 是否需要超链接
     */
    public void setButtonText(String cancel, String agree, boolean saveStatus, String hint) {
        // Views are looked up in onCreate, so call this after show(); the hint text replaces the
        // linked text unless saveStatus asks to keep the link.
        tvCancel.setText(cancel);
        tvAgree.setText(agree);
        this.saveStatus = saveStatus;
        if (!saveStatus) {
            tvHint.setText(hint);
        }

    }
}
