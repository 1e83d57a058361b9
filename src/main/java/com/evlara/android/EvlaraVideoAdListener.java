package com.evlara.android;

public interface EvlaraVideoAdListener {
    /**
     * A loaded video is not shown until show is called, as GoldManager does from here.
     */
    void onVideoLoaded(EvlaraVideoAd ad);

    void onVideoLoadFailed(EvlaraVideoAd ad, AdError error);

    void onVideoShow(EvlaraVideoAd ad);

    void onVideoStarted(EvlaraVideoAd ad);

    void onVideoClick(EvlaraVideoAd ad);

    void onVideoClosed(EvlaraVideoAd ad);

    /**
     * reward is null when the provider has no reward setting.
     */
    void onVideoRewarded(EvlaraVideoAd ad, VideoReward reward);
}
