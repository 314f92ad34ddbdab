/*
 * Gives every screen one startup sequence. onCreate inflates the subclass's layout, binds its
 * annotated views and registers the screen with ActivityCollector. It then lays a hidden centred
 * spinner over the content and calls the two init hooks, and onDestroy unregisters the screen.
 * Alongside sit helpers the screens call directly: one tip dialog held in a static field shared by
 * all screens, storage and camera permission checks and requests, exact BigDecimal arithmetic,
 * dp-to-pixel conversion, keyboard hiding and a gallery notice after a save.
 */
package com.selnotix.erzjzps.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ActivityCollector;
import com.selnotix.erzjzps.ui.dialog.TopDialog;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The tip shown by ShowTipDialog, kept so dismissTopDialog can close it.
     */
    private static TopDialog topDialog;
    /**
     * A spinner centred over the screen, hidden until a subclass shows it.
     */
    protected ProgressBar progressBar;

    protected abstract @LayoutRes
    int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind needs the inflated layout in place, so setContentView must come first.
        setContentView(getLayoutId());
        // The views stay bound to the end: screens use them after super.onDestroy().
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        // Added on top of the layout rather than inside it, so every screen gets the centred
        // spinner without declaring one.
        addContentView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // initData runs first: some screens' initViews use what their initData creates.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Shows a tip at the top of the screen whose button (okText) closes it and calls OnDialogOK;
     * backing out of it calls OnDialogExit.
     */
    public void ShowTipDialog(String title, String msg, String okText, OnDialogClickListener listener) {
        TopDialog dialog = new TopDialog(this, R.layout.dialog_show_top, false);
        // Stored even when the screen is finishing and nothing is shown. The field is static, so
        // each call replaces the tip that any other screen stored.
        topDialog = dialog;
        if (!isFinishing()) {
            dialog.show();
            // The views exist only once the dialog is shown.
            dialog.setText(R.id.dialog_tv_title, title);
            dialog.setText(R.id.dialog_tv_text, msg);
            dialog.setText(R.id.tv_sub, okText);
            dialog.findViewById(R.id.tv_sub).setOnClickListener(v -> {
                dialog.dismiss();
                listener.OnDialogOK();
            });
            // dismiss on the OK path does not fire the cancel listener, so each close calls only
            // one of the two callbacks.
            dialog.setOnCancelListener(d -> listener.OnDialogExit());
        }
    }

    /**
     * Closes the stored tip only if it is still showing and always clears the field, so a second
     * call finds null and does nothing.
     */
    public static void dismissTopDialog() {
        if (topDialog != null && topDialog.isShowing()) {
            topDialog.dismiss();
        }
        topDialog = null;
    }

    /**
     * Storage read and write granted.
     */
    public boolean checkPermission() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Camera and storage granted.
     */
    public boolean checkCameraPermission() {
        return isGranted(Manifest.permission.CAMERA) && checkPermission();
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for storage; the answer comes to onRequestPermissionsResult with requestCode.
     */
    public void requestPermissions(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * Asks for camera and storage.
     */
    public void requestCameraPermissions(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    public void toNextActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public double add(double v1, double v2) {
        // BigDecimal.valueOf takes each double's shortest decimal form, so 0.1 + 0.2 gives 0.3
        // rather than 0.30000000000000004.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Exact product converted back to double: 1.1 × 3 gives 3.3, where plain double multiplication
     * gives 3.3000000000000003.
     */
    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Product rounded to cents, for prices.
     */
    public double mul1(double v1, double v2) {
        // Half-up at two places on the exact decimal: 2.675 × 1 gives 2.68, because valueOf keeps
        // 2.675 as written instead of the slightly lower binary value.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not this screen's resources. Adding 0.5 before the cast
        // rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public void hideSoft() {
        // Only the focused view's window token can close the keyboard; with nothing focused the
        // method does nothing.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called, from any thread, once an image is saved to file: lets the gallery pick it up.
     */
    public void onSaveSuccess(File file, Context context) {
        // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the media scanner to index that
        // single path, and it is sent through the caller's context.
        runOnUiThread(() -> {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.showShortToast("保存成功");
        });
    }
}
