/*
 * Shows the details of one feedback entry, identified by the int "data" extra, and lets the user
 * reply to it or close it. initViews sets up two RecyclerViews, a horizontal image strip and a
 * vertical reply list. When an id is present it calls getFeedData, whose callback fills the text
 * views, the status badge and both adapters from the server result. The close button calls
 * endService, which finishes with RESULT_OK once the server confirms. The reply button opens
 * FeedReplyActivity under request code 121, and a RESULT_OK from it runs getFeedData again so the
 * page shows the new reply.
 */
package com.selnotix.erzjzps.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.feedback.HttpHelper;
import com.selnotix.erzjzps.ui.adapter.FeedImgShowAdapter;
import com.selnotix.erzjzps.ui.adapter.FeedReplyAdapter;

import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;

public class FeedDetailActivity extends BaseActivity {
    @BindView(R.id.tv_feed_type)
    TextView mTypeText;
    @BindView(R.id.tv_content)
    TextView mContentText;
    @BindView(R.id.tv_time)
    TextView mTimeText;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_state)
    TextView mStateTv;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.pic_recyclerView)
    RecyclerView mPicRecyclerView;
    @BindView(R.id.reply_recyclerView)
    RecyclerView mReplyRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private FeedImgShowAdapter mImageShowAdapter;
    private FeedReplyAdapter mReplyAdapter;
    /**
     * Id of the feedback entry. It stays -1 when the launching Intent has no "data" extra, and it
     * is sent unchanged to every request and to the reply screen.
     */
    private int mServiceId;

    @Override
    protected int getLayoutId() {
        return R.layout.feed_detail;
    }

    @Override
    protected void initViews() {
        // -1 is the sentinel checked below. With it no request is made, and the views keep their
        // empty layout state.
        mServiceId = getIntent().getIntExtra("data", -1);
        mImageShowAdapter = new FeedImgShowAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPicRecyclerView.setLayoutManager(layoutManager);
        mPicRecyclerView.setAdapter(mImageShowAdapter);
        // Nested scrolling is turned off on both lists so the enclosing NestedScrollView does all
        // the vertical scrolling.
        mPicRecyclerView.setNestedScrollingEnabled(false);
        mReplyRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mReplyRecyclerView.setLayoutManager(linearLayoutManager);
        mReplyAdapter = new FeedReplyAdapter(null);
        mReplyRecyclerView.setAdapter(mReplyAdapter);

        // Passes the tapped index plus the whole current image list serialized with Gson, so the
        // viewer receives every image and the position to start from.
        mImageShowAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, FeedImgShowActivity.class);
            intent.putExtra("pos",position);
            intent.putExtra("datas",new Gson().toJson(mImageShowAdapter.getData()));
            startActivity(intent);
        });
        if (mServiceId!=-1){
            getFeedData();
        }
    }
    /**
     * Loads the entry and renders it. It is called from initViews and again after a successful
     * reply, and each call builds fresh badge drawables that the callback below captures.
     */
    private void getFeedData(){
        // mutate() so each tint applies only to its own drawable instead of the shared drawable state
        Drawable drawable_main = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white20).mutate();
        Drawable drawable_orange  = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white20).mutate();
        Drawable drawable_gray  = MyApplication.getContext().getResources().getDrawable(R.drawable.corner_white20).mutate();
        DrawableCompat.setTint(drawable_gray, ContextCompat.getColor(MyApplication.getContext(), R.color.gray_E4));
        DrawableCompat.setTint(drawable_orange, ContextCompat.getColor(MyApplication.getContext(), R.color.text_orange));
        DrawableCompat.setTint(drawable_main, ContextCompat.getColor(MyApplication.getContext(), R.color.main_color));
        // Each of the callbacks hides the progress bar shown in onRequestBefore. Failures and
        // errors do nothing else, leaving whatever was shown before.
        HttpHelper.getFeedbackDetail(mServiceId, new BaseCallback<DataResultBean<ServiceDetailBean>>() {

            @Override
            public void onRequestBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, DataResultBean<ServiceDetailBean> bean) {
                mProgressBar.setVisibility(View.GONE);
                // A null bean or a false issucc leaves the screen untouched with no message. Only
                // a successful result with null data shows a toast.
                if (bean != null && bean.getIssucc()){
                    if (bean.getData()==null){
                        ToastUtils.showShortToast("数据无效");
                        return;
                    }
                    mTimeText.setText("时间："+ bean.getData().getAddtime());
                    // Status 0 and 1 share the orange pending badge, and 2 gets the main-color
                    // badge. 99 gets the gray badge with gray text and also hides the R.id.ll
                    // container. Any other value keeps the badge as it was, for example from a
                    // previous load.
                    switch (bean.getData().getStatus()){
                        case 0:
                        case 1:
                            mStateTv.setText("待回复");
                            mStateTv.setBackgroundDrawable(drawable_orange);
                            mStateTv.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 2:
                            mStateTv.setText("已回复");
                            mStateTv.setBackgroundDrawable(drawable_main);
                            mStateTv.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 99:
                            mStateTv.setText("已结束");
                            mStateTv.setBackgroundDrawable(drawable_gray);
                            findViewById(R.id.ll).setVisibility(View.GONE);
                            mStateTv.setTextColor(getResources().getColor(R.color.gray_66));
                            break;
                    }
                    mTypeText.setText(bean.getData().getType());

                    String describe = bean.getData().getDescribe();
                    mTitle.setText(bean.getData().getTitle());
                    mContentText.setText(describe);

                    mImageShowAdapter.replaceData(bean.getData().getImg());
                    // Reverses the reply list in place inside the bean before handing it to the
                    // adapter, so the adapter shows replies in the opposite order to the server's
                    // list.
                    Collections.reverse(bean.getData().getReply());
                    mReplyAdapter.replaceData(bean.getData().getReply());
                    // Posted so the scroll runs after the new rows are laid out. Scrolling to the
                    // bottom immediately could stop short of the newly added replies.
                    mScrollView.post(() -> mScrollView.fullScroll(View.FOCUS_DOWN));

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
    @Override
    protected void initData() {

    }

    /**
     * Asks the server to close this entry. Only a successful result shows the toast, sets
     * RESULT_OK for the caller and closes the screen; otherwise the screen stays open.
     */
    private void endService(){
        HttpHelper.endFeedback(mServiceId, new BaseCallback<ResultBean>() {

            @Override
            public void onRequestBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                mProgressBar.setVisibility(View.GONE);
                if (bean != null && bean.isIssucc()){
                    ToastUtils.showShortToast("服务已结束");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
    @OnClick({R.id.iv_back, R.id.tv_close, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_close:
               endService();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent(this, FeedReplyActivity.class);
                intent.putExtra("data",mServiceId);
                // 121 is the request code matched in onActivityResult.
                startActivityForResult(intent,121);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the reply screen reports RESULT_OK. A cancelled reply leaves the
        // current data in place.
        if (requestCode==121&&resultCode==RESULT_OK){
          getFeedData();
        }
    }
}
