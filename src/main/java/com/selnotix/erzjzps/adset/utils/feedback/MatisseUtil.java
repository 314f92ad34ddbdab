/*
 * Opens the Matisse image picker behind storage-permission checks and supplies the tip dialogs
 * used around those checks. GetPhoto first tests the storage pair with XXPermissions. If that pair
 * is missing, it explains the need and asks through a confirm dialog; otherwise it hands the
 * picker launch to PermissionUtils. The static dialog field holds the last TopDialog made by
 * ShowTipDialog, so dismissTopDialog, which the permission callbacks call, can close it.
 */
package com.selnotix.erzjzps.adset.utils.feedback;

import android.Manifest;
import android.app.Activity;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.dialog.TopDialog;
import com.selnotix.erzjzps.utils.PermissionDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

public class MatisseUtil {
    /**
     * The storage set that the picker launch is checked against.
     */
    public static String[] PICTURE_PERMISSION = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };
    /**
     * The same set as PICTURE_PERMISSION, plus the camera.
     */
    public static String[] PICTURE_PERMISSION_C = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };
    /**
     * The pair that GetPhoto checks and requests through XXPermissions.
     */
    public static String[] getPermissions28() {
        return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    }
    public static String[] getPermissions() {
        return new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
    }

    /**
     * Replaced by each ShowTipDialog call, so an earlier dialog can no longer be closed through
     * dismissTopDialog.
     */
    static TopDialog dialog;

    public static void ShowTipDialog(Activity context, String tips, OnDialogClickListener listener) {
        // The local tip ties the listeners to this dialog, so a later call that replaces the
        // static field does not redirect them.
        TopDialog tip = dialog = new TopDialog(context, R.layout.dialog_show_top, false);
        // The dialog's button closes it and calls OnDialogOK; backing out of it calls OnDialogExit.
        if (!context.isFinishing()) {
            dialog.show();
            dialog.setText(R.id.dialog_tv_text, tips);
            tip.findViewById(R.id.tv_sub).setOnClickListener(v -> {
                tip.dismiss();
                listener.OnDialogOK();
            });
            tip.setOnCancelListener(d -> listener.OnDialogExit());
        }
    }

    public static void ShowTipDialog(Activity context, String tips) {
        // This overload wires no buttons; the caller can close it with dismissTopDialog.
        dialog = new TopDialog(context, R.layout.dialog_show_top, false);
        if (!context.isFinishing()) {
            dialog.show();
            dialog.setText(R.id.dialog_tv_text, tips);
        }
    }

    public static void showTipDialog(Activity context, String title, String msg, String tipMsg, OnDialogClickListener listener) {
        int[] listenedItems = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        CenterDialog dialog = new CenterDialog(context, R.layout.dialog_show_tips, listenedItems, false);

        // The listener runs before the dialog is dismissed, and the dismissal is skipped once the
        // activity is finishing.
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.dialog_bt_ok) {
                listener.OnDialogOK();
                if (!context.isFinishing()) {
                    dialog.dismiss();
                }
            } else if (view.getId() == R.id.dialog_bt_dis) {
                listener.OnDialogExit();
                if (!context.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        // Nothing is shown for a finishing activity, so neither listener method can fire.
        if (!context.isFinishing()) {
            dialog.show();
            dialog.setText(R.id.dialog_tv_title, title);
            dialog.setText(R.id.dialog_tv_text, msg);
            dialog.setText(R.id.dialog_bt_ok, tipMsg);
        }
    }

    /**
     * permissionRequestCode is the permission request code passed to PermissionUtils. code is
     * the request code Matisse returns its result with.
     */
    public static void GetPhoto(Activity context, int maxSelectable, int permissionRequestCode, int code) {
        // This branch only asks for the permissions; granting them does not open the picker, so
        // GetPhoto must be called again to reach the else branch.
        if (!XXPermissions.isGranted(context, getPermissions28())) {
            // The explanation dialog and the confirm prompt below are both opened together.
            PermissionDialog.getDialog(context, "权限说明", "储存权限：用于相册选择图片场景").show();
            showTipDialog(context, "温馨提示", "该功能需要使用到存储权限，点击确定获取权限", "确定", new OnDialogClickListener() {
                @Override
                public void OnDialogOK() {
                    XXPermissions.with(context).permission(getPermissions28()).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Closes the TopDialog last made by ShowTipDialog, if one exists; the
                            // explanation dialog from PermissionDialog is not touched here.
                            dismissTopDialog();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            OnPermissionCallback.super.onDenied(permissions, never);
                            dismissTopDialog();
                            ToastUtils.showShortToast("您已拒绝储存权限，请手动前往设置界面授权");
                        }
                    });
                }

                @Override
                public void OnDialogExit() {
                }
            });
        } else {
            // The picker launch is given to PermissionUtils as the action tied to this permission
            // request code.
            PermissionUtils.checkAndRequestMorePermissions(context, PICTURE_PERMISSION, permissionRequestCode, () -> {
                Matisse.from(context)
                        .choose(MimeType.ofImage())//图片格式
                        .countable(true)//设置是否选择num
                        .maxSelectable(maxSelectable)//选择最大数量
                        .spanCount(4)//一行数量
                        .theme(R.style.Matisse_Zhihu)//主题
                        .imageEngine(new ImgEngine())//引擎
                        .forResult(code);
            });
        }
    }

    public static void dismissTopDialog() {
        // Does nothing before the first ShowTipDialog call.
        if (dialog != null)
            dialog.dismiss();
    }

    public static void GetCamera(Activity context, int maxSelectable, int permissionRequestCode, int code) {
        // The same picker as GetPhoto's else branch, but with no XXPermissions pre-check and no
        // theme set.
        PermissionUtils.checkAndRequestMorePermissions(context, PICTURE_PERMISSION, permissionRequestCode, () -> {
            Matisse.from(context)
                    .choose(MimeType.ofImage())//图片格式
                    .countable(true)//设置是否选择num
                    .maxSelectable(maxSelectable)//选择最大数量
                    .spanCount(4)//一行数量
                    .imageEngine(new ImgEngine())//引擎
                    .forResult(code);
        });
    }
}
