// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// the answer of the version check (/app/system.news).
package com.gtdev5.geetolsdk.mylibrary.beans;

public class GetNewBean extends ResultBean {
    private boolean hasnew;
    private String version;
    private String log;
    private String download;

    public boolean isHasnew() {
        return hasnew;
    }

    public String getVersion() {
        return version;
    }

    public String getLog() {
        return log;
    }

    public String getDownload() {
        return download;
    }
}
