package com.evlara.android;

import com.evlara.android.mediation.NativeProviderAdapter;

import java.util.List;

/**
 * What the store's data presenter reports back to whoever shows the store.
 */
public interface StoreDataContract {

    /**
     * Events of one store load: the app list, then the header native ad.
     */
    interface StoreDataListener {
        void onAdListLoaded(List storeAds);

        void onRequestHeaderStart();

        void onHeaderDataLoadedSuccess(NativeProviderAdapter currentAdapter);

        void onHeaderDataLoadedError();

        void onInitRequestStart();

        void onInitRequestFinished();
    }
}
