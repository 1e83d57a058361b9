/*
 * Events an EvlaraNativeAd forwards, each carrying the ad it came from.
 */
package com.evlara.android;

public interface EvlaraNativeAdListener {
    void onLoadSuccess(EvlaraNativeAd ad);

    void onLoadError(EvlaraNativeAd ad, AdError error);

    void onImpress(EvlaraNativeAd ad);

    void onClick(EvlaraNativeAd ad);
}
