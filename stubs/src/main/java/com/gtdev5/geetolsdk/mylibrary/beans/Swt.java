// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// a switch of the app config (UpdateBean "swt").
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Swt {
    private String code;
    private int val1;
    private String val2;

    public String getCode() {
        return code;
    }

    public int getVal1() {
        return val1;
    }

    public String getVal2() {
        return val2;
    }
}
