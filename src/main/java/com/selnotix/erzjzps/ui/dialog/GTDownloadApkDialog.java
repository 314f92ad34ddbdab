/*
 * Offers an app update from a GetNewBean and, on request, downloads the APK with OkHttp and hands
 * it to the package installer. download starts the transfer, and the OkHttp callback thread writes
 * the file and reports progress. Every view change and the install step are posted back to the
 * main thread through mMain; failed resets the dialog so the user can retry.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.selnotix.erzjzps.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Update dialog: shows the new version and its log; "立即更新" downloads the APK into the app's
 * external files dir and opens the installer through the FileProvider with the given authority.
 */
public class GTDownloadApkDialog extends Dialog {
    private final GetNewBean mBean;
    private final String mAuthority;
    /**
     * OkHttp runs enqueue callbacks on a background thread, so all view updates from them go
     * through this handler.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private ProgressBar mProgress;
    private TextView mDownload;

    public GTDownloadApkDialog(Context context, GetNewBean bean, String authority) {
        super(context, R.style.Dialog);
        mBean = bean;
        mAuthority = authority;
        setContentView(R.layout.dialog_download_apk);
        ((TextView) findViewById(R.id.tv_version)).setText("发现新版本：" + bean.getVersion());
        ((TextView) findViewById(R.id.tv_log)).setText(bean.getLog());
        mProgress = findViewById(R.id.pb_download);
        mDownload = findViewById(R.id.tv_download);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        mDownload.setOnClickListener(v -> download());
    }

    private void download() {
        // A null link becomes an empty string, which parse rejects with null, so a missing or
        // malformed link fails at once without a request.
        HttpUrl url = HttpUrl.parse(mBean.getDownload() == null ? "" : mBean.getDownload());
        if (url == null) {
            failed();
            return;
        }
        // Disabled so a second tap cannot start another transfer into the same file; failed
        // enables it again.
        mDownload.setEnabled(false);
        mDownload.setText("下载中…");
        mProgress.setProgress(0);
        mProgress.setVisibility(View.VISIBLE);
        // Fixed name, so each download overwrites the previous one.
        File apk = new File(getContext().getExternalFilesDir(null), "update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMain.post(() -> failed());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    mMain.post(() -> failed());
                    return;
                }
                // contentLength is -1 when the server sends no length; the percent step is then
                // skipped and the bar stays at 0.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // The long product avoids int overflow on large files: 3 MB done of 12
                            // MB gives 25.
                            int percent = (int) (done * 100 / total);
                            mMain.post(() -> mProgress.setProgress(percent));
                        }
                    }
                } catch (IOException e) {
                    mMain.post(() -> failed());
                    return;
                }
                // Runs only after the whole body was written and both streams were closed by the
                // try block.
                mMain.post(() -> {
                    dismiss();
                    install(apk);
                });
            }
        });
    }

    private void failed() {
        mDownload.setEnabled(true);
        mDownload.setText("重新下载");
        mProgress.setVisibility(View.GONE);
        ToastUtils.showShortToast("下载失败，请稍后重试");
    }

    private void install(File apk) {
        // The authority must name a FileProvider whose paths cover the external files dir, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(getContext(), mAuthority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK lets startActivity work
        // from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
