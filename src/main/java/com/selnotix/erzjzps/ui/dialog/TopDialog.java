/*
 * Shows a full-width dialog pinned to the top of the screen from a layout the caller picks, and
 * offers helpers that fill in or read the views inside it. The layout constructor stores the
 * context, layout id, edit flag and click ids. onCreate then sets that layout, sizes the window to
 * the display width and wires the listed ids to onClick, which hands each click to the center-item
 * listener. Views are found by id only after onCreate, so the setters and getters need show() to
 * have run first.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.gtdev5.geetolsdk.mylibrary.util.DensityUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.selnotix.erzjzps.R;

/**
 * 顶部弹窗
 */
public class TopDialog extends AlertDialog implements View.OnClickListener {
    /**
     * When true, onCreate clears the window flags that block focus, so an input field in the
     * layout can bring up the soft keyboard.
     */
    private boolean mIsEdit = false;
    private @LayoutRes
    int layoutResID; // 布局文件id
    private int[] listenedItems; // 要监听的条目id
    /**
     * Only the layout constructor sets this; onCreate casts it to Activity and setTextDrawableTop
     * reads resources from it.
     */
    private Context context;
    private OnCenterItemClickListener listener;


    Handler handler = new Handler();

    /**
     * Only the layout constructor sets context and layoutResID, which onCreate needs, and the ids
     * whose clicks go to the center-item listener; the others leave them unset.
     */
    public TopDialog(Context context) {
        super(context);
    }

    public TopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * listenedItems is a varargs array, so passing no ids gives an empty array and onCreate wires
     * no clicks besides the close button.
     */
    public TopDialog(Context context, @LayoutRes int resLayout, boolean edit, int... listenedItems) {
        super(context, R.style.dialog_center);
        this.context = context;
        this.layoutResID = resLayout;
        this.listenedItems = listenedItems;
        this.mIsEdit = edit;
    }

    public TopDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.TOP);
        setContentView(layoutResID);

        // This cast needs context to be an Activity; the window width is set to the display's full
        // pixel width so the top-anchored dialog spans the screen.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth(); //宽度
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);

        if (mIsEdit) {
            Window window = getWindow();
            // Clearing these two flags lets the window take focus and an input method, and
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to show when the dialog opens.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            //设置输入法显示模式
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // -----------------------------------------------------------
        // 设置监听器
        if (listenedItems != null) {
            for (int id : listenedItems) {
                // Each listed id must exist in the layout, because findViewById returns null for a
                // missing id and setOnClickListener would then throw.
                findViewById(id).setOnClickListener(this);
            }
        }

        // 点击关闭弹窗
        findViewById(R.id.tv_sub).setOnClickListener(view -> dismiss());
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while no listener is set; when one is set, the listener runs first
        // and then the DISCLAIMER preference is stored as true.
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
            SpUtils.getInstance().putBoolean("DISCLAIMER",true);
        }
    }

    /**
     * 设置按钮监听器
     *
     * @param listener 按钮监听器
     */

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * 自定义视图监听器
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(TopDialog dialog, View view);
    }

    /**
     * 设置文本
     */

    public void setText(@IdRes int id, String content) {
        TextView tv = findViewById(id);
        if (tv != null) {
            tv.setText(content);
        }
    }

    /**
     * 获取输入框
     */

    public String getEditText(@IdRes int id) {
        // Empty text comes back as null rather than an empty string, so callers must check for
        // null.
        EditText edit = findViewById(id);
        if (TextUtils.isEmpty(edit.getText().toString())) {
            return null;
        } else {
            return edit.getText().toString();
        }
    }

    /**
     * 设置输入框
     */

    public void setEditText(@IdRes int id, String data) {
        EditText edit = findViewById(id);
        // Null or empty data leaves the field as it is; otherwise the cursor moves to the end of
        // the new text.
        if (!TextUtils.isEmpty(data)) {
            edit.setText(data);
            edit.setSelection(data.length());
        }
    }

    /**
     * 自定义Dialog控件点击事件监听器
     */
    public interface OnDialogItemClickListener {
        void onItemClick(int viewId, long id);
    }

    /**
     * 设置图片
     */
    public void setTextDrawableTop(@IdRes int id, @DrawableRes int resId) {
        TextView textView = findViewById(id);
        if (textView != null) {
            // mutate() gives this drawable its own state, so changes to it do not reach other
            // users of the same resource; the 8 dp gap is converted to pixels for the current
            // density.
            Drawable topDrawable = context.getResources().getDrawable(resId).mutate();
            textView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            textView.setCompoundDrawablePadding(DensityUtils.Dp2Px(context, 8));
        }
    }

    /**
     * 设置输入框提示语
     */
    public void setEditHint(@IdRes int id, String content) {
        EditText edit = findViewById(id);
        // A null or empty hint falls back to the default prompt text.
        if (TextUtils.isEmpty(content)) {
            edit.setHint("请输入");
        } else {
            edit.setHint(content);
        }
    }

    /**
     * 初始化ListView，设置适配器和条目点击监听
     *
     * @param listViewId listview控件id
     * @param adapter    Adapter适配器
     * @param listener   自定义的监听器
     */
    public <T extends BaseAdapter> void initListView(int listViewId, T adapter, OnDialogItemClickListener listener) {
        ListView listView = findViewById(listViewId);
        listView.setAdapter(adapter);
        // The listener's first argument, named viewId, receives the row position here, and the
        // second receives the adapter's row id.
        listView.setOnItemClickListener((item, view, position, id) -> listener.onItemClick(position, id));
    }

}
