/*
 * Read-only holder of a WeChat order answer: the outcome flag, the message, the order number and
 * the values that a PayReq needs to open payment.
 */
package com.selnotix.erzjzps.bean;

/**
 * Answer of a WeChat order: its number and the fields of the WeChat PayReq.
 */
public class OdResultBean {
    private boolean issucc;
    private String msg;
    private String order_no;
    private String appid;
    private String partnerId;
    private String prepayid;
    private String package_str;
    private String nonce_str;
    /**
     * Kept as text under this spelling, and the getter name follows that spelling.
     */
    private String timestramp;
    /**
     * WeChat's signature over the other PayReq fields, passed on exactly as received.
     */
    private String sign;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage_str() {
        return package_str;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestramp() {
        return timestramp;
    }

    public String getSign() {
        return sign;
    }
}
