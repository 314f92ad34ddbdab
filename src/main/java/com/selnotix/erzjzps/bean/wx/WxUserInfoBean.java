/*
 * Read-only WeChat profile; sex is kept as text and headimgurl holds the avatar address.
 */
package com.selnotix.erzjzps.bean.wx;

/**
 * WeChat's answer to the user-info request (wx.userinfo).
 */
public class WxUserInfoBean {
    private String openid;
    private String nickname;
    private String headimgurl;
    private String sex;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }
}
