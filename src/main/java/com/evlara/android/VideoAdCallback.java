package com.evlara.android;

import com.evlara.android.mediation.VideoProviderAdapter;

/**
 * What a video provider reports to EvlaraVideoAd.
 */
public interface VideoAdCallback {
    void onShow();

    void onStarted();

    void onComplete();

    void onClick();

    void onClose();

    void onReward(VideoReward reward);

    void onProviderLoaded(VideoProviderAdapter adapter);

    void onLoadFail(AdError error);

    /**
     * What a house video unit reports to its adapter.
     */
    interface Listener {
        void onLoadFail(int errorCode, String errorMessage);

        void onLoadSuccess();

        void onShowSuccess();

        void onClose();

        void onClick();

        void onReward();
    }
}
