/*
 * Stand-in for the Evlara house native ad unit: it takes its ad from the provider params that the
 * ad service stand-in (EvlaraServer) answers with; a provider without a title has no ad to give.
 * The view registered for it opens the ad's click URL.
 */
package com.evlara.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evlara.android.mediation.ProviderInfo;

import java.util.Map;

public class InternalNativeAd {
    static final int NO_FILL = 204;

    private final Context context;
    private InternalNativeAdListener listener;
    private Map<String, String> params;

    public InternalNativeAd(Context context) {
        this.context = context;
    }

    public void setListener(InternalNativeAdListener listener) {
        this.listener = listener;
    }

    public void load(ProviderInfo providerInfo) {
        params = providerInfo.getParams();
        if (params.get("title") == null) {
            listener.onLoadFail(NO_FILL, "no ad");
        } else {
            listener.onLoadSuccess(this);
        }
    }

    public String getTitle() {
        return params.get("title");
    }

    public String getDescription() {
        return params.get("description");
    }

    public String getActionName() {
        return params.get("action");
    }

    public Image getIconImage() {
        return new Image(params.get("icon"));
    }

    public Image getMainImage() {
        return new Image(params.get("image"));
    }

    public void registerActionView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClick(context, params);
                listener.onClick();
            }
        });
        listener.onImpress();
    }

    static void openClick(Context context, Map<String, String> params) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.get("click")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
