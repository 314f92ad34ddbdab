/*
 * Holds the feedback list and a new-ticket form in one screen, switching visibility between them;
 * back closes the form before leaving. The list reloads in onResume and after a successful submit,
 * always with a blank ServiceItemBean first. Submitting either sends at once or first compresses
 * each chosen image with Luban and uploads it under an MD5-based key. A background thread waits on
 * a CountDownLatch for those uploads, then sends the URLs comma-joined. Picked images come back
 * through onActivityResult as request 114 to append or 115 to replace at mCurrentPosition.
 */
package com.selnotix.erzjzps.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.feedback.MatisseUtil;
import com.selnotix.erzjzps.feedback.HttpHelper;
import com.selnotix.erzjzps.ui.adapter.FeedImgAddAdapter;
import com.selnotix.erzjzps.ui.adapter.FeedbackListAdapter;
import com.selnotix.erzjzps.ui.dialog.RecyclerViewDialog;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;
import com.selnotix.erzjzps.utils.RecycleViewDivider;
import com.selnotix.erzjzps.utils.UriTool;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The user's feedback tickets (a tap opens the detail) and, from the list's "add" tile, the form
 * for a new one: type, title, text and up to 3 images, which are uploaded to Qiniu first.
 */
public class FeedbackListActivity extends BaseActivity {
    private FeedbackListAdapter mListAdapter;
    private FeedImgAddAdapter mImageAddAdapter;
    private RecyclerViewDialog mTypeDialog;
    private View mForm;
    private View mList;
    private View mSubmit;
    private TextView mTypeText;
    private EditText mTitleEdit;
    private EditText mContentEdit;
    /**
     * Sent with every ticket and shown in mTypeText. Only a pick in the type dialog replaces it,
     * so it persists after a submit.
     */
    private String mType = "BUG问题";
    /**
     * The slot a request-115 result replaces; set just before the picker opens.
     */
    private int mCurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        mForm = findViewById(R.id.ll_form);
        mList = findViewById(R.id.rv_feed);
        mSubmit = findViewById(R.id.tv_submit);
        mTypeText = findViewById(R.id.tv_type);
        mTitleEdit = findViewById(R.id.et_title);
        mContentEdit = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        RecyclerView listView = findViewById(R.id.rv_feed);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; onResume, which follows initViews, calls loadList to fill it.
        mListAdapter = new FeedbackListAdapter(null);
        listView.setAdapter(mListAdapter);
        // Id 0 is the "add" tile in front of the tickets.
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            int id = mListAdapter.getData().get(position).getId();
            if (id == 0) {
                showForm(true);
            } else {
                // The ticket id travels as the int extra "data".
                startActivity(new Intent(this, FeedDetailActivity.class).putExtra("data", id));
            }
        });

        mTypeText.setText(mType);
        // The lambda reads mTypeDialog only on a pick, by which time the assignment has completed.
        mTypeDialog = new RecyclerViewDialog(this, type -> {
            mType = type;
            mTypeText.setText(type);
            mTypeDialog.dismiss();
        });
        mTypeText.setOnClickListener(v -> mTypeDialog.show());

        RecyclerView picView = findViewById(R.id.recyclerView_pic);
        picView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picView.addItemDecoration(new RecycleViewDivider(20));
        mImageAddAdapter = new FeedImgAddAdapter(this, 3, null, new FeedImgAddAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // 115 replaces the tapped image, 114 adds new ones.
                mCurrentPosition = position;
                MatisseUtil.GetPhoto(FeedbackListActivity.this, 1, 1113, 115);
            }

            @Override
            public void OnAddItemClick(int size) {
                MatisseUtil.GetPhoto(FeedbackListActivity.this, size, 1113, 114);
            }
        });
        picView.setAdapter(mImageAddAdapter);
        mSubmit.setOnClickListener(v -> submit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every return, so a reply or a closed ticket shows its new state.
        loadList();
    }

    private void showForm(boolean show) {
        mForm.setVisibility(show ? View.VISIBLE : View.GONE);
        mList.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With the form open, back only returns to the list and keeps what was typed and picked.
        if (mForm.getVisibility() == View.VISIBLE) {
            showForm(false);
        } else {
            super.onBackPressed();
        }
    }

    private void loadList() {
        HttpHelper.getFeedbackList(new BaseCallback<DataResultBean<List<ServiceItemBean>>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures leave the previous list in place.
                ToastUtils.showShortToast("获取反馈失败，请检查网络");
            }

            @Override
            public void onSuccess(Response response, DataResultBean<List<ServiceItemBean>> bean) {
                // The blank bean goes first even on a server-side failure, so the add tile is
                // always there; on success the tickets follow it.
                List<ServiceItemBean> list = new ArrayList<>();
                list.add(new ServiceItemBean());
                if (bean != null && bean.getIssucc() && bean.getData() != null) {
                    list.addAll(bean.getData());
                } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.showShortToast(bean.getMsg());
                }
                mListAdapter.setNewData(list);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtils.showShortToast("获取反馈失败");
            }
        });
    }

    private void submit() {
        String content = mContentEdit.getText().toString().trim();
        // Whitespace-only text counts as empty, since it was trimmed; the check runs before the
        // button is disabled.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("反馈内容不能为空哦");
            return;
        }
        String title = mTitleEdit.getText().toString().trim();
        // From here the button stays unclickable and the spinner visible until addFeedback's
        // callbacks or the upload check restore them.
        mSubmit.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        List<String> imgs = mImageAddAdapter.getDatas();
        if (imgs.isEmpty()) {
            // With no images the ticket goes out at once with an empty image string.
            addFeedback(title, content, "");
            return;
        }
        // A token is requested only when none is held. upload reads the field later, when each
        // compression ends.
        if (TextUtils.isEmpty(QiNiuYunUtil.upToken)) {
            QiNiuYunUtil.getInstance().fetchUpToken();
        }
        // Every image is compressed, then uploaded; each outcome counts down once, and the ticket
        // is sent only when every upload succeeded.
        CountDownLatch countDownLatch = new CountDownLatch(imgs.size());
        // Indexed like imgs, so the joined string keeps the chosen order whatever order the
        // uploads finish in.
        String[] urls = new String[imgs.size()];
        for (int i = 0; i < imgs.size(); i++) {
            // Copied per iteration for the callbacks, which need effectively final values.
            int index = i;
            String path = imgs.get(i);
            // Luban leaves files of 100 KB or less uncompressed and writes the others into the
            // cache directory.
            Luban.with(this)
                    .load(path)
                    .ignoreBy(100)
                    .setTargetDir(getCacheDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            upload(file.getPath(), index, urls, countDownLatch);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a compression error the original file is uploaded instead, so
                            // every image still reaches upload and counts down once.
                            upload(path, index, urls, countDownLatch);
                        }
                    }).launch();
        }
        // A separate thread waits so the UI thread never blocks. If interrupted, it stops waiting
        // and any slot still null is reported as a failed upload.
        new Thread(() -> {
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            runOnUiThread(() -> {
                for (String url : urls) {
                    // One missing URL aborts the whole ticket; a retry compresses and uploads
                    // every image again.
                    if (url == null) {
                        progressBar.setVisibility(View.GONE);
                        mSubmit.setClickable(true);
                        ToastUtils.showShortToast("图片上传失败,请检查网络后重试");
                        return;
                    }
                }
                // With two images the string is URL/key1,URL/key2, in picking order.
                addFeedback(title, content, TextUtils.join(",", urls));
            });
        }).start();
    }

    private void upload(String path, int index, String[] urls, CountDownLatch countDownLatch) {
        // The key is the MD5 of the file name plus .jpg, so two files with the same name get the
        // same key.
        QiNiuYunUtil.getManager().put(path, MD5Tools.MD5(new File(path).getName()) + ".jpg", QiNiuYunUtil.upToken,
                (key, info, response) -> {
                    if (info.isOK()) {
                        urls[index] = QiNiuYunUtil.URL + "/" + key;
                    }
                    // Counts down on success and failure alike, so the waiting thread wakes once
                    // every callback has run.
                    countDownLatch.countDown();
                }, null);
    }

    private void addFeedback(String title, String content, String img) {
        // img is empty when there are no images, otherwise the comma-joined URLs.
        HttpHelper.addFeedback(mType, title, content, img, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
                mSubmit.setClickable(true);
                ToastUtils.showShortToast("提交失败，请检查网络");
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                progressBar.setVisibility(View.GONE);
                mSubmit.setClickable(true);
                // On success the form is cleared and closed and the list reloaded so the new
                // ticket shows; mType keeps its last value.
                if (bean != null && bean.isIssucc()) {
                    ToastUtils.showShortToast("提交成功，我们会尽快回复您");
                    mTitleEdit.setText("");
                    mContentEdit.setText("");
                    mImageAddAdapter.getDatas().clear();
                    mImageAddAdapter.notifyDataSetChanged();
                    showForm(false);
                    loadList();
                } else if (bean != null) {
                    ToastUtils.showShortToast("提交失败" + bean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                progressBar.setVisibility(View.GONE);
                mSubmit.setClickable(true);
                ToastUtils.showShortToast("提交失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris == null || uris.isEmpty()) {
                return;
            }
            // Each Uri becomes a file path, the form Luban and upload need; request 114 appends
            // them all.
            if (requestCode == 114) {
                List<String> datas = new ArrayList<>();
                for (Uri uri : uris) {
                    datas.add(UriTool.getFilePathByUri(this, uri));
                }
                mImageAddAdapter.AddDatas(datas);
            } else if (requestCode == 115) {
                // A replacement uses only the first Uri, at the slot recorded in mCurrentPosition.
                mImageAddAdapter.repeleceData(UriTool.getFilePathByUri(this, uris.get(0)), mCurrentPosition);
            }
        }
    }
}
