/*
 * Shows a two-button confirmation dialog that is laid out and bound in onCreate, sized to full
 * width, and placed either at the center or the bottom of the screen. initUI then fills in the
 * title and message. When both are non-empty, it picks the right and left button labels by
 * matching the title text. A tap on either button goes through onClick to the
 * onDialogClickListener callbacks, and the dialog then dismisses itself. The constructor used
 * decides the window style and whether any text is supplied.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotix.erzjzps.R;

public class EditCenterDialog extends Dialog {

    /**
     * Used in onCreate to inflate the layout, and kept for the dialog's lifetime.
     */
    private Context context;
    private String info;
    private String title;
    /**
     * True places the window at the screen center; false places it at the bottom.
     */
    private boolean center;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    /**
     * May be null, in which case onClick only dismisses the dialog.
     */
    private onDialogClickListener mOnDialogClickListener;

    public onDialogClickListener getOnDialogClickListener() {
        return this.mOnDialogClickListener;
    }

    public void setOnDialogClickListener(onDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Leaves title and info null, so initUI sets no text and the layout's own texts stay.
     */
    public EditCenterDialog(Context context, boolean center, onDialogClickListener onDialogClickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.center = center;
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public EditCenterDialog(Context context, String title, String info, boolean center, onDialogClickListener onDialogClickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.info = info;
        this.center = center;
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Same as the previous constructor, except that it applies R.style.SjDialog instead of
     * R.style.Dialog.
     */
    public EditCenterDialog(Context context, String title, String info,boolean center, int i, onDialogClickListener onDialogClickListener) {
        super(context, R.style.SjDialog);
        this.context = context;
        this.title = title;
        this.info = info;
        this.center = center;
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * onRight fires for tv_right and onLeft for tv_left, and each call is followed by dismiss.
     */
    public interface onDialogClickListener {
        void onRight();

        void onLeft();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(context, R.layout.dialog_edit, null);
        // The dialog starts non-cancelable; initUI runs afterwards and may loosen this for one
        // title.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(inflate);
        // The bound fields are set only from this point on, so initUI must run after this call.
        ButterKnife.bind(this, inflate);
        // The MATCH_PARENT width and WRAP_CONTENT height take effect only once setAttributes is
        // called below.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (this.center) {
            window.setGravity(Gravity.CENTER);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
        window.setAttributes(attributes);
        initUI();

    }

    private void initUI() {
        // Both texts must be non-empty; if either is null or empty, nothing is set and the
        // layout's default texts remain.
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(title)) {
            tvInfo.setText(info);
            tvTitle.setText(title);
            // This exact pair must be tested before the later contains check on the same phrase,
            // because a title equal to this string also contains that substring and would
            // otherwise get that branch's labels.
            if (title.equals("确定退出吗？") && info.equals("退出将无法获取您的订单状态哦")) {
                tvRight.setText("取消");
                tvLeft.setText("确定");
            }else if (title.contains("真的要退出吗")){
                tvRight.setText("确定");
                tvLeft.setText("手滑了");

            }else if (title.contains("确定退出吗")){
                tvRight.setText("我再想想");
                tvLeft.setText("确定退出");

            }else if(title.contains("确定要重置当前操作吗")){
                tvRight.setText("取消");
                tvLeft.setText("重置");
            }else if (title.contains("确定删除这张证件照吗？")){
                 tvRight.setText("取消");
                 tvLeft.setText("确定删除");
            }else if (title.contains("确定删除所选订单？")){
                tvRight.setText("取消");
                tvLeft.setText("确定");
            }else if (title.contains("确定删除照片吗？")){
                tvRight.setText("确定");
                tvLeft.setText("取消");
            }else if (title.contains("客服QQ")){
                tvRight.setText("复制");
                tvLeft.setText("取消");
            }else if(title.contains("免费试用")){
                tvRight.setText("确认");
                tvLeft.setText("取消");
            }else if(title.contains("上传头像")){
                // Overrides the non-cancelable setting made in onCreate, so a back press or an
                // outside tap closes this dialog.
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
                tvRight.setText("相册");
                tvLeft.setText("拍照");
            }else if(title.contains("余额不足")){
                tvRight.setText("充值");
                tvLeft.setText("取消");
            }
        }
    }

    @OnClick({R.id.tv_right, R.id.tv_left})
    public void onClick(View view) {
        // The listener runs before dismiss, so it sees the dialog still showing; without a
        // listener, a tap just closes the dialog.
        switch (view.getId()) {
            case R.id.tv_right:
                if (this.mOnDialogClickListener != null) {
                    this.mOnDialogClickListener.onRight();
                    dismiss();
                    return;
                }
                dismiss();
                return;
            case R.id.tv_left:
                if (this.mOnDialogClickListener != null) {
                    this.mOnDialogClickListener.onLeft();
                    dismiss();
                    return;
                }
                dismiss();
                return;
            default:
                return;
        }
    }
}
