/*
 * Shows the user centre: login state, avatar, nickname or masked phone, coin balance, and the
 * entries for VIP, help, feedback, sharing, updates and account actions. onResume either fetches
 * the user's profile through getInto, which caches dataBean and then redraws through initUI, or
 * redraws at once; initUI itself asks the server for update data that sets the balance and the VIP
 * badge. An avatar image goes through Luban compression, a QiNiuYunUtil upload and
 * HttpsUtils.setInfo, and then initUI runs again. Account deletion is a chain of dialogs that
 * branches on the stored Wx_Login flag; on success it clears the stored login, registers again,
 * updates and redraws. The fields dataBean, balance, mKey, progressDialog and mTimeCount carry
 * state between these callbacks.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.wx.UserIntegralInfo;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.feedback.HttpHelper;
import com.selnotix.erzjzps.feedback.PicInfo;
import com.selnotix.erzjzps.ui.activity.AboutActivity;
import com.selnotix.erzjzps.ui.activity.CodeLoginActivity;
import com.selnotix.erzjzps.ui.activity.FeedbackListActivity;
import com.selnotix.erzjzps.ui.activity.MainActivity;
import com.selnotix.erzjzps.ui.activity.PrivacyActivity;
import com.selnotix.erzjzps.ui.activity.pay.VIPActivity;
import com.selnotix.erzjzps.ui.dialog.EditCenterDialog;
import com.selnotix.erzjzps.ui.dialog.LogoutDialog;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 用户页面
 */
public class UserFragment extends BaseFragment {


