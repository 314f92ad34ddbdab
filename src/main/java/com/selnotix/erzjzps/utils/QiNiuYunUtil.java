/*
 * All state is static and shared. getManager builds the UploadManager for the current "api.server"
 * value and refreshes URL along with it, while fetchUpToken fills upToken first from preferences
 * and later from the server. Uploaders call getManager, read upToken, then upload, so the manager,
 * token and URL they use come from the same moment.
 */
package com.selnotix.erzjzps.utils;

import android.text.TextUtils;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.selnotix.erzjzps.constants.HttpsUtils;

import java.net.URI;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Qiniu uploads. Files go by form upload to the API server named by the system property
 * "api.server", which also serves them back under URL + "/" + key.
 */
public class QiNiuYunUtil {
    /**
     * Base of the uploaded files; recomputed from "api.server" whenever the manager is built.
     */
    public static String URL = base() + "/qiniu";
    /**
     * Upload token from the server; null until fetchUpToken or getManager has one.
     */
    public static String upToken;

    /**
     * Needed only because fetchUpToken is an instance method.
     */
    private static QiNiuYunUtil instance;
    private static UploadManager manager;
    /**
     * The base the current manager was built for, compared with base() on each call.
     */
    private static String managerBase;

    private static String base() {
        return System.getProperty("api.server", "http://127.0.0.1:8787");
    }

    public static synchronized QiNiuYunUtil getInstance() {
        if (instance == null) {
            instance = new QiNiuYunUtil();
        }
        return instance;
    }

    /**
     * Takes the token kept by the start-up (SP "ali_oss_param") at once, and asks the server for
     * a fresh one, which replaces it when it arrives.
     */
    public void fetchUpToken() {
        String saved = SpUtils.getInstance().getString("ali_oss_param");
        // An empty value or the text "null" counts as no token.
        if (!TextUtils.isEmpty(saved) && !"null".equals(saved)) {
            upToken = saved;
        }
        HttpsUtils.getAliOss(new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Only a successful reply with a non-empty code replaces the token; failures and
                // errors keep whatever is held.
                if (bean != null && bean.isIssucc() && !TextUtils.isEmpty(bean.getCode())) {
                    upToken = bean.getCode();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * An UploadManager whose only up host is the API server's /qiniu/upload, built again when
     * "api.server" has changed. Callers read upToken right after this call, so a token kept by
     * the start-up (SP "ali_oss_param") is taken here while none is set.
     */
    public static synchronized UploadManager getManager() {
        // Only an empty token is filled, and the stored value is taken as it stands.
        if (TextUtils.isEmpty(upToken)) {
            upToken = SpUtils.getInstance().getString("ali_oss_param");
        }
        String base = base();
        if (manager == null || !base.equals(managerBase)) {
            URI uri = URI.create(base);
            String host = uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host + "/qiniu/upload"}))
                    .useHttps("https".equals(uri.getScheme()))
                    .build();
            manager = new UploadManager(config);
            managerBase = base;
            // Kept in step with the manager so file URLs point at the server the upload went to.
            URL = base + "/qiniu";
        }
        return manager;
    }
}
