/*
 * Read-only pair; access_token and openid together are the inputs of HttpsUtils.getWxUserInfo.
 */
package com.selnotix.erzjzps.bean.wx;

/**
 * WeChat's answer to the access-token request (wx.token).
 */
public class WxAccessTokenBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
