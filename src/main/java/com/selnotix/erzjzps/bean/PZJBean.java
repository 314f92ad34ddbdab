/*
 * Read-only holder with issucc as the outcome and msg as the server's text.
 */
package com.selnotix.erzjzps.bean;

/**
 * Answer of a coin payment; data is the order number.
 */
public class PZJBean {
    private boolean issucc;
    private String msg;
    private String data;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
