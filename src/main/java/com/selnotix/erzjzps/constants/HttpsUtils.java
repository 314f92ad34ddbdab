/*
 * Wraps the app's API paths. Each public method builds a parameter map from MapUtils' common
 * parameters plus its own keys, then posts it through the shared HttpUtils client to the base
 * address joined with a path name. Results arrive only through the callback that is passed in.
 * getAliOss alone puts its own callback in between, so it can store the returned token before
 * passing every event on unchanged.
 */
package com.selnotix.erzjzps.constants;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's own API calls. Each posts the common parameters plus its own.
 */
public class HttpsUtils {
    /**
     * Path names are appended straight onto this base, so it must end with a slash and paths must
     * not start with one.
     */
    private static final String API = "https://api.example/app/";

    private static void post(String path, Map<String, String> map, BaseCallback<?> callback) {
        // Joins the base and path by plain concatenation, then hands the map and callback to
        // HttpUtils.
        HttpUtils.getInstance().post(API + path, map, callback);
    }

    /**
     * Loads the print specs using only the common parameters.
     */
    public static void GetPrintSpecs(BaseCallback<?> callback) {
        post("other.zhengjianzhao.print_specs", MapUtils.getCurrencyMap(), callback);
    }

    /**
     * Loads the saved delivery addresses using only the common parameters.
     */
    public static void getAddress(BaseCallback<?> callback) {
        post("other.zhengjianzhao.get_address", MapUtils.getCurrencyMap(), callback);
    }

    /**
     * First step of the address picker; the provinceID of each entry feeds getCity.
     */
    public static void getPro(BaseCallback<?> callback) {
        post("other.zhengjianzhao.provinces", MapUtils.getCurrencyMap(), callback);
    }

    /**
     * The address picker runs in three steps: provinces, then cities by proId, then districts by
     * cityId, each id taken from the previous answer.
     */
    public static void getCity(int proId, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("proId", String.valueOf(proId));
        post("other.zhengjianzhao.cities", map, callback);
    }

    public static void getDis(int cityId, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("cityId", String.valueOf(cityId));
        post("other.zhengjianzhao.districts", map, callback);
    }

    /**
     * Fetches the upload token. On success it is kept in SP "ali_oss_param", so the splash asks
     * for it only while none is stored.
     */
    public static void getAliOss(BaseCallback<ResultBean> callback) {
        // Wraps the caller's callback instead of passing it on directly, so the token can be
        // stored before the caller sees the answer.
        post("other.qiniu_token", MapUtils.getCurrencyMap(), new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                // Forwarded unchanged, as are onFailure and onError, so the caller sees the same
                // events it would see without the wrapper.
                callback.onRequestBefore();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Only a successful answer is stored. A null bean or issucc false leaves any
                // earlier token in place, and the caller is told in both cases.
                if (bean != null && bean.isIssucc()) {
                    SpUtils.getInstance().putString("ali_oss_param", bean.getCode());
                }
                // Called whether or not the token was stored.
                callback.onSuccess(response, bean);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                callback.onError(response, errorCode, e);
            }
        });
    }

    /**
     * Pays again for an unpaid order; type is the pay type, "1" WeChat, "2" Alipay.
     */
    public static void getRePayAli(String orderNo, String type, BaseCallback<?> callback) {
        // order_no picks the unpaid order. The one order.repay path serves both pay types, which
        // are told apart only by pay_type.
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("order_no", orderNo);
        map.put("pay_type", type);
        post("order.repay", map, callback);
    }

    /**
     * Builds the same request as getRePayAli; only pay_type decides between WeChat and Alipay.
     */
    public static void getRePayWx(String orderNo, String type, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("order_no", orderNo);
        map.put("pay_type", type);
        post("order.repay", map, callback);
    }

    /**
     * Sends user_name and head along with the common parameters to fetch the profile.
     */
    public static void getUserIntegralInfo(String userName, String head, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("user_name", userName);
        map.put("head", head);
        post("user.info", map, callback);
    }

    /**
     * Sends only the new avatar address, under headimg.
     */
    public static void setInfo(String headimg, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("headimg", headimg);
        post("user.set_info", map, callback);
    }

    /**
     * First step of the WeChat sign-in: trades code for the access token and openid read into
     * WxAccessTokenBean, which getWxUserInfo then takes.
     */
    public static void getWxToken(String code, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("code", code);
        post("wx.token", map, callback);
    }

    /**
     * Second step: the token and openid from getWxToken fetch the WeChat profile.
     */
    public static void getWxUserInfo(String token, String openid, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("token", token);
        map.put("openid", openid);
        post("wx.userinfo", map, callback);
    }
}
