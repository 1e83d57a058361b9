package com.evlara.android;

/**
 * What watching a video earns.
 */
public interface VideoReward {
    String getType();

    int getAmount();
}
