// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// a feedback ticket in the list.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ServiceItemBean {
    private int id;
    private String type;
    private String title;
    private String describe;
    private String addtime;
    private int status;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getStatus() {
        return status;
    }
}
