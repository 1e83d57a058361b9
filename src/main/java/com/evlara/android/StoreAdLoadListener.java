package com.evlara.android;

/**
 * Callbacks for EvlaraStoreAd.load(), fired when the header ad loads or fails.
 */
public interface StoreAdLoadListener {
    void onLoadSuccess();

    void onLoadFailed();
}
