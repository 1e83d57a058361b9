/*
 * Builds small JSON event strings and hands them to the store's shared track pool, so sending
 * never runs on the caller's thread. Only ad ids and action codes reach the message.
 * trackWithDialog opens an ad's click URL directly, bracketed by the callback's start and dismiss
 * calls.
 */
package com.evlara.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reports store events to the ad service, on EvlaraStoreAd's track pool, and opens store apps.
 */
public class AdTracker {

    static void trackAdsLoaded(Context context, List ads) {
        JSONArray ids = new JSONArray();
        for (Object ad : ads) {
            ids.put(((StoreAd) ad).getId());
        }
        report("{\"event\":\"loaded\",\"ids\":" + ids + "}");
    }

    static void trackAction(Context context, StoreAd ad, String id, int action) {
        // quote escapes the id, so quotes or backslashes in it cannot break the JSON text.
        report("{\"event\":\"action\",\"id\":" + JSONObject.quote(id) + ",\"action\":" + action + "}");
    }

    static void trackWithDialog(Context context, StoreAd ad, StoreDialogCallback callback) {
        callback.onStart();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl()));
        // Needed when the context is not an Activity; starting from outside a task otherwise
        // throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        callback.onDismiss();
    }

    private static void report(final String json) {
        EvlaraStoreAd.sTrackPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EvlaraServer.report(json);
                } catch (JSONException e) {
                    AdLog.warn("report failed: %s", e);
                }
            }
        });
    }
}
