package com.evlara.android;

import android.content.Context;

import com.evlara.android.internalads.adapter.InternalVideoAdapter;
import com.evlara.android.mediation.ProviderInfo;
import com.evlara.android.mediation.VideoProviderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the providers of a video slot through their adapters; the first that loads is the one shown,
 * and its events are relayed to EvlaraVideoAd's callback. When none loads, the callback hears the
 * last failure.
 */
public abstract class VideoProvider {
    private static final int NO_ADAPTER = 1004;

    protected final Context context;
    protected final List<ProviderInfo> providers;
    private final VideoAdCallback callback;
    private final List<VideoProviderAdapter> adapters = new ArrayList<VideoProviderAdapter>();
    private VideoProviderAdapter loaded;
    private AdError lastError = new AdError(NO_ADAPTER, "no provider");

    private final VideoAdCallback relay = new VideoAdCallback() {
        @Override
        public void onShow() {
            callback.onShow();
        }

        @Override
        public void onStarted() {
            callback.onStarted();
        }

        @Override
        public void onComplete() {
            callback.onComplete();
        }

        @Override
        public void onClick() {
            callback.onClick();
        }

        @Override
        public void onClose() {
            callback.onClose();
        }

        @Override
        public void onReward(VideoReward reward) {
            callback.onReward(reward);
        }

        @Override
        public void onProviderLoaded(VideoProviderAdapter adapter) {
            if (loaded == null) {
                loaded = adapter;
                callback.onProviderLoaded(adapter);
            }
        }

        @Override
        public void onLoadFail(AdError error) {
            lastError = error;
            onProviderFailed();
        }
    };

    VideoProvider(Context context, VideoResponse response, VideoAdCallback callback) {
        this.context = context;
        this.providers = response.getProviders();
        this.callback = callback;
    }

    public abstract void load();

    /**
     * Called each time a provider fails to load.
     */
    protected abstract void onProviderFailed();

    /**
     * Only the house platform has an adapter here; any other provider fails at once.
     */
    protected void loadProvider(ProviderInfo provider) {
        if (!"internal".equalsIgnoreCase(provider.getPlatformName())) {
            relay.onLoadFail(new AdError(NO_ADAPTER, "no adapter for " + provider.getPlatformName()));
            return;
        }
        VideoProviderAdapter adapter = new InternalVideoAdapter();
        adapters.add(adapter);
        adapter.setCallback(relay);
        adapter.load(context, provider);
    }

    protected void failAll() {
        callback.onLoadFail(lastError);
    }

    public void show() {
        if (loaded != null) {
            loaded.show();
        }
    }

    public void pause() {
        if (loaded != null) {
            loaded.pause();
        }
    }

    public void resume() {
        if (loaded != null) {
            loaded.resume();
        }
    }

    public void destroy() {
        for (VideoProviderAdapter adapter : adapters) {
            adapter.destroy();
        }
    }
}
