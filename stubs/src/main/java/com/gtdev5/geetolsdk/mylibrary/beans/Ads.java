// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// a banner entry of the app config (UpdateBean "ads").
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Ads {
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
