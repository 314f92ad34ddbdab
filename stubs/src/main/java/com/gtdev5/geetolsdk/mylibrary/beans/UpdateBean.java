// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// the app config (/app/system.update): switches, goods, ads, config, the user's coins, contact.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean extends ResultBean {
    private List<Swt> swt;
    private List<Gds> gds;
    private List<List<Nads>> nads;
    private List<Ads> ads;
    private Config config;
    private Vip vip;
    private Contract contract;

    public boolean getIssucc() {
        return isIssucc();
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public List<Gds> getGds() {
        return gds;
    }

    public List<List<Nads>> getNads() {
        return nads;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public Config getConfig() {
        return config;
    }

    public Vip getVip() {
        return vip;
    }

    public Contract getContract() {
        return contract;
    }

    public static class Config {
        private String wxid;
        private String share_url;

        public String getWxid() {
            return wxid;
        }

        public String getShare_url() {
            return share_url;
        }
    }

    public static class Vip {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }

    public static class Contract {
        private String num;

        public String getNum() {
            return num;
        }
    }
}
