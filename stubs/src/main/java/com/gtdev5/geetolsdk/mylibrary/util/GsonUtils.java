// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// JSON to bean and back with Gson.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T getFromClass(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String getStringFromBean(Object bean) {
        return GSON.toJson(bean);
    }
}
