/*
 * Shows a full-width sheet at the bottom of the screen with a photo option and a camera option,
 * and passes the user's choice to a listener. The constructor stores the context and the listener.
 * onCreate inflates the layout into the window, uses ButterKnife to route taps on both options to
 * onClick, and sizes the window. A tap calls the matching listener method and then dismisses the
 * dialog, so the listener has to be set before the dialog is shown.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.activity.BaseActivity;

/**
 * <p>描述：个人信息中编辑头像弹窗框</p>
 * 更改头像弹出框
 * <p>
 * <p/>
 */

public class HeadDialog extends Dialog {


    private Context context;
    private onDialogClickListener mOnDialogClickListener;


    public onDialogClickListener getOnDialogClickListener() {
        return mOnDialogClickListener;
    }

    public void setOnDialogClickListener(onDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }


    public HeadDialog(@NonNull Context context, onDialogClickListener onDialogClickListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.mOnDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(context, R.layout.dialog_head_bottom, null);

        setCanceledOnTouchOutside(true);

        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(inflate);
        // Binding has to come after setContentView so that tv_photo and tv_camera are in the
        // inflated view tree. ButterKnife then wires both views to onClick.
        ButterKnife.bind(this, inflate);
        dialogWindow.setGravity(Gravity.BOTTOM);


        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is fixed at 200 dp, converted by BaseActivity.dpToPx, whatever the content
        // needs. The width fills the screen.
        params.height = BaseActivity.dpToPx(200);

        dialogWindow.setAttributes(params);
    }

    /**
     * 点击事件监听
     *
     * @param view 被点击的视图
     */
    @OnClick({R.id.tv_photo, R.id.tv_camera})
    public void onClick(View view) {
        // The listener is called without a null check, so it must be non-null by now. Each branch
        // notifies the listener before it dismisses the dialog.
        switch (view.getId()) {
            case R.id.tv_photo:
                mOnDialogClickListener.onPhoto();
                dismiss();
                break;
            case R.id.tv_camera:
                mOnDialogClickListener.onCamera();
                dismiss();
                break;
        }

    }

    @Override
    public void show() {
        super.show();

    }

    public  interface onDialogClickListener {

        void onCamera();

        void onPhoto();

        void onCancel();
    }


}
