/*
 * Receives WeChat's payment result through handleIntent and keeps only its outcome in a
 * preference, then finishes; nothing is shown or posted here.
 */
package com.selnotix.erzjzps.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.selnotix.erzjzps.application.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat hands its payment answer to this screen. It is passed on in the "what" preference, which
 * the pay screens read when they resume: "888" paid, "777" failed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mWxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every code other than ERR_OK, a user cancel included, stores "777". Each answer
        // overwrites the last value, so readers see only the latest payment.
        SpUtils.getInstance().putString("what", baseResp.errCode == BaseResp.ErrCode.ERR_OK ? "888" : "777");
    }
}
