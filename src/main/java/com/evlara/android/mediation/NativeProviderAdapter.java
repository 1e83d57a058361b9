package com.evlara.android.mediation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evlara.android.AdError;

public abstract class NativeProviderAdapter extends ProviderAdapter {

    /**
     * Whoever loaded the adapter hears its provider's events here.
     */
    public interface Listener {
        void onLoadSuccess(NativeProviderAdapter adapter);

        void onLoadFail(AdError error);

        void onImpress();

        void onClick();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract View createMain(Context context);

    public abstract void displayIcon(ImageView view);

    public abstract String getActionName();

    public abstract String getDescription();

    public abstract String getTitle();

    public abstract void registerActionView(View view);

    protected void providerLoadSuccess() {
        listener.onLoadSuccess(this);
    }

    protected void providerLoadFail(int errorCode, String errorMessage) {
        listener.onLoadFail(new AdError(errorCode, errorMessage));
    }

    protected void providerOnImpress() {
        listener.onImpress();
    }

    protected void providerOnClicked() {
        listener.onClick();
    }
}
