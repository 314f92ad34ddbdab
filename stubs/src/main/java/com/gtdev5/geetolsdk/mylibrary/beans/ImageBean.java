// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// an image of a feedback ticket or reply.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ImageBean {
    private String path;

    public String getPath() {
        return path;
    }
}
