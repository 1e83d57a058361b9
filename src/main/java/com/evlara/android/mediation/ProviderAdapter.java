package com.evlara.android.mediation;

import android.content.Context;

/**
 * What every provider adapter shares: the provider it was loaded for, and its lifecycle.
 */
public abstract class ProviderAdapter {
    private ProviderInfo providerInfo;

    /**
     * Subclasses call this first, so the provider info is kept before their ad can report back.
     */
    public void load(Context context, ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public String getPlatformName() {
        return providerInfo.getPlatformName();
    }

    public abstract void destroy();

    public abstract String getAdapterVersion();

    public abstract String getProviderSdkVersion();

    public abstract void pause();

    public abstract void resume();
}
