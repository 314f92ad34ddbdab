/*
 * Shows the user's orders in a pull-to-refresh list and lets single orders be deleted. Every
 * refresh, whether started at the end of initView, by autoRefresh or by a user pull, posts the
 * currency map to the order-list endpoint. On success the result is filtered, a new
 * MineOrderAdapter is built, and the screen switches between the list and the empty panel. The
 * adapter's click callback opens a confirm dialog, and confirming it posts a delete and then
 * reloads. The host drives edit mode through setShowCheckAll and initCheck, and the network
 * callbacks check view fields for null because unbinding clears them.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.selnotix.erzjzps.ui.adapter.MineOrderAdapter;
import com.selnotix.erzjzps.ui.dialog.EditCenterDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class OrderPhotoFragment extends BaseFragment {
    private static final String TAG = "NewOrderFragment";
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
     * Read from the POSITION argument in onCreate; it is 0 when there are no arguments or the key
     * is absent.
     */
    int position;
    /**
     * Stays null until the first successful non-empty load, and is replaced by a new instance on
     * each later one.
     */
    MineOrderAdapter adapter;
    /**
     * Holds the last filtered result and starts empty. It becomes non-empty only in the onSuccess
     * branch that also assigns adapter, so a non-empty list guarantees adapter is set when
     * initCheck and setShowCheckAll use it.
     */
    List<OrderListBean> orderListBeans = new ArrayList<>();
    /**
     * The latest confirm dialog; each showEditDialog call replaces it with a new one.
     */
    private EditCenterDialog mDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(POSITION, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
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

        // Every pull gesture and every autoRefresh call ends up here; the list callbacks call
        // finishRefresh to close the indicator.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderList();
            }
        });
        // Starts the first load as soon as the views are wired, without waiting for a pull.
        smartRefresh.autoRefresh();

        // The empty panel's button leaves this screen by opening MainActivity and finishing the
        // current host activity.
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        });
    }

    /**
     * Lets the host force a reload; it does nothing once the views are unbound and smartRefresh is
     * null.
     */
    public void autoRefresh() {
        if (smartRefresh != null)
            smartRefresh.autoRefresh();
    }

    /**
     * Outcomes: success with orders shows the list. Success with nothing left after filterData, a
     * not-succeeded flag, or onError shows the empty panel. Success with null data, or onFailure,
     * leaves visibility as it was. While the view is bound, every outcome closes the refresh
     * indicator.
     */
    private void getOrderList() {
        HttpUtils.getInstance().post("http://api.example/app/other.get_od", MapUtils.getCurrencyMap(),
                new BaseCallback<DataResultBean<List<OrderListBean>>>() {

                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (smartRefresh != null)
                            smartRefresh.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Response response, DataResultBean<List<OrderListBean>> result) {
                        // The whole body is skipped after unbinding, so a late response touches no
                        // view.
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                            if (result.getIssucc()){
                                if (result.getData() != null) {
                                    // filterData never returns null. For example, three orders
                                    // where one has an empty jinfo and one contains the marker
                                    // text give a one-item list.
                                    OrderPhotoFragment.this.orderListBeans = filterData(result.getData());
                                    if (OrderPhotoFragment.this.orderListBeans != null && OrderPhotoFragment.this.orderListBeans.size() > 0) {
                                        rvOrder.setVisibility(View.VISIBLE);
                                        llEmpty.setVisibility(View.GONE);
                                        // A fresh layout manager and adapter are made on every
                                        // load instead of updating the old ones; the adapter also
                                        // gets the shared unpaid-order list from AppDataModel.
                                        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        adapter = new MineOrderAdapter(OrderPhotoFragment.this.orderListBeans,AppDataModel.unPayOrderBeans,getActivity());
                                        // An item's action passes its order number to the delete
                                        // confirmation.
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
                                // A refused request is only logged with the server message, and
                                // the screen shows the empty panel.
                                Log.d(TAG, "失败" + result.getMsg());
                                llEmpty.setVisibility(View.VISIBLE);
                                rvOrder.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                            llEmpty.setVisibility(View.VISIBLE);
                            rvOrder.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * With orders loaded, passes b to the adapter's check state and redraws the list. With no
     * orders, b true shows only the nothing-to-delete toast and b false does nothing.
     */
    public void initCheck(Boolean b) {
        Log.e(TAG, "initCheck: " + b);
        if (orderListBeans != null && orderListBeans.size() > 0) {
            adapter.initCheck(b);
            adapter.notifyDataSetChanged();
        } else if (b){
            ToastUtils.showShortToast("没有可删除的订单哦~");
        }
    }

    /**
     * Keeps only orders whose jinfo is non-empty (null counts as empty) and does not contain the
     * marker substring, and returns them in a new list in the same order. list must be non-null;
     * getOrderList calls this only after checking getData for null.
     */
    public List<OrderListBean> filterData(List<OrderListBean>  list){
        List<OrderListBean> listBeans = new ArrayList<>();
        for (OrderListBean bean :  list){
            if (!TextUtils.isEmpty(bean.getJinfo()) && !bean.getJinfo().contains("vibktprfx-prod-prod")){
                listBeans.add(bean);
            }
        }
        return  listBeans;
    }

    /**
     * Switches the adapter's edit mode; turning it on (b true) also resets every check with
     * initCheck(false). Without loaded orders, b true shows only the nothing-to-delete toast.
     */
    public void setShowCheckAll(Boolean b) {

        if (orderListBeans != null && orderListBeans.size() > 0) {
            adapter.setEdit(b);
            adapter.notifyDataSetChanged();
            if (b) {
                adapter.initCheck(false);
            }
        } else if (b){
            ToastUtils.showShortToast("没有可删除的订单哦~");
        }
    }

    /**
     * The left button confirms and deletes the single order no; the right button's handler does
     * nothing here.
     */
    public void showEditDialog(String no) {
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

    /**
     * Deletes one order by number, then reloads everything from the server instead of removing the
     * row locally.
     */
    private void deleteOd(String no) {
        HttpUtils.getInstance().post("http://api.example/app/other.del_od", AppDataModel.postDeleteOrder(no), new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                // The progress overlay covers the request and is hidden again in each outcome,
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
                if (response.isSuccessful() && resultBean.isIssucc())
                {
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
     * Deletes one order and, on success, removes bean from the adapter locally. A failed or
     * errored request turns edit mode off. If the adapter is empty afterwards, whether or not this
     * delete succeeded, the list is reloaded so the empty panel can appear.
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
                if (response.isSuccessful() && resultBean.isIssucc())
                    adapter.removeItem(bean);
                else ToastUtils.showShortToast(resultBean.getMsg());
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
