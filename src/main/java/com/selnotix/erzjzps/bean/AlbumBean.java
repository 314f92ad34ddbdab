/*
 * Room entity for one album row, plus a selection flag for the grid that Room skips.
 */
package com.selnotix.erzjzps.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A saved photo of the user's album, keyed by its order number. jinfo is the photo's JSON string
 * array; status "1" means not yet paid.
 */
@Entity
public class AlbumBean {
    @PrimaryKey
    @NonNull
    private String no = "";
    private String jinfo;
    private String status;
    private String userId;
    /**
     * Selection state of the album grid only; not stored.
     */
    @Ignore
    private Boolean ischeck;

    @NonNull
    public String getNo() {
        return no;
    }

    public void setNo(@NonNull String no) {
        this.no = no;
    }

    public String getJinfo() {
        return jinfo;
    }

    public void setJinfo(String jinfo) {
        this.jinfo = jinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns null until setIscheck has run, because the field is boxed and Room never fills it;
     * unboxing it unset throws.
     */
    public Boolean getIscheck() {
        return ischeck;
    }

    /**
     * Takes a primitive, so once this has been called the flag is never null again.
     */
    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
