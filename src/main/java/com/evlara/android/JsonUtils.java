package com.evlara.android;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * Like JSONObject.optString, but a JSON null also gives the fallback instead of "null".
     */
    public static String optString(JSONObject json, String key, String fallback) {
        return json.isNull(key) ? fallback : json.optString(key, fallback);
    }
}
