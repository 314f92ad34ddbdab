/*
 * Gives app fragments a shared lifecycle. The root view is inflated once from getLayoutId and
 * bound with ButterKnife, and then initData and initView run in that order each time a view is
 * created. The class also holds helpers for camera and storage permissions, a top tip dialog, an
 * update check that may open a download dialog, and dp-to-pixel conversion. Activity starts made
 * through the two-argument startActivity use the app's custom transition.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.dialog.GTDownloadApkDialog;
import com.selnotix.erzjzps.ui.dialog.TopDialog;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    private Unbinder mButterKnife;
    public Activity mActivity;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; startActivity uses mActivity to apply the
        // transition.
        mActivity = ((Activity) context);
    }

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreations, so a fragment that gets its view again
        // reuses the same views instead of inflating again.
        if (mRootView == null) {
            if (getLayoutId() > 0) {
                // Inflated with a null parent, so the root does not take layout params from the
                // container.
                mRootView = inflater.inflate(getLayoutId(), null);
            }
        }
        // Binding runs on every call, so the views and click handlers are bound again to the kept
        // root.
        mButterKnife = ButterKnife.bind(this, mRootView);
        // initData runs before initView, so data prepared in initData is ready when initView runs.
        initData();
        initView();

        return mRootView;
    }


    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        // Applied after the start request, so the new screen enters with start_enter and this one
        // leaves with start_exit.
        mActivity.overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mButterKnife != null) {
            mButterKnife.unbind();
        }
    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected boolean checkPermission() {

        String[] mPermissionList = new String[]{
                // 相机权限
                Manifest.permission.CAMERA,
                // 存储读写
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        boolean cameraPermission = ContextCompat.checkSelfPermission(getContext(), mPermissionList[0]) == PackageManager.PERMISSION_GRANTED;
        boolean writePermission = ContextCompat.checkSelfPermission(getContext(), mPermissionList[1]) == PackageManager.PERMISSION_GRANTED;
        boolean readPermission = ContextCompat.checkSelfPermission(getContext(), mPermissionList[2]) == PackageManager.PERMISSION_GRANTED;

        // Returns true only when all three permissions are granted; if any one is denied the
        // result is false.
        return cameraPermission && writePermission && readPermission;
    }


    public static void ShowTipDialog(Activity activity, String content, OnDialogClickListener listener) {

        // Built with no listened ids and no edit mode; the dialog is created even when the
        // activity is finishing, but it is shown only when the activity is not.
        TopDialog dialog = new TopDialog(activity, R.layout.dialog_show_top, false);

        if (!activity.isFinishing()) {
            dialog.show();

            // Set after show() because the dialog's views exist only once onCreate has run. The
            // button closes the tip and calls OnDialogOK; backing out of it calls OnDialogExit.
            dialog.setText(R.id.dialog_tv_text, content);
            dialog.findViewById(R.id.tv_sub).setOnClickListener(v -> {
                dialog.dismiss();
                listener.OnDialogOK();
            });
            dialog.setOnCancelListener(d -> listener.OnDialogExit());
        }
    }

    protected void requestCameraPermissions(int requestCode) {

        String[] mPermissionList = new String[]{
                // 相机权限
                Manifest.permission.CAMERA,
                // 存储读写
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // Results arrive in the fragment's onRequestPermissionsResult with this requestCode.
        requestPermissions(mPermissionList, requestCode);

    }


    /**
     * Same as requestCameraPermissions, but asks only for the two storage permissions.
     */
    protected void requestPermissions(int requestCode) {

        String[] mPermissionList = new String[]{
                // 存储读写
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        requestPermissions(mPermissionList, requestCode);

    }


    /**
     * 检查版本更新
     */
    public void checkUpdate() {
        BaseCallback<GetNewBean> baseCallback = new BaseCallback<GetNewBean>() {
            @Override
            public void onRequestBefore() {
                // Shown before the request is sent.
                ToastUtils.showShortToast("正在检查更新...");
            }

            @Override
            public void onSuccess(Response response, GetNewBean getNewBean) {
                // A null result, or one that comes after the fragment has left its activity, is
                // ignored without any message.
                if (getNewBean != null && isAdded()) {
                    if (getNewBean.isHasnew()) {

                        // The third argument is a FileProvider-style authority built from the
                        // package name plus .fileprovider.
                        GTDownloadApkDialog downloadApkDialog = new GTDownloadApkDialog(requireContext(), getNewBean, getActivity().getPackageName() + ".fileprovider");
                        downloadApkDialog.show();
                    } else {
                        ToastUtils.showShortToast("当前版本为最新版本,暂无更新");
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Server errors and transport failures both show the same failure toast.
                ToastUtils.showShortToast("检查更新失败");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("检查更新失败");
            }
        };
        HttpUtils.getInstance().postNews(baseCallback);
    }

    public int dpToPx(int dp) {
        // Uses the system display density and adds 0.5 to round: 3 dp at density 2.75 gives 8.25 +
        // 0.5 = 8.75, which truncates to 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
