/*
 * Adapts InternalVideoAd to the mediation video base class, with rewards. load keeps the provider
 * info and creates the ad with a single shared listener. The listener forwards events to provider
 * callbacks, and it records impressions and clicks on the ad itself before forwarding them. On
 * reward, it builds a Reward from a JSON string in the provider params. A null reward is sent when
 * there is no provider info, no reward parameter, or the value fails to parse.
 */
package com.evlara.android.internalads.adapter;

import android.content.Context;

import com.evlara.android.AdConstants;
import com.evlara.android.InternalVideoAd;
import com.evlara.android.JsonUtils;
import com.evlara.android.VideoAdCallback;
import com.evlara.android.VideoReward;
import com.evlara.android.mediation.ProviderInfo;
import com.evlara.android.mediation.VideoProviderAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalVideoAdapter extends VideoProviderAdapter {

    private InternalVideoAd videoAd;
    /**
     * Kept from load so that onReward can read the reward parameters later.
     */
    private ProviderInfo providerInfo;

    private VideoAdCallback.Listener videoListener = new VideoAdCallback.Listener() {

        @Override
        public void onLoadFail(int errorCode, String errorMessage) {
            providerLoadFail(errorCode, errorMessage);
        }

        @Override
        public void onLoadSuccess() {
            providerLoadSuccess();
        }

        @Override
        public void onShowSuccess() {
            // Order on show: the impression is recorded first, then show success is reported, then
            // the video start.
            videoAd.recordImpression();
            providerShowSuccess();
            providerOnVideoStart();
        }

        @Override
        public void onClose() {
            providerOnClose();
        }

        @Override
        public void onClick() {
            videoAd.recordClick();
            providerOnClick();
        }

        @Override
        public void onReward() {

            // providerInfo is null only if onReward fires before load has stored it.
            if (providerInfo == null) {
                providerOnVideoReward(null);
            } else {
                // The reward is configured as a JSON object with "type" and "amount".
                String rewardStr = providerInfo.getParams().get(AdConstants.VIDEO_REWARD_KEY);
                if (rewardStr == null) {
                    providerOnVideoReward(null);
                } else {
                    try {

                        JSONObject rewardObj = new JSONObject(rewardStr);
                        // "Coins" and "0" are passed as fallbacks for a missing type or amount. An
                        // amount text such as "12x" makes Integer.parseInt throw, and a null
                        // reward is sent instead.
                        String type = JsonUtils.optString(rewardObj, "type", "Coins");
                        String amountStr = JsonUtils.optString(rewardObj, "amount", "0");
                        providerOnVideoReward(new Reward(type,
                                Integer.parseInt(amountStr)));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        providerOnVideoReward(null);
                    }
                }
            }
        }
    };

    @Override
    public void destroy() {
        if (videoAd != null) {
            videoAd.destroy();
        }
    }

    @Override
    public String getAdapterVersion() {
        return "1.5.1";
    }

    @Override
    public String getProviderSdkVersion() {
        return "1.5.1";
    }

    @Override
    public void load(Context context, ProviderInfo providerInfo) {
        super.load(context, providerInfo);

        this.providerInfo = providerInfo;
        // The listener is passed in at construction, so every ad this adapter creates reports to
        // the same callbacks.
        videoAd = new InternalVideoAd(context, videoListener);
        videoAd.load(providerInfo);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        if (videoAd != null) {
            videoAd.show();
        }
    }

    /**
     * Immutable holder for the parsed reward type and amount. It is an inner class only because it
     * is created inside the listener.
     */
    private class Reward implements VideoReward {

        private String type;
        private int amount;

        public Reward(String type, int amount) {
            super();
            this.type = type;
            this.amount = amount;
        }

        @Override
        public int getAmount() {
            return amount;
        }

        @Override
        public String getType() {
            return type;
        }

    }
}
