/*
 * Callbacks an EvlaraInterstitial forwards from its request and adapter, each passing the ad back.
 */
package com.evlara.android;

public interface EvlaraInterstitialListener {
    void onLoadSuccess(EvlaraInterstitial ad);

    void onLoadFail(EvlaraInterstitial ad, AdError error);

    void onShowSuccess(EvlaraInterstitial ad);

    void onClick(EvlaraInterstitial ad);

    void onClose(EvlaraInterstitial ad);
}
