package com.evlara.android;

import android.content.Context;

import com.evlara.android.mediation.ProviderInfo;

/**
 * Loads all the providers at once; the first to load wins, and it fails only when all have failed.
 */
public class ConcurrentVideoProvider extends VideoProvider {
    private int failed = 0;

    ConcurrentVideoProvider(Context context, VideoResponse response, VideoAdCallback callback) {
        super(context, response, callback);
    }

    @Override
    public void load() {
        // With no providers nothing would ever report failure, so it fails at once.
        if (providers.isEmpty()) {
            failAll();
        }
        for (ProviderInfo provider : providers) {
            loadProvider(provider);
        }
    }

    @Override
    protected void onProviderFailed() {
        // Each provider must report failure at most once, or the count reaches size too early.
        if (++failed == providers.size()) {
            failAll();
        }
    }
}
