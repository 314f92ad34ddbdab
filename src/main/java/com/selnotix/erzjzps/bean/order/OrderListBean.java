/*
 * Serializable row of the order lists, read-only except for the list's selection flag.
 */
package com.selnotix.erzjzps.bean.order;

import java.io.Serializable;

/**
 * A row of the order lists (other.get_od / get_od_print). status 1 is unpaid, 2 paid; jinfo is the
 * order's JSON with its quotes written as &quot;. ischeck is the list's selection only.
 */
public class OrderListBean implements Serializable {
    private String no;
    /**
     * Numeric, unlike AlbumBean.status, which is text.
     */
    private int status;
    private String ctime;
    private String price;
    private String payable;
    /**
     * Replace each &quot; with a double quote before parsing this as JSON into OrderBean.
     */
    private String jinfo;
    private String goods_id;
    private int fahuo;
    private String express_name;
    private String express_no;
    /**
     * Primitive, so it reads false until setIscheck runs.
     */
    private boolean ischeck;

    public String getNo() {
        return no;
    }

    public int getStatus() {
        return status;
    }

    public String getCtime() {
        return ctime;
    }

    public String getPrice() {
        return price;
    }

    public String getPayable() {
        return payable;
    }

    public String getJinfo() {
        return jinfo;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public int getFahuo() {
        return fahuo;
    }

    public String getExpress_name() {
        return express_name;
    }

    public String getExpress_no() {
        return express_no;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
