/*
 * Adapts InternalInterstitialAd to the mediation base class. load creates a new ad on every call,
 * attaches the shared listener and loads it with the provider info. Each ad event is passed
 * one-to-one to the matching provider callback of the base class. show and destroy act only once
 * load has created an ad, and pause and resume do nothing.
 */
package com.evlara.android.internalads.adapter;

import android.content.Context;

import com.evlara.android.InternalInterstitialAd;
import com.evlara.android.InternalInterstitialListener;
import com.evlara.android.mediation.InterstitialProviderAdapter;
import com.evlara.android.mediation.ProviderInfo;

public class InternalInterstitialAdapter extends InterstitialProviderAdapter {

    private InternalInterstitialAd interstitialAd;

    /**
     * One listener instance is reused for every ad that load creates.
     */
    private InternalInterstitialListener adListener = new InternalInterstitialListener() {
        @Override
        public void onLoadFail(int errorCode, String errorMessage) {
            providerLoadFail(errorCode, errorMessage);
        }

        @Override
        public void onLoadSuccess() {
            providerLoadSuccess();
        }

        @Override
        public void onShowSuccess() {
            providerShowSuccess();
        }

        @Override
        public void onClick() {
            providerOnClicked();
        }

        @Override
        public void onClose() {
            providerOnClose();
        }

    };

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public String getAdapterVersion() {
        return "1.5.1";
    }

    @Override
    public String getProviderSdkVersion() {
        return "1.5.1";
    }

    @Override
    public void load(Context context, ProviderInfo providerInfo) {
        // The base-class load runs before the internal ad is created and loaded.
        super.load(context, providerInfo);

        interstitialAd = new InternalInterstitialAd(context);
        interstitialAd.setListener(adListener);
        interstitialAd.load(providerInfo);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }
}
