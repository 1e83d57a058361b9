/*
 * Base class for video ad adapters. A subclass loads and shows its platform's ad, and reports each
 * step through the protected provider methods. Each of those methods passes the step on to the
 * callback given to setCallback, and a load failure's code and message are first wrapped in an
 * AdError.
 */
package com.evlara.android.mediation;

import com.evlara.android.AdError;
import com.evlara.android.VideoAdCallback;
import com.evlara.android.VideoReward;

public abstract class VideoProviderAdapter extends ProviderAdapter {

    /**
     * The video provider that loaded the adapter; it hears the provider's events.
     */
    private VideoAdCallback callback;

    /**
     * Every provider method below calls through callback, so this must be called before the
     * adapter loads; otherwise the first event throws a NullPointerException.
     */
    public void setCallback(VideoAdCallback callback) {
        this.callback = callback;
    }

    public abstract void show();

    protected void providerLoadSuccess() {
        callback.onProviderLoaded(this);
    }

    protected void providerLoadFail(int errorCode, String errorMessage) {
        callback.onLoadFail(new AdError(errorCode, errorMessage));
    }

    protected void providerShowSuccess() {
        callback.onShow();
    }

    protected void providerOnVideoStart() {
        callback.onStarted();
    }

    protected void providerOnClick() {
        callback.onClick();
    }

    protected void providerOnClose() {
        callback.onClose();
    }

    protected void providerOnVideoReward(VideoReward reward) {
        callback.onReward(reward);
    }
}
