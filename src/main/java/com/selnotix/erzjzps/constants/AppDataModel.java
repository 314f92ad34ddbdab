/*
 * Keeps static in-memory lists of the sizes and the cancelled orders, builds the parameter maps of
 * the order calls and converts between dates and text. Each map builder starts from MapUtils'
 * common parameters and adds its own keys, turning numbers into text with String.valueOf. The date
 * helpers create a new formatter on every call.
 */
package com.selnotix.erzjzps.constants;

import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.bean.UnPayOrderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * In-memory copies of the local data, the request maps of the order calls and date helpers.
 */
public class AppDataModel {
    /**
     * Created lazily; every useful member is static, so the instance itself carries no state.
     */
    private static AppDataModel instance;
    /**
     * Every ID-photo size, loaded from the database at start-up.
     */
    public static List<PhotoDBBean> beanList = new ArrayList<>();
    /**
     * Cancelled orders held in memory alongside OrderDao's table.
     */
    public static List<UnPayOrderBean> unPayOrderBeans = new ArrayList<>();

    public static AppDataModel getInstance() {
        if (instance == null) {
            instance = new AppDataModel();
        }
        return instance;
    }

    /**
     * The sizes of one category, in a new list.
     */
    public static List<PhotoDBBean> getCategoryList(String category) {
        // Calls equals on category so that a bean with a null cate is skipped, not thrown on. A
        // null category throws as soon as there is a bean, and an empty beanList gives an empty
        // list. Matches keep their beanList order.
        List<PhotoDBBean> list = new ArrayList<>();
        for (PhotoDBBean bean : beanList) {
            if (category.equals(bean.getCate())) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Order of a photo save (orderType 1) or of coins; payType 1 WeChat, 2 Alipay.
     */
    public static Map<String, String> getOrder(int orderType, int gid, float amount, int payType, String jinfo) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("order_type", String.valueOf(orderType));
        map.put("gid", String.valueOf(gid));
        // String.valueOf of a float turns 9.9f into "9.9" but 10f into "10.0", so whole amounts
        // still reach the server with a decimal point.
        map.put("amount", String.valueOf(amount));
        map.put("pay_type", String.valueOf(payType));
        map.put("jinfo", jinfo);
        return map;
    }

    /**
     * Order of prints: count copies of photoUrl in print spec photoSpecs, sent to address addrId.
     */
    public static Map<String, String> getPrintOrder(int gid, int payType, int addrId, int count, String photoUrl, int photoSpecs) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("gid", String.valueOf(gid));
        map.put("pay_type", String.valueOf(payType));
        map.put("addr_id", String.valueOf(addrId));
        map.put("count", String.valueOf(count));
        map.put("photo_url", photoUrl);
        // The spec id travels as photo_specs, and count is the number of copies.
        map.put("photo_specs", String.valueOf(photoSpecs));
        return map;
    }

    /**
     * Parameters for deleting one order by its number.
     */
    public static Map<String, String> postDeleteOrder(String no) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("order_no", no);
        return map;
    }

    /**
     * Payment of goods gid with coins.
     */
    public static Map<String, String> postPajPay(int gid, String jinfo) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("gid", String.valueOf(gid));
        map.put("jinfo", jinfo);
        return map;
    }

    public static String getDateToString(long milliseconds, String pattern) {
        // Formats in the device's default time zone and locale, so the same milliseconds can give
        // different text on another device.
        return new SimpleDateFormat(pattern).format(new Date(milliseconds));
    }

    /**
     * Milliseconds of the date text, or 0 when it does not match the pattern.
     */
    public static long getStringToDate(String date, String pattern) {
        try {
            // parse reads from the start and ignores trailing text, so a matching prefix followed
            // by extra characters still succeeds. A null date throws NullPointerException, which
            // is not caught here.
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 is also the epoch instant itself, so a caller cannot tell a failed parse from that
            // instant.
            return 0;
        }
    }
}
