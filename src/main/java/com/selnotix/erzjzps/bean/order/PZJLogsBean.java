/*
 * Read-only answer of the coin log: an outcome flag, its message and a list of LogBean records.
 */
package com.selnotix.erzjzps.bean.order;

import java.util.List;

/**
 * Answer of order.prepaid.logs: the user's coin records, newest first.
 */
public class PZJLogsBean {
    private boolean issucc;
    private String msg;
    private List<LogBean> data;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public List<LogBean> getData() {
        return data;
    }

    /**
     * One record: the signed amount ("+10", "-5"), its time and what it was for.
     */
    public static class LogBean {
        /**
         * Signed text, so parse it to a number before summing; the sign tells a top-up from a
         * spend, for example "+10" adds and "-5" takes away.
         */
        private String amount;
        private String ctime;
        private String remarks;

        public String getAmount() {
            return amount;
        }

        public String getCtime() {
            return ctime;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
