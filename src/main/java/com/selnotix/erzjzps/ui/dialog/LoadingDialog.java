/*
 * Shows an untitled dialog on a transparent background, holding one text line for a loading
 * message.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.selnotix.erzjzps.R;

/**
 * 描述：加载弹出框类
 */
public class LoadingDialog  extends Dialog {
    private TextView message;

    public LoadingDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, so this call
        // must stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        message = findViewById(R.id.tv_load_message);
    }

    /**
     * Returns this so callers can chain, for example setMessage(text).show().
     */
    public LoadingDialog setMessage(String msg) {
        message.setText(msg);
        return this;
    }

}
