/*
 * Room entity for one size row, built through its all-field constructor and read only through
 * getters.
 */
package com.selnotix.erzjzps.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One ID-photo size from get_photo_type, kept in the local database. Sizes are "WxH" strings:
 * print_size in mm, pixel_size in px.
 */
@Entity
public class PhotoDBBean {
    /**
     * A bean built with id 0 gets a fresh id on insert. A bean built with an existing id replaces
     * that row under PhotoDao.addAll.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String cate;
    private String name;
    private String print_size;
    private String pixel_size;
    /**
     * Kept as text, in whatever form get_photo_type sends.
     */
    private String file_size;

    public PhotoDBBean(int id, String cate, String name, String print_size, String pixel_size, String file_size) {
        this.id = id;
        this.cate = cate;
        this.name = name;
        this.print_size = print_size;
        this.pixel_size = pixel_size;
        this.file_size = file_size;
    }

    public int getId() {
        return id;
    }

    public String getCate() {
        return cate;
    }

    public String getName() {
        return name;
    }

    public String getPrint_size() {
        return print_size;
    }

    public String getPixel_size() {
        return pixel_size;
    }

    public String getFile_size() {
        return file_size;
    }
}
