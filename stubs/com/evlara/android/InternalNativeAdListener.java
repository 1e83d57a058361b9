/*
 * Stand-in: listener of the house native ad unit (see InternalNativeAd).
 */
package com.evlara.android;

public interface InternalNativeAdListener {
    void onLoadFail(int errorCode, String errorMessage);

    void onLoadSuccess(InternalNativeAd ad);

    void onImpress();

    void onClick();
}
