/*
 * Serializable profile in which headimg, nickname and tel are public and writable, while wx_openid
 * is read-only.
 */
package com.selnotix.erzjzps.bean.wx;

import java.io.Serializable;

/**
 * The signed-in user's profile from user.info.
 */
public class UserIntegralInfo implements Serializable {
    public String headimg;
    public String nickname;
    public String tel;
    private String wx_openid;

    public String getWx_openid() {
        return wx_openid;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
