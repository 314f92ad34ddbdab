// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// form POSTs through OkHttp to the replacement API server. Every URL keeps its path and goes to the
// base named by the system property "api.server" (read on each request). The JSON answer is
// parsed with Gson into the callback's type argument; the callback runs on the main thread.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8787";
    private static final String APP = "http://api.example/app/";
    private static final HttpUtils INSTANCE = new HttpUtils();

    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /** Posts the map (plus any common parameter it lacks) to the path of url. */
    public void post(String url, Map<String, String> params, BaseCallback<?> callback) {
        send(url, params, callback);
    }

    public void postRegister(BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("os", Build.VERSION.RELEASE);
        send(APP + "system.register", map, callback);
    }

    /** The app config; a successful answer is kept by DataSaveUtils. */
    public void postUpdate(BaseCallback<?> callback) {
        send(APP + "system.update", MapUtils.getCurrencyMap(), callback);
    }

    /** The same as postUpdate; the answer carries the logged-in user's coins. */
    public void updateAllData(BaseCallback<?> callback) {
        send(APP + "system.update", MapUtils.getCurrencyMap(), callback);
    }

    public void postNews(BaseCallback<?> callback) {
        send(APP + "system.news", MapUtils.getCurrencyMap(), callback);
    }

    public void checkLogin(BaseCallback<?> callback) {
        send(APP + "user.check_login", MapUtils.getCurrencyMap(), callback);
    }

    /** Asks for an SMS code; the answer's code is the key of the issued code. */
    public void getVarCode(String tel, String tpl, String sign, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("tel", tel);
        map.put("tpl", tpl);
        map.put("sign", sign);
        send(APP + "user.var_code", map, callback);
    }

    /** Logs in with an SMS code; on success the user id and key are stored. */
    public void userCodeLogin(String tel, String code, String key, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("tel", tel);
        map.put("code", code);
        map.put("key", key);
        send(APP + "user.code_login", map, callback);
    }

    /** Logs in with a WeChat account; on success the user id and key are stored. */
    public void wechatLogin(String openid, String nickname, String sex, String headimg, BaseCallback<?> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("openid", openid);
        map.put("nickname", nickname);
        map.put("sex", sex);
        map.put("headimg", headimg);
        send(APP + "user.wechat_login", map, callback);
    }

    private <T> void send(String url, Map<String, String> params, BaseCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onRequestBefore);

        HttpUrl httpUrl = HttpUrl.get(url);
        String query = httpUrl.encodedQuery();
        String target = System.getProperty("api.server", DEFAULT_SERVER) + httpUrl.encodedPath()
                + (query == null ? "" : "?" + query);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // a form field cannot carry null
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : MapUtils.getCurrencyMap().entrySet()) {
            if (!params.containsKey(e.getKey())) {
                form.add(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(target).post(form.build()).build();
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    main.post(() -> callback.onFailure(request, e));
                    return;
                }
                if (!response.isSuccessful()) {
                    IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                    main.post(() -> callback.onError(response, response.code(), e));
                    return;
                }
                T bean;
                try {
                    bean = mGson.fromJson(body, type);
                } catch (JsonParseException e) {
                    main.post(() -> callback.onError(response, response.code(), e));
                    return;
                }
                main.post(() -> {
                    keep(bean, body);
                    callback.onSuccess(response, bean);
                });
            }
        });
    }

    /** Keeps what the SDK's own answers carry: the app config and the login. */
    private static void keep(Object bean, String json) {
        if (bean instanceof UpdateBean && ((UpdateBean) bean).getIssucc()) {
            DataSaveUtils.getInstance().saveUpdate(json);
            // the base that relative feedback image paths are read against ("app/" is cut off there)
            SpUtils.getInstance().putString("common_url", System.getProperty("api.server", DEFAULT_SERVER) + "/app/");
        } else if (bean instanceof LoginInfoBean && ((LoginInfoBean) bean).isIssucc()) {
            LoginInfoBean.DataBean data = ((LoginInfoBean) bean).getData();
            Utils.setLoginInfo(data.getUser_id(), data.getUkey(), data.getHeadimg());
        }
    }
}
