/*
 * Generic read-only answer: an outcome flag, its message and a list of T.
 */
package com.selnotix.erzjzps.bean;

import java.util.List;

/**
 * Answer whose data is a list.
 */
public class ListDataResultBean<T> {
    private boolean issucc;
    private String msg;
    /**
     * Stays null unless the answer fills it.
     */
    private List<T> data;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
