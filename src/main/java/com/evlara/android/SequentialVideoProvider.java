package com.evlara.android;

import android.content.Context;

/**
 * Tries the providers one after another, in the service's order, until one loads.
 */
public class SequentialVideoProvider extends VideoProvider {
    private int next = 0;

    SequentialVideoProvider(Context context, VideoResponse response, VideoAdCallback callback) {
        super(context, response, callback);
    }

    @Override
    public void load() {
        loadNext();
    }

    @Override
    protected void onProviderFailed() {
        loadNext();
    }

    private void loadNext() {
        if (next < providers.size()) {
            loadProvider(providers.get(next++));
        } else {
            failAll();
        }
    }
}
