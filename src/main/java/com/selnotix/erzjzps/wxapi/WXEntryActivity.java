/*
 * Receives WeChat's sign-in result through the SDK's handleIntent, which calls back onResp on this
 * activity. The result becomes exactly one EventBus post, and the activity shows nothing.
 */
package com.selnotix.erzjzps.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.EventMessageBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its sign-in answer to this screen. The auth code goes to the login screen as an
 * EventMessageBean; any other answer as "登录失败".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mWxApi.handleIntent(getIntent(), this);
        // Finishing right after dispatch keeps the screen from staying on top of the app once
        // WeChat returns to it.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Both checks must hold. A non-auth response, even one with ERR_OK, falls to the failure
        // post, and the instanceof guards the cast that reads the code.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp) {
            EventBus.getDefault().post(new EventMessageBean(((SendAuth.Resp) baseResp).code));
        } else {
            EventBus.getDefault().post(new EventMessageBean("登录失败"));
        }
    }
}
