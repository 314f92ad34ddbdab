/*
 * Presents a full-width list at the bottom of the screen with six fixed feedback categories, and
 * works as a single-choice picker. onCreate inflates the layout and binds the RecyclerView through
 * ButterKnife. It then fills mTypeList with the categories, with the first one pre-checked, and
 * attaches a FeedTypeAdapter built from that list. A tap checks only the tapped entry, reports its
 * type string to the OnItemClickListener passed to the constructor, and refreshes the list. The
 * click handler itself never dismisses the dialog.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.adapter.FeedTypeAdapter;
import com.selnotix.erzjzps.utils.FeedType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：反馈弹出框</p>
 * 反馈弹出框，继承自Dialog
 * <p/>
 */
public class RecyclerViewDialog extends Dialog {

    Context mContext;
    OnItemClickListener mOnItemClickListener;
    @BindView(R.id.recyclerView)
    RecyclerView mBugRecyclerView;
    private FeedTypeAdapter mTypeAdapter;
    /**
     * This list is handed to the adapter in onCreate. The click handler later changes the checked
     * flags on these same entries in place.
     */
    private List<FeedType> mTypeList = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param onItemClickListener 类型选择回调
     */

    public RecyclerViewDialog(@NonNull Context context, OnItemClickListener onItemClickListener) {
        super(context, R.style.CustomSizeDialog);
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(mContext, R.layout.dialog_recycler, null);
        //参数设置
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(inflate);
        // Binding has to come after setContentView so that mBugRecyclerView is found in the
        // inflated view before it is used below.
        ButterKnife.bind(this,inflate);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(dialogParams);



        //加载反馈类型数据到RecyclerView

        mTypeList.add(new FeedType("BUG问题", true));
        mTypeList.add(new FeedType("网络问题", false));
        mTypeList.add(new FeedType("操作体验", false));
        mTypeList.add(new FeedType("界面美化", false));
        mTypeList.add(new FeedType("功能建议", false));
        mTypeList.add(new FeedType("其它反馈", false));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL,
                false);

        mBugRecyclerView.setLayoutManager(layoutManager);
        mTypeAdapter = new FeedTypeAdapter(mTypeList);
        mBugRecyclerView.setAdapter(mTypeAdapter);


        //单选子项的点击事件处理
        mTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // This loop leaves exactly one entry checked. For example, tapping position 2 leaves
            // only "操作体验" checked and clears the first entry, which started out checked.
            for (int i = 0; i < mTypeList.size(); i++) {
                if (i == position) {
                    mTypeList.get(i).setChecked(true);
                } else {
                    mTypeList.get(i).setChecked(false);
                }
            }
            //点击item，调用接口，获取选中数据
            mOnItemClickListener.onItemClick(mTypeList.get(position).getType());

            // A full refresh redraws both the newly checked row and the row that was checked
            // before.
            mTypeAdapter.notifyDataSetChanged();

        });


    }

    public interface OnItemClickListener {

        void onItemClick(String type);
    }
}
