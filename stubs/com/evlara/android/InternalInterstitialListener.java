/*
 * Stand-in: listener of the house interstitial unit (see InternalInterstitialAd).
 */
package com.evlara.android;

public interface InternalInterstitialListener {
    void onLoadFail(int errorCode, String errorMessage);

    void onLoadSuccess();

    void onShowSuccess();

    void onClick();

    void onClose();
}
