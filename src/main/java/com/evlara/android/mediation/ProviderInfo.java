package com.evlara.android.mediation;

import java.util.Map;

/**
 * One provider of a slot as the ad service lists it: its platform and the params its adapter loads
 * with.
 */
public class ProviderInfo {
    private final String platformName;
    private final Map<String, String> params;

    public ProviderInfo(String platformName, Map<String, String> params) {
        this.platformName = platformName;
        // The map is stored as given, not copied, so later changes by the caller show through
        // getParams.
        this.params = params;
    }

    public String getPlatformName() {
        return platformName;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
