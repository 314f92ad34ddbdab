/*
 * Read-only holder of an Alipay order answer, with issucc as the outcome and msg as its text.
 */
package com.selnotix.erzjzps.bean;

/**
 * Answer of an Alipay order: its number and the order string handed to PayTask.payV2.
 */
public class ApliyBean {
    private boolean issucc;
    private String msg;
    private String order_no;
    private String package_str;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPackage_str() {
        return package_str;
    }
}
