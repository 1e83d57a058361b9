/*
 * Stand-in for the Evlara house video unit: it plays no video but shows its ad as the house
 * interstitial does (InternalInterstitialAd), and closing it counts as watched, so it rewards, then
 * closes. Impressions and clicks are reported to the ad service stand-in (EvlaraServer).
 */
package com.evlara.android;

import android.content.Context;

import com.evlara.android.mediation.ProviderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalVideoAd {
    private final InternalInterstitialAd ad;
    private String title;

    public InternalVideoAd(Context context, final VideoAdCallback.Listener listener) {
        ad = new InternalInterstitialAd(context);
        ad.setListener(new InternalInterstitialListener() {
            @Override
            public void onLoadFail(int errorCode, String errorMessage) {
                listener.onLoadFail(errorCode, errorMessage);
            }

            @Override
            public void onLoadSuccess() {
                listener.onLoadSuccess();
            }

            @Override
            public void onShowSuccess() {
                listener.onShowSuccess();
            }

            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onClose() {
                listener.onReward();
                listener.onClose();
            }
        });
    }

    public void load(ProviderInfo providerInfo) {
        title = providerInfo.getParams().get("title");
        ad.load(providerInfo);
    }

    public void show() {
        ad.show();
    }

    public void recordImpression() {
        record("impression");
    }

    public void recordClick() {
        record("click");
    }

    private void record(String event) {
        try {
            EvlaraServer.report(new JSONObject().put("event", event).put("title", title).toString());
        } catch (JSONException e) {
            AdLog.warn("record failed: %s", e);
        }
    }

    public void destroy() {
        ad.destroy();
    }
}
