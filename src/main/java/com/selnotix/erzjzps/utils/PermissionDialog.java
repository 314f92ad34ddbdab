/*
 * Shows a small dialog pinned to the top of the screen with a message, a detail text and a button
 * that closes it. The back key can cancel it, but touching outside cannot.
 */
package com.selnotix.erzjzps.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnotix.erzjzps.R;

public class PermissionDialog extends Dialog {
    private Context context;
    private String message,detail;

    /**
     * The texts are kept here and applied in onCreate, when the view is inflated.
     */
    public PermissionDialog(Context context,String message, String detail) {
        super(context, R.style.myLoadingDialog);
        this.context = context;
        this.message = message;
        this.detail = detail;
    }
    public static PermissionDialog getDialog(Context context,String message, String detail){
        return new PermissionDialog(context,message,detail);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and set directly as the window content.
        View view = View.inflate(context, R.layout.dialog_permission,null);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(message);
        TextView tv_detail = view.findViewById(R.id.tv_detail);
        tv_detail.setText(detail);
        TextView tv_know = view.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCancelable(true);
        // Keeps an accidental tap outside from closing the dialog while the back key still works.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(view);
        //设置弹出位置
        window.setGravity(Gravity.TOP);
        //设置对话框大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Size the window to its content rather than the theme's default width.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
