/*
 * Adapts InternalNativeAd to the mediation native base class. load creates the ad and maps its
 * load, impression and click events to provider callbacks. The getters, icon display, action-view
 * registration, pause and resume all delegate to that ad without a null check. They therefore need
 * load to have run, and destroy not to have run since, because destroy sets the field to null.
 * Main and icon images are loaded by URL into plain ImageViews.
 */
package com.evlara.android.internalads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlara.android.ImageDisplay;
import com.evlara.android.InternalNativeAd;
import com.evlara.android.InternalNativeAdListener;
import com.evlara.android.common.image.ImageLoader;
import com.evlara.android.mediation.NativeProviderAdapter;
import com.evlara.android.mediation.ProviderInfo;

public class InternalNativeAdAdapter extends NativeProviderAdapter {

    private InternalNativeAd nativeAd;

    @Override
    public View createMain(Context context) {
        // The image fills its parent, and FIT_XY stretches it to the view's bounds without keeping
        // its aspect ratio.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(p);

        // The main image uses ImageDisplay, while displayIcon uses the ImageLoader singleton.
        ImageDisplay.display(imageView, nativeAd.getMainImage().getUrl());

        return imageView;
    }

    @Override
    public void destroy() {
        // Clearing the field after destroy means any later call other than load dereferences null.
        nativeAd.destroy();
        nativeAd = null;
    }

    @Override
    public void displayIcon(ImageView view) {
        InternalNativeAd.Image image = nativeAd.getIconImage();
        // Relies on ImageLoader.init having been called, since display reads the cache field; an
        // empty icon URL leaves the view unchanged.
        ImageLoader.getInstance().display(view, image.getUrl());
    }

    @Override
    public String getActionName() {
        return nativeAd.getActionName();
    }

    @Override
    public String getAdapterVersion() {
        return "1.5.1";
    }

    @Override
    public String getDescription() {
        return nativeAd.getDescription();
    }

    @Override
    public String getProviderSdkVersion() {
        return "1.5.1";
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public void load(Context context, ProviderInfo providerInfo) {
        super.load(context, providerInfo);

        nativeAd = new InternalNativeAd(context);
        nativeAd.setListener(new InternalNativeAdListener() {
            @Override
            public void onLoadFail(int errorCode, String errorMessage) {
                providerLoadFail(errorCode, errorMessage);
            }

            @Override
            public void onLoadSuccess(InternalNativeAd ad) {
                providerLoadSuccess();
            }

            @Override
            public void onImpress() {
                providerOnImpress();
            }

            @Override
            public void onClick() {
                providerOnClicked();
            }
        });
        // Until onLoadSuccess arrives, the getters may return nothing useful even though nativeAd
        // is already set.
        nativeAd.load(providerInfo);
    }

    @Override
    public void pause() {
        nativeAd.onPause();
    }

    @Override
    public void registerActionView(View view) {
        nativeAd.registerActionView(view);
    }

    @Override
    public void resume() {
        nativeAd.onResume();
    }
}
