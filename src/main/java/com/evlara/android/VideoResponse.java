package com.evlara.android;

import com.evlara.android.mediation.ProviderInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad service's answer for a slot: code 0 and its providers (order 0: one after another, else
 * all at once), and for a store slot its list of apps.
 */
public class VideoResponse {
    private final int code;
    private final int order;
    private final String message;
    private final List<ProviderInfo> providers = new ArrayList<ProviderInfo>();
    private final List<StoreAd> apps = new ArrayList<StoreAd>();

    /**
     * A platform keeps only that platform's providers; null keeps them all.
     */
    VideoResponse(JSONObject json, String platform) throws JSONException {
        code = json.getInt("code");
        order = json.optInt("order");
        message = json.optString("message");
        JSONArray providerList = json.optJSONArray("providers");
        for (int i = 0; providerList != null && i < providerList.length(); i++) {
            JSONObject provider = providerList.getJSONObject(i);
            String platformName = provider.getString("platform");
            if (platform == null || platform.equalsIgnoreCase(platformName)) {
                Map<String, String> params = new HashMap<String, String>();
                JSONObject paramObj = provider.getJSONObject("params");
                for (Iterator<String> keys = paramObj.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, paramObj.getString(key));
                }
                providers.add(new ProviderInfo(platformName, params));
            }
        }
        JSONArray appList = json.optJSONArray("apps");
        for (int i = 0; appList != null && i < appList.length(); i++) {
            apps.add(new StoreAd(appList.getJSONObject(i)));
        }
    }

    public int getCode() {
        return code;
    }

    public int getOrder() {
        return order;
    }

    public String getMessage() {
        return message;
    }

    public List<ProviderInfo> getProviders() {
        return providers;
    }

    public List<StoreAd> getApps() {
        return apps;
    }
}
