/*
 * Stand-in for the Evlara house video unit: it takes its ad from the provider params that the ad
 * service stand-in (EvlaraServer) answers with (no title, no ad) and plays no video: it shows the
 * ad's image in a dialog, and closing it counts as watched, so it rewards, then closes. Impressions
 * and clicks are reported to EvlaraServer.
 */
package com.evlara.android;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evlara.android.mediation.ProviderInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class InternalVideoAd {
    private final Context context;
    private final VideoAdCallback.Listener listener;
    private Map<String, String> params;

    public InternalVideoAd(Context context, VideoAdCallback.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load(ProviderInfo providerInfo) {
        params = providerInfo.getParams();
        if (params.get("title") == null) {
            listener.onLoadFail(InternalNativeAd.NO_FILL, "no ad");
        } else {
            listener.onLoadSuccess();
        }
    }

    public void show() {
        InternalInterstitialAd.showAd(context, params, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternalNativeAd.openClick(context, params);
                listener.onClick();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onReward();
                listener.onClose();
            }
        });
        listener.onShowSuccess();
    }

    public void recordImpression() {
        record("impression");
    }

    public void recordClick() {
        record("click");
    }

    private void record(String event) {
        try {
            EvlaraServer.report(new JSONObject().put("event", event).put("title", params.get("title")).toString());
        } catch (JSONException e) {
            AdLog.warn("record failed: %s", e);
        }
    }

    public void destroy() {
    }
}
