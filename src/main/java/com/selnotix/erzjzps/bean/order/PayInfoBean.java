/*
 * Immutable label-value pair fixed at construction.
 */
package com.selnotix.erzjzps.bean.order;

/**
 * A line of the photo's details on the pay screen: its label and value.
 */
public class PayInfoBean {
    private String title;
    private String value;

    public PayInfoBean(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
