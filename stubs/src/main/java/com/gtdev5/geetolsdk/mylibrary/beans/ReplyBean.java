// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// a reply of a feedback ticket; itemType 1 is the user, 2 the service.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class ReplyBean {
    private int itemType;
    private String describe;
    private String addtime;
    private List<ImageBean> img;

    public int getItemType() {
        return itemType;
    }

    public String getDescribe() {
        return describe;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<ImageBean> getImg() {
        return img;
    }
}
