package com.evlara.android;

import android.content.Context;

import com.evlara.android.internalads.adapter.InternalNativeAdAdapter;
import com.evlara.android.mediation.NativeProviderAdapter;
import com.evlara.android.mediation.ProviderInfo;

/**
 * Loads a store slot: its list of apps, then the header native ad from the slot's first provider.
 */
public class StoreDataPresenter {
    private final Context context;
    private final String slotId;
    private StoreDataContract.StoreDataListener listener;
    private ProviderInfo provider;
    private NativeProviderAdapter headerAdapter;

    public StoreDataPresenter(Context context, String slotId, StoreDataContract.StoreDataListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        listener.onInitRequestStart();
        new VideoRequester(new VideoRequester.VideoRequestListener() {
            @Override
            public void onResponse(VideoResponse response) {
                listener.onInitRequestFinished();
                if (response == null || response.getCode() != 0) {
                    listener.onHeaderDataLoadedError();
                    return;
                }
                provider = response.getProviders().isEmpty() ? null : response.getProviders().get(0);
                listener.onAdListLoaded(response.getApps());
                loadHeader();
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onInitRequestFinished();
                listener.onHeaderDataLoadedError();
            }
        }).request(context, 0, slotId);
    }

    private void loadHeader() {
        listener.onRequestHeaderStart();
        if (provider == null) {
            listener.onHeaderDataLoadedError();
            return;
        }
        headerAdapter = new InternalNativeAdAdapter();
        headerAdapter.setListener(new NativeProviderAdapter.Listener() {
            @Override
            public void onLoadSuccess(NativeProviderAdapter adapter) {
                listener.onHeaderDataLoadedSuccess(adapter);
            }

            @Override
            public void onLoadFail(AdError error) {
                listener.onHeaderDataLoadedError();
            }

            @Override
            public void onImpress() {
            }

            @Override
            public void onClick() {
            }
        });
        headerAdapter.load(context, provider);
    }

    public void retry() {
        loadHeader();
    }

    public void recycle() {
        if (headerAdapter != null) {
            headerAdapter.destroy();
            headerAdapter = null;
        }
    }

    public void setListener(StoreDataContract.StoreDataListener listener) {
        this.listener = listener;
    }
}
