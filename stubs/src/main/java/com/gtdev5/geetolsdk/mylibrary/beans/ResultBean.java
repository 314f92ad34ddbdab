// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// the plain answer of the API server, {"issucc", "msg", "code"}.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ResultBean {
    private boolean issucc;
    private String msg;
    private String code;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}
