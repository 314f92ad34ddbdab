/*
 * Immutable EventBus message whose single text is fixed at construction.
 */
package com.selnotix.erzjzps.bean;

/**
 * EventBus message carrying one text.
 */
public class EventMessageBean {
    private String what;

    public EventMessageBean(String what) {
        this.what = what;
    }

    public String getWhat() {
        return what;
    }
}
