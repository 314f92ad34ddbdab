/*
 * Read-only delivery address. Its id is an int, like the addrId that AppDataModel.getPrintOrder
 * sends as addr_id.
 */
package com.selnotix.erzjzps.bean.print;

/**
 * One of the user's delivery addresses.
 */
public class AddressInfoBean {
    private int id;
    private String name;
    private String tel;
    /**
     * Province, city and district are held as name text, not as the numeric ids used by the
     * address pickers.
     */
    private String province;
    private String city;
    private String district;
    private String addr;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddr() {
        return addr;
    }
}
