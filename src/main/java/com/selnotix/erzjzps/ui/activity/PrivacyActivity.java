/*
 * Shows a web page named by the launching intent's "path" and "title" extras in a WebView, with
 * the app name added to the URL. initViews configures the WebView and picks the URL form from the
 * title text. For privacy-policy titles it also wires a right-hand action that opens the
 * consent-revocation dialog. Back presses walk the WebView history before closing the screen, and
 * getPrivacy and getList only build URL strings.
 */
package com.selnotix.erzjzps.ui.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.dialog.RevokePrivacyConsentDialog;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.iv_back)
    ImageView mBackImage;
    @BindView(R.id.title_right)
    TextView title_right;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {

        // Single-column layout, wide viewport and overview mode fit the page to the screen width
        // while still allowing pinch zoom.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mWebView.getSettings().setSupportZoom(true);//支持页面缩放
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Any exception in this block, such as a missing "title" extra making title.contains
        // throw, is caught and printed, and the rest of initViews still runs.
        try {
            String urlStr = getIntent().getStringExtra("path");
            String title = getIntent().getStringExtra("title");
            mWebView.loadUrl(getPrivacy(this, urlStr));
            if (title.contains("清单")) {
                // For titles containing "清单" this second load replaces the first, so the page uses
                // the renamed-file form rather than the appname query.
                mWebView.loadUrl(getList(this, urlStr));
            }
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new WebViewClient());
            mTitleText.setText(title + "");
            if (title.contains("隐私政策")){
                // The action stays hidden unless the stored flag "is_confirm_user_agreement" is
                // true; the click listener is attached either way.
                title_right.setVisibility(SpUtils.getInstance().getBoolean("is_confirm_user_agreement",false)?View.VISIBLE:View.GONE);
                title_right.setOnClickListener(view -> {
                   RevokePrivacyConsentDialog.showConfirmationDialog(PrivacyActivity.this);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.getSettings().setJavaScriptEnabled(true);


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // Pages followed inside the WebView are stepped back through before the activity itself is
        // left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * With a context, the app name is appended as a query, e.g. "policy.html" with app name "App"
     * becomes "policy.html?appname=App"; a null context returns the URL unchanged.
     */
    public static String getPrivacy(Context mContext, String url) {
        if (mContext != null) {
            String appName = mContext.getResources().getString(R.string.app_name) + "";
            return url + "?appname=" + appName;
        }
        return url;
    }

    /**
     * Every ".html" occurrence gets the app name inserted before it, e.g. "list.html" becomes
     * "list-App.html".
     */
    public static String getList(Context mContext, String url) {
        if (mContext != null) {
            String appName = mContext.getResources().getString(R.string.app_name) + "";
            return url.replace(".html","-" + appName + ".html");
        }
        return url;
    }
}
