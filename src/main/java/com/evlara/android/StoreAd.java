package com.evlara.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app of a store slot, as the ad service lists it.
 */
public class StoreAd {
    private final String id;
    private final String title;
    private final String iconUrl;
    private final String clickUrl;

    public StoreAd(JSONObject json) throws JSONException {
        id = json.getString("id");
        title = json.getString("title");
        iconUrl = json.getString("icon");
        clickUrl = json.getString("click");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
