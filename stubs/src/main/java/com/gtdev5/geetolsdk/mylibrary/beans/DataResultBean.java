// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// an answer of the API server that carries "data".
package com.gtdev5.geetolsdk.mylibrary.beans;

public class DataResultBean<T> extends ResultBean {
    private T data;

    public boolean getIssucc() {
        return isIssucc();
    }

    public T getData() {
        return data;
    }
}
