/*
 * Lists print orders in a pull-to-refresh list and deletes them either one at a time or as a
 * checked batch. The list is loaded from the print-order endpoint on each refresh, which initView,
 * every onStart and autoRefresh all trigger. On success, orders without jinfo are dropped, a new
 * PrintOrderAdapter is built, and the screen switches between the list and the empty panel. A
 * single delete comes from the adapter's click callback through showEditDialog(String) and reloads
 * the list afterwards. A batch delete comes from showEditDialog(), sends one request per checked
 * order and removes each row locally.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.order.OrderListBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.activity.MainActivity;
import com.selnotix.erzjzps.ui.adapter.PrintOrderAdapter;
import com.selnotix.erzjzps.ui.dialog.EditCenterDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;

public class OrderPrintFragment extends BaseFragment {
    private static final String TAG = "OrderPrintFragment";
    private static final String POSITION = "POSITION";


    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_empty)
    View tvEmpty;
    @BindView(R.id.empty_img)
    ImageView empty_img;
    @BindView(R.id.empty_img_hw)
    ImageView empty_img_hw;


    /**
     * Read from the POSITION argument in onCreate, as stored by newInstance; it is 0 when absent.
     */
    int position;
    /**
     * Stays null until the first successful non-empty load and is replaced on each later one;
     * batch delete and showEditDialog() read it directly.
     */
    PrintOrderAdapter adapter;
    /**
     * Starts empty and becomes non-empty only in the branch that also assigns adapter.
     */
    List<OrderListBean> orderListBeans = new ArrayList<>();
    private EditCenterDialog mDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(POSITION, 0);
        }
    }

    //    newInstance构造法传参
    public static Fragment newInstance(int position) {
        // position goes into the arguments under POSITION so onCreate can read it back. Arguments
        // set this way survive the system recreating the fragment.
        OrderPrintFragment fragment = new OrderPrintFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts, so returning to it refreshes the list. The first
        // start adds this to the autoRefresh call in initView.
        smartRefresh.autoRefresh();
    }

    @Override
    protected void initView() {

        // Exactly one of the two empty-state images is visible, chosen by whether the app's
        // channel is huawei.
        if (ChannelUtil.isChannel(MyApplication.getInstance(),"huawei")){
            empty_img_hw.setVisibility(View.VISIBLE);
            empty_img.setVisibility(View.GONE);
        } else {
            empty_img_hw.setVisibility(View.GONE);
            empty_img.setVisibility(View.VISIBLE);
        }

        // Every pull gesture, every autoRefresh and every onStart ends up here.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderList();
            }
        });
        smartRefresh.autoRefresh();

        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty panel's button opens MainActivity and finishes the current host
                // activity.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        });
    }

    /**
     * Lets the host force a reload; it does nothing once smartRefresh has been cleared by
     * unbinding.
     */
    public void autoRefresh() {
        if (smartRefresh != null)
            smartRefresh.autoRefresh();
    }

    /**
     * Outcomes: success with orders shows the list. Success with none left after filterData, a
     * not-succeeded flag, or onError shows the empty panel. Success with null data, or onFailure,
     * leaves visibility as it was.
     */
    private void getOrderList() {
        HttpUtils.getInstance().post("http://api.example/app/other.zhengjianzhao.get_od_print", MapUtils.getCurrencyMap(),
                new BaseCallback<DataResultBean<List<OrderListBean>>>() {

                    @Override
                    public void onRequestBefore() {
                        // The refresh indicator is closed as soon as the request starts, not when
                        // the response arrives. A request made or answered after the view is
                        // unbound (smartRefresh null) touches no view.
                        if (smartRefresh != null)
                            smartRefresh.finishRefresh();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (smartRefresh != null)
                            smartRefresh.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Response response, DataResultBean<List<OrderListBean>> result) {
                        // Returning early after unbinding gives a late response no effect.
                        if (smartRefresh == null) return;
                        smartRefresh.finishRefresh();
                        if (result.getIssucc()) {
                            if (result.getData() != null) {
                                OrderPrintFragment.this.orderListBeans = filterData(result.getData());
                                if (OrderPrintFragment.this.orderListBeans != null && OrderPrintFragment.this.orderListBeans.size() > 0) {
                                    rvOrder.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    // Unlike the photo list, this adapter receives only the orders
                                    // and the activity.
                                    adapter = new PrintOrderAdapter(OrderPrintFragment.this.orderListBeans,getActivity());
                                    adapter.setOnViewClickListener((no) -> {
                                        showEditDialog(no);
                                    });
                                    rvOrder.setAdapter(adapter);
                                    rvOrder.setNestedScrollingEnabled(false);
                                } else {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    rvOrder.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Log.d(TAG, "失败" + result.getMsg());
                            llEmpty.setVisibility(View.VISIBLE);
                            rvOrder.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        if (smartRefresh == null) return;
                        smartRefresh.finishRefresh();
                        llEmpty.setVisibility(View.VISIBLE);
                        rvOrder.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Keeps only orders whose jinfo is non-empty (null counts as empty) and returns them in a new
     * list in the same order. For example, orders with jinfo "a", "" and null give a one-item
     * list. list must be non-null; getOrderList calls this only after a null check.
     */
    public List<OrderListBean> filterData(List<OrderListBean>  list){
        List<OrderListBean> listBeans = new ArrayList<>();
        for (OrderListBean bean :  list){
            if (!TextUtils.isEmpty(bean.getJinfo()) ){
                listBeans.add(bean);
            }
        }
        return  listBeans;
    }

    /**
     * The left button deletes the single order no and reloads the list; the right button's handler
     * does nothing here.
     */
    private void showEditDialog(String no) {
        mDialog = new EditCenterDialog(getActivity(), "确定删除所选订单？", "删除后无法找回哦", true, new EditCenterDialog.onDialogClickListener() {
            @Override
            public void onLeft() {
                deleteOd(no);
            }

            @Override
            public void onRight() {

            }
        });
        if (!mDialog.isShowing()) mDialog.show();
    }

    //弹出编辑dialog
    public void showEditDialog() {
        // Opens the batch confirmation only when at least one row is checked; otherwise the call
        // does nothing.
        if (adapter.getCheckSize() > 0) {
            mDialog = new EditCenterDialog(getActivity(), "确定删除所选订单？", "删除后无法找回哦", true, new EditCenterDialog.onDialogClickListener() {
                @Override
                public void onLeft() {
                    // Sends one delete request per checked row. For example, rows 0 and 2 checked
                    // out of three give two requests, each of which removes its own bean on
                    // success. All of them share one progress overlay, which is hidden when the
                    // first of them finishes.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getIscheck()) {
                            deleteOd(Objects.requireNonNull(adapter.getData().get(i)).getNo(), adapter.getData().get(i));
                        }
                    }
                }

                @Override
                public void onRight() {

                }
            });
            if (!mDialog.isShowing()) mDialog.show();
        }
    }

    /**
     * Deletes one order by number, then reloads everything from the server instead of removing the
     * row locally.
     */
    private void deleteOd(String no) {
        HttpUtils.getInstance().post("http://api.example/app/other.del_od", AppDataModel.postDeleteOrder(no), new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                // The progress overlay covers the request and is hidden again in every outcome,
                // unless the view has been unbound by then.
                llProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (llProgress != null) llProgress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (llProgress != null) llProgress.setVisibility(View.GONE);
                if (response.isSuccessful() && resultBean.isIssucc()){
                    getOrderList();
                    // getOrderList is asynchronous, so this redraws the row at
                    // adapter.getPosition() on the current adapter before the reload replaces it.
                    adapter.notifyItemChanged(adapter.getPosition());
                }
                else ToastUtils.showShortToast(resultBean.getMsg());
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (llProgress != null) llProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used by the batch delete. On success only this bean leaves the adapter; a failed or errored
     * request turns edit mode off.
     */
    private void deleteOd(String no, OrderListBean bean) {
        HttpUtils.getInstance().post("http://api.example/app/other.del_od", AppDataModel.postDeleteOrder(no), new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                llProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (llProgress != null) llProgress.setVisibility(View.GONE);
                adapter.setEdit(false);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (llProgress != null) llProgress.setVisibility(View.GONE);
                if (response.isSuccessful() && resultBean.isIssucc()) adapter.removeItem(bean);
                else ToastUtils.showShortToast(resultBean.getMsg());
                // When the last row is gone, whether or not this particular delete succeeded, a
                // reload lets the empty panel appear.
                if (adapter.getData().size() == 0) getOrderList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (llProgress != null) llProgress.setVisibility(View.GONE);
                adapter.setEdit(false);
            }
        });
    }


}
