/*
 * Read-only answer that lists a city's districts, the last level of the chain that runs province,
 * city, district.
 */
package com.selnotix.erzjzps.bean.print;

import java.util.List;

/**
 * The districts of one city, from other.zhengjianzhao.districts.
 */
public class AddressDisBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int districtID;
        private String districtName;

        public int getDistrictID() {
            return districtID;
        }

        public String getDistrictName() {
            return districtName;
        }
    }
}
