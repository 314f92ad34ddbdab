/*
 * Collects a reply's text and optional pictures for a work order and submits them as one reply.
 * initViews reads the order id from the intent and sets up a horizontal picture list; tapping a
 * picture or the add item opens the Matisse picker, and onActivityResult writes the chosen file
 * paths back into the adapter. On submit, the text is checked, and uploadPic compresses and
 * uploads any pictures on background threads and waits on a latch for all of them. Only when every
 * picture succeeded does it call addReply with the joined URLs; with no pictures, addReply is
 * called at once with an empty URL string.
 */
package com.selnotix.erzjzps.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.feedback.MatisseUtil;
import com.selnotix.erzjzps.feedback.HttpHelper;
import com.selnotix.erzjzps.feedback.PicInfo;
import com.selnotix.erzjzps.ui.adapter.FeedImgAddAdapter;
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

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedReplyActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mContentEdit;

    @BindView(R.id.recyclerView_pic)
    RecyclerView mPicRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private List<PicInfo> mPicInfos = new ArrayList<>();
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_submit)
    View tvSubmit;           //发布
    /**
     * Work order id from the "data" intent extra, -1 when the extra is absent; passed unchanged to
     * HttpHelper.addReply.
     */
    private int mServiceId;
    /**
     * Set in OnItemClick before the single-picture picker opens, so that the result for request
     * code 115 replaces the tapped item.
     */
    private int mCurrentPosition; //目前需要替换图片的item的位置
    private FeedImgAddAdapter mImageAddAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.feed_reply;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        //获取工单的Id
        mServiceId = getIntent().getIntExtra("data", -1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPicRecyclerView.setLayoutManager(linearLayoutManager);
        mPicRecyclerView.addItemDecoration(new RecycleViewDivider(20));
        // The adapter gets 3 and a null list. A tap on a picture asks the picker for one image
        // under request code 115. A tap on the add item passes size as the count under code 114.
        // Both pass 1113, the code that onRequestPermissionsResult handles for the storage
        // permission.
        mImageAddAdapter = new FeedImgAddAdapter(this, 3, null, new FeedImgAddAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                mCurrentPosition = position;
                MatisseUtil.GetPhoto(FeedReplyActivity.this, 1, 1113, 115);
            }

            @Override
            public void OnAddItemClick(int size) {
                MatisseUtil.GetPhoto(FeedReplyActivity.this, size, 1113, 114);
            }
        });
        mPicRecyclerView.setAdapter(mImageAddAdapter);
    }

    /**
     * Butter Knife routes both the back view and the submit view here, with a debouncing listener.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                onBackPressed();
                break;
            case R.id.tv_submit:
                //回复
                String content = mContentEdit.getText().toString().trim();
                if (Utils.isEmpty(content)) {
                    ToastUtils.showShortToast("回复内容不能为空哦");
                    return;
                }
                // Newlines are removed after trimming, so "a\nb" is sent as "ab".
                content = content.replace("\n", "");
                // The bar is shown before either branch; addReply's callbacks and uploadPic's
                // failure branch hide it again.
                mProgressBar.setVisibility(View.VISIBLE);
                List<String> datas = mImageAddAdapter.getDatas();
                // getDatas holds the local file paths picked so far.
                if (datas.size() > 0) {
                    uploadPic(content, datas);
                } else {
                    addReply(content, "");
                }

                break;
        }

    }

    /**
     * Pictures uploaded during the current submit. After the latch opens it is compared with the
     * picture count, then reset to 0 so the next submit starts from zero.
     */
    int successCount = 0;

    /**
     * Disables the submit view and starts a worker thread that runs one Luban compression and one
     * upload per path. It blocks on the latch until every upload has reported, then decides on the
     * UI thread whether to send the reply.
     */
    private void uploadPic(final String content, final List<String> imgs) {
        tvSubmit.setClickable(false);//防止连点
        // One count per picture; each upload completion counts down once, whether it succeeded or
        // not.
        final CountDownLatch countDownLatch = new CountDownLatch(imgs.size());
        // Each success appends URL + "/" + key + ",", so two pictures give "URL/k1,URL/k2," with a
        // trailing comma, and that string is sent as is.
        final StringBuilder urlBuilder = new StringBuilder("");
        // The loop and the await run off the UI thread, so blocking in await does not freeze the
        // screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int position = 0; position < imgs.size(); position++) {
                    final String path = imgs.get(position);
                    // Compressed copies are written under DCIM/Camera on external storage.
                    File targetDir = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);
                    // onSuccess uploads the compressed file; onError falls back to uploading the
                    // original path.
                    Luban.with(FeedReplyActivity.this)
                            .load(path)
                            .ignoreBy(100)
                            .setTargetDir(targetDir.getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(final File file) {
                                    try {
                                        // The upload key is the MD5 of the compressed file's name
                                        // plus ".jpg", so files with the same name map to the same
                                        // key.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                // 调用put方法：文件本地路径，key，token，上传完成回调
                                                QiNiuYunUtil.getManager().put(file.getPath(), MD5Tools.MD5(file.getName()) + ".jpg", QiNiuYunUtil.upToken, new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                                        if (info.isOK()) {  //成功
                                                            Log.e("获取图片链接", "成功" + "" + key);
                                                            successCount++;
                                                            Log.e("上传后地址", QiNiuYunUtil.URL + key);
                                                            urlBuilder.append(QiNiuYunUtil.URL + "/" + key);
                                                            urlBuilder.append(",");
                                                            countDownLatch.countDown();
                                                        } else {
                                                            // A failed upload still counts down, so the await
                                                            // can finish. successCount stays below the picture
                                                            // count, which leads to the failure branch.
                                                            countDownLatch.countDown();
                                                        }
                                                    }
                                                }, null);
                                            }
                                        }.start();
                                    } catch (Exception e) {
                                        Log.i("调用接口:getAuth", "Exception:" + e.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.i("调用接口:getAuth", "onError:" + e.getMessage());
                                    // The uncompressed original is uploaded, keyed by the MD5 of
                                    // its own file name.
                                    File file = new File(path);
                                    QiNiuYunUtil.getManager().put(path, MD5Tools.MD5(file.getName()) + ".jpg", QiNiuYunUtil.upToken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            //是否成功
                                            if (info.isOK()) {
                                                Log.e("获取图片链接", "成功" + "" + key);
                                                successCount++;
                                                Log.e("上传后地址", QiNiuYunUtil.URL + key);
                                                urlBuilder.append(QiNiuYunUtil.URL + "/" + key);
                                                urlBuilder.append(",");
                                                countDownLatch.countDown();
                                            } else {
                                                countDownLatch.countDown();
                                            }
                                        }
                                    }, null);
                                }
                            }).launch();
                }
                try {
                    // Returns once all counts are down; the log then shows successCount followed
                    // by the remaining count.
                    countDownLatch.await();
                    Log.e("获取图片链接", "结束" + successCount + countDownLatch.getCount());
                    // View changes are made on the UI thread.
                    runOnUiThread(() -> {
                        tvSubmit.setClickable(true);
                        // All or nothing. For example, with 3 pictures and 2 uploads succeeding,
                        // no reply is sent, and the toast ends in "20": successCount 2 followed by
                        // latch count 0, joined as text.
                        if (successCount == imgs.size()) {
                            addReply(content, urlBuilder.toString());
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            ToastUtils.showShortToast("图片处理失败,请检查网络后重试" + successCount + countDownLatch.getCount());
                            tvSubmit.setClickable(true);
                        }
                        // The reset runs on both branches, so a retry counts from zero.
                        successCount = 0;
                    });
                } catch (InterruptedException e) {
                    // When the wait is interrupted, the count is reset and no reply is sent.
                    successCount = 0;
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Posts the order id, text and comma-joined picture URLs through HttpHelper. Each callback
     * outcome hides the progress bar and shows a toast.
     */
    private void addReply(String content, String imgUrls) {
        HttpHelper.addReply(mServiceId, content, imgUrls, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The work is posted to the main looper, so the bar and the toast are touched on
                // the UI thread.
                new Handler(getMainLooper()).post(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils.showShortToast("回复失败" + e.toString());
                });

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mProgressBar.setVisibility(View.GONE);
                // On success it sets RESULT_OK before finish, so the activity that started this
                // screen can tell that a reply was added.
                if (resultBean.isIssucc()) {
                    ToastUtils.showShortToast("回复成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a rejected reply the screen stays open, showing the server's message.
                    new Handler(getMainLooper()).post(() -> {
                        ToastUtils.showShortToast("回复失败" + resultBean.getMsg());
                    });
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                new Handler(getMainLooper()).post(() -> {
                    ToastUtils.showShortToast("回复失败" + e.toString());
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results change nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 114: //添加单个/多个
                    // Code 114 adds pictures: each picked Uri is turned into a file path by
                    // UriTool, and the whole batch is appended to the adapter.
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null && uris.size() > 0) {
                        List<String> datas = new ArrayList<>();
                        for (int i = 0; i < uris.size(); i++) {
                            Uri uri = uris.get(i);
                            datas.add(UriTool.getFilePathByUri(this, uri));
                        }
                        mImageAddAdapter.AddDatas(datas);
                    }
                    break;
                // Code 115 replaces a picture: only the first Uri is used, and it replaces the
                // item at mCurrentPosition.
                case 115: //替换单个
                    List<Uri> uris1 = Matisse.obtainResult(data);
                    if (uris1 != null && uris1.size() > 0) {
                        Uri uri = uris1.get(0);
                        mImageAddAdapter.repeleceData(UriTool.getFilePathByUri(this, uri), mCurrentPosition);
                    }
                    break;

            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Reacts to the storage permission result requested by the picker, checking
            // MatisseUtil.PICTURE_PERMISSION. A grant or a plain refusal only shows a toast.
            case 1113: //存储权限
                PermissionUtils.onRequestMorePermissionsResult(this, MatisseUtil.PICTURE_PERMISSION, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        ToastUtils.showShortToast("授权成功");
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启存储权限");
                        // After a refusal with "don't ask again", the dialog's OK button opens the
                        // app's settings page; Exit does nothing.
                        ShowTipDialog("温馨提示", "您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权", "确定", new OnDialogClickListener() {
                            @Override
                            public void OnDialogOK() {
                                PermissionUtils.toAppSetting(FeedReplyActivity.this);
                            }

                            @Override
                            public void OnDialogExit() {

                            }
                        });
                    }
                });
                break;
        }
    }
}
