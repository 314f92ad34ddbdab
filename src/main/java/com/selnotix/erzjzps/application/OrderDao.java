/*
 * Room DAO that reads every cancelled order and inserts a batch of them.
 */
package com.selnotix.erzjzps.application;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selnotix.erzjzps.bean.UnPayOrderBean;

import java.util.List;

/**
 * Orders whose payment was cancelled.
 */
@Dao
public interface OrderDao {
    @Query("SELECT * FROM UnPayOrderBean")
    List<UnPayOrderBean> getAllOrder();

    @Insert
    void onAddOrder(List<UnPayOrderBean> list);
}
