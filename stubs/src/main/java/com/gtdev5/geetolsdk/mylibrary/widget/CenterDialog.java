// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// a centred dialog over a given layout; a click on any of the listed ids goes to the listener.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class CenterDialog extends Dialog implements View.OnClickListener {
    private OnCenterItemClickListener listener;

    /**
     * @param listenedItems ids in the layout whose clicks go to the listener
     * @param edit          true when the layout has an input: the soft keyboard opens with it
     */
    public CenterDialog(Activity activity, int layoutResId, int[] listenedItems, boolean edit) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        if (edit) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }
}
