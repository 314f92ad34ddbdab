/*
 * Serializable, read-only view of a print order's details; there are no setters, so every field is
 * filled from outside.
 */
package com.selnotix.erzjzps.bean.order;

import java.io.Serializable;

/**
 * The details of a print order, read from its jinfo: receiver, address, what is printed (describe),
 * the photo's URL (remark), the copies and the photos per copy.
 */
public class OrderBean implements Serializable {
    private String order_no;
    private String consignee;
    private String phone;
    private String address;
    private String describe;
    private String remark;
    /**
     * The number of copies, held as a number, while photo_count is text.
     */
    private int count;
    private String commodity_name;
    /**
     * Text, so parse it before multiplying by count; if the answer lacks it, the value is null.
     */
    private String photo_count;

    public String getOrder_no() {
        return order_no;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDescribe() {
        return describe;
    }

    public String getRemark() {
        return remark;
    }

    public int getCount() {
        return count;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getPhoto_count() {
        return photo_count;
    }
}
