/*
 * Room entity that holds one cancelled order as a JSON string, filled through setters before
 * OrderDao.onAddOrder.
 */
package com.selnotix.erzjzps.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An order whose payment was cancelled, kept locally with the order's JSON.
 */
@Entity
public class UnPayOrderBean {
    /**
     * If left at 0, Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String orderJson;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderJson() {
        return orderJson;
    }

    public void setOrderJson(String orderJson) {
        this.orderJson = orderJson;
    }
}
