/*
 * Room DAO that reads, bulk-replaces and bulk-deletes the size list.
 */
package com.selnotix.erzjzps.application;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.selnotix.erzjzps.bean.PhotoDBBean;

import java.util.List;

/**
 * The ID-photo size list.
 */
@Dao
public interface PhotoDao {
    @Query("SELECT * FROM PhotoDBBean")
    List<PhotoDBBean> getPhotos();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAll(List<PhotoDBBean> list);

    /**
     * Deletes by the primary key id only; the other fields of the given beans are not matched.
     */
    @Delete
    void deleteAll(List<PhotoDBBean> list);
}
