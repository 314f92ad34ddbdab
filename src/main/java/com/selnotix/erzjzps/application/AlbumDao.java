/*
 * Room DAO over AlbumBean rows. An insert overwrites the row with the same no, and lookups go by
 * no or by user.
 */
package com.selnotix.erzjzps.application;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selnotix.erzjzps.bean.AlbumBean;

import java.util.List;

/**
 * The user's saved photos, keyed by order number.
 */
@Dao
public interface AlbumDao {
    /**
     * REPLACE makes this an upsert: saving under an existing no swaps in the whole new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void onAdd(AlbumBean bean);

    @Update
    void onUpdate(AlbumBean bean);

    /**
     * Returns null when no row has this no.
     */
    @Query("SELECT * FROM AlbumBean WHERE no = :no LIMIT 1")
    AlbumBean getAlbumByNo(String no);

    @Query("SELECT * FROM AlbumBean WHERE userId = :userId")
    List<AlbumBean> getAllByUserID(String userId);

    @Query("DELETE FROM AlbumBean WHERE no = :no")
    void deleteByNO(String no);
}
