package com.evlara.android.mediation;

import com.evlara.android.AdError;

public abstract class InterstitialProviderAdapter extends ProviderAdapter {

    /**
     * Whoever loaded the adapter hears its provider's events here.
     */
    public interface Listener {
        void onLoadSuccess();

        void onLoadFail(AdError error);

        void onShowSuccess();

        void onClick();

        void onClose();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void show();

    protected void providerLoadSuccess() {
        listener.onLoadSuccess();
    }

    protected void providerLoadFail(int errorCode, String errorMessage) {
        listener.onLoadFail(new AdError(errorCode, errorMessage));
    }

    protected void providerShowSuccess() {
        listener.onShowSuccess();
    }

    protected void providerOnClicked() {
        listener.onClick();
    }

    protected void providerOnClose() {
        listener.onClose();
    }
}
