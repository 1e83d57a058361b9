/*
 * Requests the slot's providers, builds an internal native adapter for the first one, and forwards
 * its load, impression and click events to the app listener. Title, icon and click registration
 * all delegate to that adapter, which exists only once the request has returned a provider. It
 * keeps no ready flag, so the caller learns readiness only from onLoadSuccess.
 */
package com.evlara.android;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.evlara.android.internalads.adapter.InternalNativeAdAdapter;
import com.evlara.android.mediation.NativeProviderAdapter;
import com.evlara.android.mediation.ProviderInfo;

/**
 * Native ad of a slot, loaded through the adapter of the provider that the ad service names; the
 * app lays out its title and icon itself. Its getters need a successful load.
 */
public class EvlaraNativeAd {
    private final Activity activity;
    private final String slotId;
    private EvlaraNativeAdListener listener;
    private NativeProviderAdapter adapter;

    public EvlaraNativeAd(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void setNativeListener(EvlaraNativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new VideoRequester(new VideoRequester.FirstProviderListener() {
            @Override
            protected void onProvider(ProviderInfo provider) {
                adapter = new InternalNativeAdAdapter();
                // Set before adapter.load is called, so every event from that load has a listener
                // to go to.
                adapter.setListener(new NativeProviderAdapter.Listener() {
                    @Override
                    public void onLoadSuccess(NativeProviderAdapter adapter) {
                        // The adapter passed in is dropped; the app receives this wrapper instead.
                        listener.onLoadSuccess(EvlaraNativeAd.this);
                    }

                    @Override
                    public void onLoadFail(AdError error) {
                        listener.onLoadError(EvlaraNativeAd.this, error);
                    }

                    @Override
                    public void onImpress() {
                        listener.onImpress(EvlaraNativeAd.this);
                    }

                    @Override
                    public void onClick() {
                        listener.onClick(EvlaraNativeAd.this);
                    }
                });
                adapter.load(activity, provider);
            }

            @Override
            protected void onError(AdError error) {
                // A request failure reaches the same onLoadError as an adapter failure, with no
                // adapter made.
                listener.onLoadError(EvlaraNativeAd.this, error);
            }
        }).request(activity, 0, slotId);
    }

    public String getTitle() {
        return adapter.getTitle();
    }

    public void displayIcon(ImageView view) {
        adapter.displayIcon(view);
    }

    /**
     * A click on the view opens the ad and is reported to the listener.
     */
    public void registerActionView(View view) {
        adapter.registerActionView(view);
    }
}
