// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// a goods item of the app config (UpdateBean "gds").
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Gds {
    private int gid;
    private String name;
    private String price;
    private String original;
    private String value;
    private String payway;
    private String remark;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal() {
        return original;
    }

    public String getValue() {
        return value;
    }

    public String getPayway() {
        return payway;
    }

    public String getRemark() {
        return remark;
    }
}
