/*
 * Room database that links the three entity tables to their DAOs, with the implementation
 * generated by Room. If any entity's fields change, the version must rise and a migration must be
 * added, or Room will fail to open an existing file.
 */
package com.selnotix.erzjzps.application;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.selnotix.erzjzps.bean.AlbumBean;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.bean.UnPayOrderBean;

/**
 * The app's local database: the size list, the album and the cancelled orders.
 */
@Database(entities = {PhotoDBBean.class, UnPayOrderBean.class, AlbumBean.class}, version = 1, exportSchema = false)
public abstract class PhotoDataBase extends RoomDatabase {
    // These DAOs run their queries synchronously, so Room rejects calls made on the main thread.
    public abstract PhotoDao getPhotoDao();

    public abstract OrderDao getOrderDao();

    public abstract AlbumDao getAlbumDao();
}
