/*
 * Loads the user's record entries once when the screen opens and shows them in a RecyclerView.
 * initViews sets up the back button, an empty RecordAdapter and the empty-state view, then calls
 * getLogs. getLogs posts the request and, on a good reply, hands the entries to the adapter. The
 * shared progressBar is shown for the request and hidden again on every callback path.
 */
package com.selnotix.erzjzps.ui.activity.pay;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.order.PZJLogsBean;
import com.selnotix.erzjzps.ui.activity.BaseActivity;
import com.selnotix.erzjzps.ui.adapter.RecordAdapter;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's coin records: purchases and deductions, from order.prepaid.logs.
 */
public class RecordActivity extends BaseActivity {
    private RecordAdapter mAdapter;
    private View tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvRecord = findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the RecyclerView has an adapter before data arrives;
        // setNewData later swaps the list in.
        mAdapter = new RecordAdapter(new ArrayList<>());
        rvRecord.setAdapter(mAdapter);
        getLogs();
    }

    @Override
    protected void initData() {
    }

    private void getLogs() {
        // progressBar is inherited from BaseActivity; onFailure, onSuccess and onError each hide
        // it again, while onRequestBefore leaves it alone.
        progressBar.setVisibility(View.VISIBLE);
        // The request carries only the common parameters from MapUtils.getCurrencyMap(), with no
        // paging.
        HttpUtils.getInstance().post("https://api.example/app/order.prepaid.logs", MapUtils.getCurrencyMap(),
                new BaseCallback<PZJLogsBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showShortToast("链接超时");
                    }

                    @Override
                    public void onSuccess(Response response, PZJLogsBean bean) {
                        progressBar.setVisibility(View.GONE);
                        // A null bean ends quietly, with no toast, and leaves the list and the
                        // empty view as they were.
                        if (bean == null) {
                            return;
                        }
                        if (!bean.isIssucc()) {
                            ToastUtils.showShortToast(bean.getMsg());
                            return;
                        }
                        mAdapter.setNewData(bean.getData());
                        // The empty view follows the adapter's data after the swap; when a request
                        // fails, it keeps whatever state the layout gave it.
                        tvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // A server error only hides the progress bar; unlike onFailure, it shows
                        // no message.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }
}
