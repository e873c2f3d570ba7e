package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import com.google.gson.Gson;

/**
 * JSON through gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** A JSON object's members; an exception when the text is not a JSON object. */
    @SuppressWarnings("unchecked")
    public static java.util.Map<String, Object> toMap(String json) {
        java.util.Map<String, Object> map = GSON.fromJson(json, java.util.Map.class);
        if (map == null) throw new com.google.gson.JsonSyntaxException("not a JSON object: " + json);
        return map;
    }
}
