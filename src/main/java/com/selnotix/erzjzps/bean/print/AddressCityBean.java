/*
 * Read-only answer that lists a province's cities; cityID is the value passed to HttpsUtils.getDis
 * to load the next level.
 */
package com.selnotix.erzjzps.bean.print;

import java.util.List;

/**
 * The cities of one province, from other.zhengjianzhao.cities.
 */
public class AddressCityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int cityID;
        private String cityName;

        public int getCityID() {
            return cityID;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
