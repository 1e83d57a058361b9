/*
 * Requests the slot's provider list, builds an internal adapter for the first provider returned,
 * and relays that adapter's events to the app listener while tracking readiness. ready turns true
 * on load success and false once the ad is shown or destroyed; since show does nothing unless
 * ready, each show needs a fresh load. Request errors and adapter load failures both reach the
 * same onLoadFail callback.
 */
package com.evlara.android;

import android.app.Activity;

import com.evlara.android.internalads.adapter.InternalInterstitialAdapter;
import com.evlara.android.mediation.InterstitialProviderAdapter;
import com.evlara.android.mediation.ProviderInfo;

/**
 * Full-screen ad of a slot, loaded through the adapter of the provider that the ad service names;
 * ready from its load until it is shown or destroyed.
 */
public class EvlaraInterstitial {
    private final Activity activity;
    private final String slotId;
    private EvlaraInterstitialListener listener;
    private InterstitialProviderAdapter adapter;
    private boolean ready = false;

    private final InterstitialProviderAdapter.Listener adapterListener = new InterstitialProviderAdapter.Listener() {
        @Override
        public void onLoadSuccess() {
            // Set before the listener runs, so a listener that calls show from onLoadSuccess finds
            // the ad ready.
            ready = true;
            listener.onLoadSuccess(EvlaraInterstitial.this);
        }

        @Override
        public void onLoadFail(AdError error) {
            listener.onLoadFail(EvlaraInterstitial.this, error);
        }

        @Override
        public void onShowSuccess() {
            ready = false;
            listener.onShowSuccess(EvlaraInterstitial.this);
        }

        @Override
        public void onClick() {
            listener.onClick(EvlaraInterstitial.this);
        }

        @Override
        public void onClose() {
            listener.onClose(EvlaraInterstitial.this);
        }
    };

    public EvlaraInterstitial(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void setListener(EvlaraInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Set the listener before calling this, since every outcome is passed straight to it.
     */
    public void load() {
        new VideoRequester(new VideoRequester.FirstProviderListener() {
            @Override
            protected void onProvider(ProviderInfo provider) {
                adapter = new InternalInterstitialAdapter();
                adapter.setListener(adapterListener);
                adapter.load(activity, provider);
            }

            @Override
            protected void onError(AdError error) {
                listener.onLoadFail(EvlaraInterstitial.this, error);
            }
        }).request(activity, 0, slotId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        // Before a successful load, or after a show, the call is ignored without notice.
        if (ready) {
            adapter.show();
        }
    }

    public void onPause() {
        if (adapter != null) {
            adapter.pause();
        }
    }

    public void onResume() {
        if (adapter != null) {
            adapter.resume();
        }
    }

    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
            // Clearing it makes later onPause and onResume calls do nothing.
            adapter = null;
        }
        ready = false;
    }
}
