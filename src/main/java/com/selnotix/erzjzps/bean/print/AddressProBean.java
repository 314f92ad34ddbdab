/*
 * Read-only province list; provinceID is the proId passed to HttpsUtils.getCity to load that
 * province's cities.
 */
package com.selnotix.erzjzps.bean.print;

import java.util.List;

/**
 * The province list from other.zhengjianzhao.provinces, each with its postage.
 */
public class AddressProBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int provinceID;
        private String provinceName;
        /**
         * Kept as text: the screens compare it with "0" and parse it as a number.
         */
        private String postage;

        public int getProvinceID() {
            return provinceID;
        }

        public String getProvinceName() {
            return provinceName;
        }

        /**
         * Because the comparison is on text, "0.00" does not equal "0".
         */
        public String getPostage() {
            return postage;
        }
    }
}