    /**
     * ButterKnife binds these from whichever layout getLayoutId returned, so both layouts must
     * contain every id bound here and listed in onClick, or binding fails when the view is
     * created.
     */
    @BindView(R.id.iv_user)
    RoundedImageView ivUser;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * initUI hides this view once a user id is stored, and the logged-in name then appears in
     * tvLogin instead.
     */
    @BindView(R.id.tv_login_none)
    TextView tvLoginNone;
    /**
     * The VIP badge shows icon_vip when the server balance is above zero and icon_vip_no
     * otherwise, including whenever no user id is stored.
     */
    @BindView(R.id.vip_on)
    ImageView vipOn;

    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_cancel)
    View tvCancel;
    /**
     * Holds the coin balance text set by initUI's update callback; tapping it leads to the VIP
     * screen or to login.
     */
    @BindView(R.id.tv_login_text)
    TextView tvLoginText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_exit)
    View tvExit;
    @BindView(R.id.tv_share)
    View llShare;
    @BindView(R.id.tv_me)
    View llMe;


    /**
     * The profile returned by getInto. It is null until that answer arrives and again after
     * sign-out or deletion; initUI draws the name and avatar only when it is non-null, and it is
     * passed to VIPActivity as the "user" extra.
     */
    UserIntegralInfo dataBean;
    /**
     * The output URI handed to the camera app as EXTRA_OUTPUT; getMediaFileUri sets it together
     * with mediaFile.
     */
    Uri cameraUri;
    /**
     * The file the camera writes into. onActivityResult reads it back for request 115, so it must
     * be set by getMediaFileUri before the camera returns.
     */
    File mediaFile;
    /**
     * Shared by the upload flow and both deletion flows. getLuBanPng creates it once and reuses
     * it, while the deletion callbacks dismiss it, null it and create a fresh one for each
     * request.
     */
    ProgressDialog progressDialog;
    /**
     * The code returned by a successful getVarCode call; logout2 refuses to continue while it is
     * empty and passes it to logout3 with the phone and the typed code.
     */
    String mKey;
    /**
     * At most one countdown runs at a time: logout2 cancels the old one before it starts a new
     * one, and onDestroy stops it.
     */
    private TimeCount mTimeCount;
    /**
     * Set by initUI's update callback to the server's balance string, or to "0" when that is not
     * above zero; it stays null until the first answer and is passed to VIPActivity.
     */
    String balance;

    /**
     * Picks between two layouts by the install channel ChannelUtil reports; the string compared is
     * the channel name.
     */
    @Override
    protected int getLayoutId() {
        if (ChannelUtil.isChannel(MyApplication.getInstance(), "huawei")) {
            return R.layout.fragment_user2;
        } else {
            return R.layout.fragment_user;
        }
    }


    /**
     * Runs on every return to the screen. With a stored user id, initUI is reached only through
     * getInto's successful answer, so a failed profile request leaves the screen as it was last
     * drawn.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isNotEmpty(Utils.getUserId())) {
            getInto();
        } else {
            initUI();
        }
    }

    /**
     * Only the header label uses this prefix; showEditDialog builds its own wording around the
     * same number.
     */
    private static final String CUSTOMER_QQ_PREFIX = "QQ:";

    /**
     * The customer number is filled in only once the contract data has loaded; otherwise the label
     * keeps the layout's text.
     */
    @Override
    protected void initData() {
        if (DataSaveUtils.getInstance().getContract() != null) {
            tvCustomer.setText(CUSTOMER_QQ_PREFIX + DataSaveUtils.getInstance().getContract().getNum());
        }
    }

    /**
     * initUI runs here before any server answer, so a logged-in user sees the layout's default
     * name and avatar until getInto delivers dataBean.
     */
    @Override
    protected void initView() {
        initUI();
        tvTitle.setText("个人中心");
    }


    /**
     * Redraws the header from the stored user id and the cached dataBean. Logged out, it shows the
     * default avatar, the grey badge and the "not logged in" text; logged in, it swaps the login
     * texts and draws the profile if one is cached. It then sets the share row and, when the
     * network is up, refreshes the balance. Callers include onResume, initView, getInto, the
     * avatar upload and the sign-out and deletion flows.
     */
    final void initUI() {
        if (TextUtils.isEmpty(Utils.getUserId())) {
            Glide.with(getActivity()).load(R.mipmap.user2).into(ivUser);
            Glide.with(getActivity()).load(R.mipmap.icon_vip_no).into(vipOn);
            tvLogin.setText("未登录");
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            tvLoginNone.setVisibility(View.GONE);
            if (dataBean != null) {
                Glide.with(getActivity()).load(dataBean.headimg).error(R.mipmap.user2).placeholder(R.mipmap.user2).into(ivUser);
                if (!TextUtils.isEmpty(dataBean.nickname)) {
                    tvLogin.setText(dataBean.nickname);
                } else {
                    // Masks the middle of the number. For example, an 11-character tel
                    // "13812345678" becomes "138" + "****" + "5678". Longer values keep everything
                    // from index 7 on, and shorter ones are shown unmasked.
                    if (dataBean.tel.length() >= 11) {
                        tvLogin.setText(dataBean.tel.substring(0, 3) + "****" + dataBean.tel.substring(7));
                    } else {
                        tvLogin.setText("" + dataBean.tel);
                    }
                }
            }
        }


        // The share row appears only when ChannelUtil's switch is on and a share URL is stored;
        // onClick checks the same URL again before sharing.
        if (ChannelUtil.isSwtOpen("") && !TextUtils.isEmpty(DataSaveUtils.getInstance().getShareUrl())) {
            llShare.setVisibility(View.VISIBLE);
        } else {
            llShare.setVisibility(View.GONE);
        }
        // Without a network, no request is made and the balance label and badge keep whatever they
        // last showed.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpUtils.getInstance().updateAllData(new BaseCallback<UpdateBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onSuccess(Response response, UpdateBean data) {

                    // An answer that comes after the fragment has left its activity has no view
                    // to update.
                    if (response.isSuccessful() && isAdded()) {

                        // The balance is truncated only for the test. For example, "12.5" gives 12
                        // > 0, so the label shows "12.5" and the gold badge; "0.8" gives 0, so the
                        // label shows 0 and balance becomes "0".
                        if (!TextUtils.isEmpty(data.getVip().getBalance()) && Double.valueOf(data.getVip().getBalance()).intValue() > 0) {
                            tvLoginText.setText("金币余额：" + data.getVip().getBalance());
                            balance = data.getVip().getBalance();
                            Glide.with(UserFragment.this.getActivity()).load(R.mipmap.icon_vip).into(vipOn);


                        } else {
                            Glide.with(UserFragment.this.getActivity()).load(R.mipmap.icon_vip_no).into(vipOn);
                            tvLoginText.setText("金币余额：0");
                            balance = "0";


                        }

                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

            });
        }

    }

    /**
     * Sends the stored user_name and wxHead to the server. A successful answer with data caches
     * the profile, stores its headimg under user_head and redraws; network failures and errors
     * change nothing.
     */
    private void getInto() {
        HttpsUtils.getUserIntegralInfo(SpUtils.getInstance().getString("user_name"),
                SpUtils.getInstance().getString("wxHead"), new BaseCallback<DataResultBean<UserIntegralInfo>>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onSuccess(Response response, DataResultBean<UserIntegralInfo> data) {
                        // As for the balance, an answer after the fragment has left is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // Both a false success flag and a missing payload land in the else branch,
                        // which always toasts the server message.
                        if (data.getIssucc() && data.getData() != null) {
                            dataBean = data.getData();
                            SpUtils.getInstance().putString("user_head", dataBean.headimg);
                            initUI();
                        } else {
                            // For this one server code, the stored user_id and user_key are
                            // blanked and the login screen opens before the message is shown.
                            if (data.getCode().equals("0x1002")) {
                                SpUtils.getInstance().putString("user_id", "");
                                SpUtils.getInstance().putString("user_key", "");
                                showCodeLoginDialog();
                            }
                            ToastUtils.showShortToast(data.getMsg());

                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });
    }

    /**
     * ButterKnife routes every listed id to this one method, and the switch sorts them into login,
     * info pages, VIP, sharing, updates, sign-out and deletion.
     */
    @OnClick({2131231242, R.id.iv_user, R.id.tv_login, R.id.tv_login_none, R.id.tv_cancel, R.id.tv_exit, R.id.tv_user, R.id.tv_privacy,
            R.id.tv_help, R.id.iv_vip, R.id.tv_feed, R.id.tv_share, R.id.tv_update, R.id.tv_customer, R.id.tv_copy, R.id.tv_login_text, R.id.btn_order,
            R.id.tv_me})
    public void onClick(View view) {
        switch (view.getId()) {
            // The avatar and both login texts act only while logged out; loginOrUser ignores taps
            // from a logged-in user.
            case R.id.iv_user:
                loginOrUser(1);
                break;
            case R.id.tv_me:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_login_none:
            case R.id.tv_login:
                loginOrUser(0);
                break;

            // The customer number and its copy button open the same confirmation, which copies the
            // number only when the right button is pressed.
            case R.id.tv_customer:
            case R.id.tv_copy:

                showEditDialog();
                break;
            // PrivacyActivity shows the page named by the "path" extra under the "title" extra;
            // the privacy page address depends on the install channel.
            case R.id.tv_privacy:
                Intent pintent = new Intent(getActivity(), PrivacyActivity.class);
                if (ChannelUtil.isChannel(getActivity().getApplication(), "xiaomi")) {
                    pintent.putExtra("path", "http://docs.example/h5/help/detail-507-2469--xiaomi.html");
                } else {
                    pintent.putExtra("path", "http://docs.example/h5/help/detail-507-2469.html");
                }
                pintent.putExtra("title", "隐私政策");
                startActivity(pintent);
                break;
            case R.id.tv_user:
                startActivity(new Intent(getActivity(), PrivacyActivity.class).putExtra("path",
                        "http://docs.example/h5/help/detail-507-2470.html").putExtra("title", "用户协议"));
                break;
            case R.id.tv_help:
                Intent helpIntent = new Intent(getActivity(), PrivacyActivity.class);
                helpIntent.putExtra("path", "http://docs.example//h5/help/detail-507-2248.html");
                helpIntent.putExtra("title", "使用帮助");
                startActivity(helpIntent);
                break;
            // Both VIP entries share this rule: when the channel requires login to pay and no user
            // id is stored, the user is sent to log in; otherwise VIPActivity opens with the
            // current balance and dataBean, either of which may still be unset.
            case R.id.iv_vip:
                if (ChannelUtil.isPayNeedLogin() && TextUtils.isEmpty(Utils.getUserId())) {
                    ToastUtils.showShortToast("请先登录");
                    startActivity(new Intent(getActivity(), CodeLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), VIPActivity.class).putExtra("balance", balance).putExtra("user", dataBean));
                }

                break;
            case R.id.tv_login_text:
                if (ChannelUtil.isPayNeedLogin() && TextUtils.isEmpty(Utils.getUserId())) {
                    ToastUtils.showShortToast("请先登录");
                    startActivity(new Intent(getActivity(), CodeLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), VIPActivity.class).putExtra("balance", balance).putExtra("user", dataBean));
                }
                break;
            // The cast requires this fragment to be hosted by MainActivity; any other host throws
            // a ClassCastException here.
            case R.id.btn_order:
                ((MainActivity) getActivity()).check(2);
                break;
            case R.id.tv_feed:
                startActivity(new Intent(getActivity(), FeedbackListActivity.class));
                break;
            // Sharing does nothing when no share URL has been stored.
            case R.id.tv_share:
                if (!TextUtils.isEmpty(DataSaveUtils.getInstance().getShareUrl())) {
                    GTShareUtils.shareText(getActivity(), "给您分享一个好用的app", DataSaveUtils.getInstance().getShareUrl());
                }
                break;
            case R.id.tv_update:
                checkUpdate();
                break;
            // Starts account deletion; logout1 repeats the same login check before it shows its
            // first dialog.
            case R.id.tv_cancel:
                if (TextUtils.isEmpty(Utils.getUserId())) {
                    showCodeLoginDialog();
                    ToastUtils.showShortToast("请先登录");
                } else {
                    logout1();
                }


                break;
            // Signs out locally after a confirmation; no server call is made.
            case R.id.tv_exit:
                exitLogin();
                break;

        }
    }

    /**
     * Asks before copying the customer number. The right button copies and toasts, and the left
     * button does nothing.
     */
    private void showEditDialog() {
        // Before the contract data has loaded there is no number to show or copy.
        if (DataSaveUtils.getInstance().getContract() == null) {
            return;
        }

        EditCenterDialog dialog = new EditCenterDialog(getActivity(),
                "客服QQ", "客服QQ：" + DataSaveUtils.getInstance().getContract().getNum() + "是否复制？",
                true, new EditCenterDialog.onDialogClickListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                // Strips every "Q" and full-width colon before copying, so "Q：12345" is copied as
                // "12345".
                copyContentToClipboard(DataSaveUtils.getInstance().getContract().getNum().replace("Q", "").replace("：", "")
                        , getContext());
                Toast.makeText(getActivity(), "已复制至粘贴板", Toast.LENGTH_LONG).show();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    // Method to copy text to clipboard
    public void copyContentToClipboard(String textToCopy, Context context) {
        // Get the ClipboardManager
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Create a ClipData object with the text to be copied
        ClipData clip = ClipData.newPlainText("Label", textToCopy);

        // Set the ClipData to the clipboard
        clipboard.setPrimaryClip(clip);

    }

    /**
     * Opens the login screen only when no user id is stored; for a logged-in user this does
     * nothing, whatever i is.
     */
    private void loginOrUser(int i) {
        if (TextUtils.isEmpty(Utils.getUserId())) {
            showCodeLoginDialog();
        }
    }


    /**
     * Starts CodeLoginActivity directly rather than showing a dialog; it needs the fragment to be
     * attached, because getActivity is dereferenced.
     */
    public void showCodeLoginDialog() {

        Activity activity = getActivity();

        Intent intent = new Intent(getActivity(), CodeLoginActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Launches the camera with request code 115 and the write target from getMediaFileUri. The
     * grant flags let the camera app write through a FileProvider content URI.
     */
    private void IntentCamera() {
        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = getMediaFileUri(getActivity());
        takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        takePicIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takePicIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置跳转到相机
        startActivityForResult(takePicIntent, 115);
    }

    /**
     * Builds the camera's target file and the URI to give the camera, storing both in mediaFile
     * and cameraUri. Below Android Q the folder is under shared external storage; from Q on it is
     * in the app's own external files directory.
     */
    public Uri getMediaFileUri(Context context) {
        String path;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            path = Environment.getExternalStorageDirectory().getPath() + "/ID_Picture";
        } else {
            path = getActivity().getExternalFilesDir("").getAbsolutePath() + "/ID_Picture";
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdir creates only the last folder, so the parent directory must already exist; if
            // creation fails, the camera gets a URI for a file in a missing folder.
            dir.mkdir();
        }
        //文件名
        mediaFile = new File(dir, "pic" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(context,
                    getActivity().getPackageName() + ".fileprovider", mediaFile);
        } else {
            cameraUri = Uri.fromFile(mediaFile);
        }
        return cameraUri;

    }

    /**
     * Only successful results are handled. Request 114 takes the first path Matisse returns, and
     * 115 takes the file the camera wrote; both go to getLuBanPng for compression and upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 114:
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                        getLuBanPng(paths.get(0));
                    }
                    break;
                case 115:
                    // Relies on mediaFile set by getMediaFileUri before the camera was launched;
                    // if the fragment was recreated in between, the field is null.
                    if (!TextUtils.isEmpty(mediaFile.getAbsolutePath())) {
                        getLuBanPng(mediaFile.getAbsolutePath());
                    }
                    break;
            }
        }
    }

    /**
     * For permission request 102, a toast points the user to system settings when a denied
     * permission can no longer be asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 102:
                boolean neverAlert = false;
                // neverAlert keeps the result for the last denied permission only. For example, if
                // the first is denied with "don't ask again" (true) and the second is denied
                // normally (false), the final value is false and no toast appears.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        //判断权限是否被拒绝且点击了不再提醒
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                        //如果点击了，就提示给他
                        neverAlert = !showRequestPermission;
                    }
                }
                if (neverAlert) {
                    ToastUtils.showShortToast("请前往设置打开相机和存储权限");
                }
                break;
        }
    }


    /**
     * Shows the upload progress, compresses the chosen image with Luban and hands the result to
     * uploadHead. The same progressDialog is created once and shown again on later calls; the
     * upload callbacks dismiss it.
     */
    public void getLuBanPng(String photoPath) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("图片上传中……");
        }
        progressDialog.show();

        // Compressed copies are written to DCIM/Camera in shared external storage, beside the
        // user's camera photos.
        File targetDir = new File(Environment.getExternalStorageDirectory(),
                File.separator + "DCIM" + File.separator + "Camera" + File.separator);

        // ignoreBy(100) leaves images smaller than 100 KB uncompressed; Luban then passes the
        // original file to onSuccess.
        Luban.with(getActivity())
                .load(photoPath)
                .ignoreBy(100)
                .setTargetDir(targetDir.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    // The upload runs on a new thread; only exceptions thrown while creating or
                    // starting that thread reach this catch, not failures inside uploadHead.
                    @Override
                    public void onSuccess(File file) {
                        try {
                            new Thread() {
                                @Override
                                public void run() {
                                    uploadHead(file.getPath());
                                }
                            }.start();

                        } catch (Exception e) {
                            Log.i("调用接口:getAuth", "Exception:" + e.getMessage());
                        }
                    }

                    // If compression fails, the original uncompressed file is uploaded instead, on
                    // the callback's own thread.
                    @Override
                    public void onError(Throwable e) {
                        Log.i("调用接口:getAuth", "onError:" + e.getMessage());
                        uploadHead(photoPath);
                    }
                }).launch();
    }

    /**
     * Uploads one image with QiNiuYunUtil, then tells the server the new avatar URL and redraws. A
     * failed upload dismisses the progress dialog and shows an error toast.
     */
    private void uploadHead(String localPath) {
        // If upToken is empty, fetchUpToken is called first. put below reads upToken only after
        // that call has returned.
        if (TextUtils.isEmpty(QiNiuYunUtil.upToken)) {
            QiNiuYunUtil.getInstance().fetchUpToken();
        }
        List<PicInfo> list = new ArrayList<>();

        File file = new File(localPath);

        // The remote name is the MD5 of the local file name plus ".jpg", so the same file name
        // always maps to the same key.
        PicInfo picInfo = new PicInfo(MD5Tools.MD5(file.getName()) + ".jpg", localPath);

        list.add(picInfo);
        // The object key puts the hashed name under a fixed folder prefix; the key returned in
        // complete is appended to QiNiuYunUtil.URL to form the avatar address.
        QiNiuYunUtil.getManager().put(picInfo.getPath(), "com.hjkj66.aizjz/" + picInfo.getName(), QiNiuYunUtil.upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showShortToast("上传成功");
                    Log.e("上传url", localPath);
                    Log.e("上传前地址", MD5Tools.MD5(file.getName()));
                    Log.e("上传后地址", QiNiuYunUtil.URL + key);

                    // setInfo success updates the cached profile and redraws. Failure or error
                    // only closes the progress dialog, which the upload's success branch has
                    // already dismissed.
                    HttpsUtils.setInfo(QiNiuYunUtil.URL + "/" + key, new BaseCallback<ResultBean>() {
                        @Override
                        public void onRequestBefore() {

                        }

                        @Override
                        public void onSuccess(Response response, ResultBean data) {
                            if (data.isIssucc()) {
                                Log.d("设置头像", "成功");
                                // The cached dataBean gets the local file path. Only the server
                                // receives the remote URL, QiNiuYunUtil.URL + "/" + key. initUI then
                                // reloads the avatar from that local path.
                                dataBean.setHeadimg(localPath);
                                initUI();

                            } else {
                                Log.d("设置头像", "失败");
                            }
                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Response response, int errorCode, Exception e) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showShortToast("图片上传失败");
                }
            }
        }, null);
    }


    /**
     * Signs out locally after a confirmation, with no server call. In this dialog the left button
     * confirms: it drops dataBean, blanks the login info and the stored Wx name, head and
     * user_name, resets Wx_Login and redraws.
     */
    private void exitLogin() {
        if (TextUtils.isEmpty(Utils.getUserId())) {
            showCodeLoginDialog();
            ToastUtils.showShortToast("请先登录");
        } else {
            EditCenterDialog dialog = new EditCenterDialog(getActivity(), "确定退出吗？",
                    "退出将无法获取您的订单状态哦", true, new EditCenterDialog.onDialogClickListener() {
                // These are the same fields that a successful account deletion clears.
                @Override
                public void onLeft() {
                    dataBean = null;
                    Utils.setLoginInfo("", "", "");
                    SpUtils.getInstance().putString("wxName", "");
                    SpUtils.getInstance().putString("wxHead", "");
                    SpUtils.getInstance().putString("user_name", "");
                    SpUtils.getInstance().putString("Wx_Login", "false");
                    initUI();
                }

                @Override
                public void onRight() {
                }
            });
            dialog.show();
        }
    }


    /**
     * The first deletion step. Next chooses the path from the Wx_Login preference, stored as the
     * string "true" or "false": the Wx path or the phone-code path. Each dialog is dismissed once
     * the next one has been created.
     */
    private void logout1() {
        if (TextUtils.isEmpty(Utils.getUserId())) {
            showCodeLoginDialog();
            ToastUtils.showShortToast("请先登录");
        } else {
            int[] listenedItems = new int[]{R.id.tv_cancel, R.id.tv_next};
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.logout_1, listenedItems, false);
            dialog.setOnCenterClickListener((dialog1, view) -> {
                if (view.getId() == R.id.tv_cancel) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.tv_next) {

                    // Only the exact string "true" selects the Wx path; a missing value defaults
                    // to "false" and takes the phone path.
                    if (SpUtils.getInstance().getString("Wx_Login", "false").equals("true")) {
                        logout2Wx();
                        dialog.dismiss();
                    } else {
                        logout2();
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }


    }


    /**
     * The second step of the Wx path; next leads to the final confirmation in logout3_wx.
     */
    private void logout2Wx() {

        int[] listenedItems = new int[]{R.id.tv_next, R.id.tv_cancel};

        LogoutDialog dialog = new LogoutDialog(mActivity, R.layout.logout_2_wx, listenedItems, true);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_cancel) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else if (view.getId() == R.id.tv_next) {
                logout3_wx();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    /**
     * The final step of the Wx path. Next sends the deletion request; success clears the stored
     * login, registers again, fetches update data and then redraws. Cancel only closes the dialog.
     */
    private void logout3_wx() {


        int[] listenedItems = new int[]{R.id.tv_next, R.id.tv_cancel};
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.logout_3, listenedItems, false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_cancel) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else if (view.getId() == R.id.tv_next) {

                // WeChat deletion identifies the account by the cached openid. Until getInto has
                // loaded dataBean there is none, and the deletion fails at once.
                if (dataBean == null) {
                    ToastUtils.showLongToast("账号注销失败");
                    return;
                }
                // onRequestBefore replaces any showing progress dialog with a new "deleting" one,
                // and every later branch dismisses and nulls it.
                HttpHelper.loginOutWx(dataBean.getWx_openid(), new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean data) {
                        if (data != null && data.isIssucc()) {
                            dataBean = null;
                            Utils.setLoginInfo("", "", "");
                            SpUtils.getInstance().putString("wxName", "");
                            SpUtils.getInstance().putString("wxHead", "");
                            SpUtils.getInstance().putString("user_name", "");
                            SpUtils.getInstance().putString("Wx_Login", "false");
                            ToastUtils.showLongToast("账号注销成功");

                            // The login is cleared before this chain runs. If the register or
                            // update step fails, the progress dialog closes, but the screen is not
                            // redrawn and the confirmation dialog stays open.
                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onSuccess(Response response, ResultBean data) {
                                    if (data != null && data.isIssucc()) {

                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {


                                            @Override
                                            public void onRequestBefore() {

                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean data) {
                                                if (data != null && data.getIssucc()) {
                                                    UserFragment.this.initUI();
                                                    dialog.dismiss();

                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                } else if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {

                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }

                                            }

                                            @Override
                                            public void onError(Response response, int errorCode, Exception e) {

                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });

                                    } else if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }

                                }

                                @Override
                                public void onError(Response response, int errorCode, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });

                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            ToastUtils.showLongToast("账号注销失败");
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showLongToast("账号注销失败");
                    }
                });
            }
        });

        dialog.show();


    }

    /**
     * The phone path's second step. The code button checks the number and starts a countdown
     * before requesting an SMS code; next checks the number, the code and mKey before moving to
     * logout3.
     */
    private void logout2() {

        int[] listenedItems = new int[]{R.id.tv_next, R.id.tv_cancel, R.id.et_tel, R.id.et_code, R.id.tv_code};
        LogoutDialog dialog = new LogoutDialog(mActivity, R.layout.logout_2, listenedItems, true);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_code) {

                String enteredTel = dialog.getEditText(R.id.et_tel);
                // The number the user logged in with, stored under user_name; the typed number
                // must match it exactly.
                String tel = SpUtils.getInstance().getString("user_name", "");
                if (Utils.isEmpty(enteredTel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                // Only the logged-in number itself passes.
                if (!enteredTel.equals(tel)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }
                // Each request starts a new countdown on this dialog; one still running, here or on
                // an earlier dialog, is stopped first.
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                // The countdown starts before the request's answer arrives, so the button counts
                // down even if sending fails.
                mTimeCount = new TimeCount(dialog, 59000, 1000);
                mTimeCount.start();
                HttpUtils.getInstance().getVarCode(enteredTel, "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean data) {

                        // Success disables the button until the countdown's onFinish enables it
                        // again, and stores the returned code in mKey; otherwise, the server
                        // message is shown when there is one.
                        if (data != null && data.isIssucc()) {
                            dialog.setEnabled(R.id.tv_code, false);
                            mKey = data.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                            ToastUtils.showShortToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });
            } else if (view.getId() == R.id.tv_cancel) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else if (view.getId() == R.id.tv_next) {

                // Checked in order: the phone number is present, it matches the stored number, a
                // code was typed, and a code request succeeded. The first failed check toasts and
                // leaves the dialog open.
                String enteredTel = dialog.getEditText(R.id.et_tel);
                String enteredCode = dialog.getEditText(R.id.et_code);
                String tel = SpUtils.getInstance().getString("user_name", "");
                if (Utils.isEmpty(enteredTel)) {
                    ToastUtils.showShortToast("请输入手机号");
                } else if (!enteredTel.equals(tel)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                } else if (Utils.isEmpty(enteredCode)) {
                    ToastUtils.showShortToast("请输入验证码");
                } else if (Utils.isEmpty(mKey)) {
                    ToastUtils.showShortToast("验证码无效");
                } else {
                    logout3(enteredTel, enteredCode, mKey);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * The phone path's final confirmation. Next sends the phone, typed code and stored key for
     * deletion; success clears the stored login and runs the same register, update and redraw
     * chain as the Wx path.
     */
    private void logout3(String tel, String code, String key) {
        int[] listenedItems = new int[]{R.id.tv_next, R.id.tv_cancel};
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.logout_3, listenedItems, false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_cancel) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else if (view.getId() == R.id.tv_next) {


                HttpHelper.loginOut(tel, code, key, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean data) {
                        // A failed answer shows the server message when there is one, otherwise a
                        // plain failure toast; either way the stored login remains.
                        if (data != null && data.isIssucc()) {
                            ToastUtils.showLongToast("账号注销成功");
                            dataBean = null;
                            Utils.setLoginInfo("", "", "");
                            SpUtils.getInstance().putString("wxName", "");
                            SpUtils.getInstance().putString("wxHead", "");
                            SpUtils.getInstance().putString("user_name", "");
                            SpUtils.getInstance().putString("Wx_Login", "false");


                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onSuccess(Response response, ResultBean data) {
                                    // Only after registering succeeds is update data fetched, and
                                    // only after that does initUI redraw and the confirmation
                                    // close.
                                    if (data != null && data.isIssucc()) {

                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {


                                            @Override
                                            public void onRequestBefore() {

                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean data) {
                                                if (data != null && data.getIssucc()) {
                                                    initUI();
                                                    dialog.dismiss();

                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                } else if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {

                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }

                                            }

                                            @Override
                                            public void onError(Response response, int errorCode, Exception e) {

                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });

                                    } else if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }

                                }

                                @Override
                                public void onError(Response response, int errorCode, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });

                        } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            ToastUtils.showLongToast("注销失败:" + data.getMsg());

                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            ToastUtils.showLongToast("注销失败");

                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showLongToast("注销失败");

                    }
                });
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any upload or deletion progress dialog so it does not remain on screen after the
        // fragment is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (mTimeCount != null) {
            // Stops the countdown and calls onFinish directly to reset the code button's label and
            // enabled state, then drops the reference.
            mTimeCount.cancel();
            mTimeCount.onFinish();// 总时长结束倒计时
            mTimeCount = null;
        }
    }


    /**
     * Drives the SMS code button on the dialog it was created with. Each tick shows the whole
     * seconds remaining, and onFinish restores the button's text and enables it again. onDestroy
     * also calls onFinish directly.
     */
    class TimeCount extends CountDownTimer {

        private LogoutDialog logoutDialog;

        public TimeCount(LogoutDialog dialog, long millisInFuture, long countDownInterval) {
            //参数 millisInFuture 总时长   countDownInterval间隔时长   毫秒为单位
            super(millisInFuture, countDownInterval);
            logoutDialog = dialog;
        }

        @Override
        public void onFinish() {
            //计时结束 执行的方法

            logoutDialog.setText(R.id.tv_code, "发送验证码");
            logoutDialog.setEnabled(R.id.tv_code, true);

        }

        /**
         * The value is truncated to whole seconds: with 30500 ms left the label reads "30s", and
         * with 999 ms left it reads "0s".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //参数 millisUntilFinished 剩余时间  单位毫秒
            logoutDialog.setText(R.id.tv_code, millisUntilFinished / 1000 + "s");
        }
    }

}
