/*
 * Shows a confirm dialog that resets the stored privacy consent and then closes the app.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

/**
 * Withdrawing the consent to the privacy policy: after a confirmation the stored consent is
 * cleared, so the splash asks again on the next start, and the app closes.
 */
public class RevokePrivacyConsentDialog {

    public static void showConfirmationDialog(Activity activity) {
        // The negative button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("撤回同意")
                .setMessage("撤回同意隐私政策后，我们将无法继续为您提供服务，应用将会关闭。下次打开时需重新阅读并同意。确定撤回吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定撤回", (dialog, which) -> {
                    SpUtils.getInstance().putBoolean("is_confirm_user_agreement", false);
                    // Runs after the flag is written and closes this activity and every one below
                    // it in the task with the same affinity.
                    activity.finishAffinity();
                })
                .show();
    }
}
