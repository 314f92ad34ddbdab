/*
 * Builds the feedback-ticket and account-deletion requests. Each method starts from MapUtils'
 * common parameters, adds its own fields and posts to the base address plus a path name through
 * HttpUtils. A ticket is created with addFeedback, then read and answered by its id with
 * getFeedbackDetail and addReply, and closed with endFeedback. Results reach only the callback
 * that is passed in.
 */
package com.selnotix.erzjzps.feedback;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;

import java.util.Map;

/**
 * The app's feedback and account-deletion calls. Each posts the common parameters plus its own.
 */
public class HttpHelper {
    /**
     * Same base address as HttpsUtils; paths are appended with no separator.
     */
    private static final String API = "https://api.example/app/";

    private static void post(String path, Map<String, String> map, BaseCallback<?> callback) {
        HttpUtils.getInstance().post(API + path, map, callback);
    }

    /**
     * The user's feedback tickets (DataResultBean of a ServiceItemBean list).
     */
    public static void getFeedbackList(BaseCallback<?> callback) {
        post("service.list", MapUtils.getCurrencyMap(), callback);
    }

    /**
     * A new ticket; img holds the image URLs joined with ",".
     */
    public static void addFeedback(String type, String title, String describe, String img, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("type", type);
        map.put("title", title);
        map.put("describe", describe);
        map.put("img", img);
        post("service.add", map, callback);
    }

    /**
     * id is the ticket's id, as sent to reply and end as well.
     */
    public static void getFeedbackDetail(int id, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("id", String.valueOf(id));
        post("service.detail", map, callback);
    }

    /**
     * The reply text goes under describe, the same key that addFeedback uses for the body, and img
     * follows the same comma-joined form.
     */
    public static void addReply(int id, String content, String imgUrls, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("id", String.valueOf(id));
        map.put("describe", content);
        map.put("img", imgUrls);
        post("service.reply", map, callback);
    }

    /**
     * Closes ticket id; only the id is sent.
     */
    public static void endFeedback(int id, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("id", String.valueOf(id));
        post("service.end", map, callback);
    }

    /**
     * Deletes the phone account; key identifies the SMS code that was issued.
     */
    public static void loginOut(String tel, String code, String key, BaseCallback<?> callback) {
        // Sends tel and the entered code together with key, so the server can match the code to
        // the SMS that was issued.
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("tel", tel);
        map.put("code", code);
        map.put("key", key);
        post("user.cancel", map, callback);
    }

    /**
     * A WeChat account is deleted by openid alone, with no SMS code.
     */
    public static void loginOutWx(String openid, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("openid", openid);
        post("user.cancel_wx", map, callback);
    }
}
