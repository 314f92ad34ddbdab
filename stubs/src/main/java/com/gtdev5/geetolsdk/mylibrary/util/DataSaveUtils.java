// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// keeps the last app config (UpdateBean) that HttpUtils received, as JSON in SharedPreferences, so
// a later launch has it too.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

import java.util.List;

public class DataSaveUtils {
    private static final String KEY_UPDATE = "geetol_update_json";
    private static final DataSaveUtils INSTANCE = new DataSaveUtils();

    private String mJson;
    private UpdateBean mUpdate;

    public static DataSaveUtils getInstance() {
        return INSTANCE;
    }

    /** Called by HttpUtils with the JSON of a successful update answer. */
    public void saveUpdate(String json) {
        SpUtils.getInstance().putString(KEY_UPDATE, json);
    }

    /** The stored config, or null when none was received yet. */
    public synchronized UpdateBean getUpdate() {
        String json = SpUtils.getInstance().getString(KEY_UPDATE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (!json.equals(mJson)) {
            mUpdate = new Gson().fromJson(json, UpdateBean.class);
            mJson = json;
        }
        return mUpdate;
    }

    public List<Gds> getAllGds() {
        UpdateBean update = getUpdate();
        return update == null ? null : update.getGds();
    }

    public List<Ads> getAllAds() {
        UpdateBean update = getUpdate();
        return update == null ? null : update.getAds();
    }

    public List<Swt> getSwt() {
        UpdateBean update = getUpdate();
        return update == null ? null : update.getSwt();
    }

    public UpdateBean.Contract getContract() {
        UpdateBean update = getUpdate();
        return update == null ? null : update.getContract();
    }

    public String getWxId() {
        UpdateBean update = getUpdate();
        return update == null || update.getConfig() == null ? "" : update.getConfig().getWxid();
    }

    public String getShareUrl() {
        UpdateBean update = getUpdate();
        return update == null || update.getConfig() == null ? "" : update.getConfig().getShare_url();
    }
}
