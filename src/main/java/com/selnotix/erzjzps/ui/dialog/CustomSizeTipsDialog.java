/*
 * Shows a non-cancelable tips dialog in the same style as the custom size form. Its only bound
 * button closes it and opens a new CustomSizeDialog. It holds the form's listener to hand it to
 * that new dialog and exposes it through a getter, so the trip from the form's tips link back to
 * the form keeps the same onOk and onCancel receiver.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotix.erzjzps.R;

public class CustomSizeTipsDialog extends Dialog {

    @BindView(R.id.iv_ok)
    View ivOk;
    private CustomSizeDialog.onDialogClickListener mOnDialogClickListener;
    private Context context;

    public CustomSizeDialog.onDialogClickListener getOnDialogClickListener() {
        return mOnDialogClickListener;
    }

    public CustomSizeTipsDialog(Context context, CustomSizeDialog.onDialogClickListener onDialogClickListener) {
        // Dialog主题
        super(context, R.style.CustomSizeDialog);
        this.context = context;
        this.mOnDialogClickListener = onDialogClickListener;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获得对话框布局View
        View view = View.inflate(context, R.layout.dialog_custom_tips, null);
        // 判断点击外部或Back按键时，控制弹窗是否可消失
        setCancelable(false);//禁止back键
        setCanceledOnTouchOutside(false);//禁止外部点击
        Window window = getWindow();
        // 设置外部布局
        window.setContentView(view);
        // 绑定
        ButterKnife.bind(this, view);
        // 设置位置为底部
        window.setGravity(Gravity.BOTTOM);
        window.setGravity(Gravity.CENTER);
        // 设置宽度最大化
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.iv_ok})
    public void onClick(View view ) {
        switch (view.getId()) {
            case R.id.iv_ok:
                dismiss();
                // A new instance starts from a freshly inflated layout and the default field
                // values, so anything typed in the earlier form is lost.
                new CustomSizeDialog(context, mOnDialogClickListener).show();
                break;
            default:
                break;
        }

    }

}
