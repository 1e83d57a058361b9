package com.evlara.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evlara.android.mediation.ProviderInfo;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests a slot from the ad service, off the main thread, and answers on the main thread. Every
 * ad kind requests its slot this way.
 */
public class VideoRequester {
    private static final int REQUEST_ERROR = 1003;

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface VideoRequestListener {
        void onResponse(VideoResponse response);

        void onRequestError(int code, String message);
    }

    private final VideoRequestListener listener;

    public VideoRequester(VideoRequestListener listener) {
        this.listener = listener;
    }

    public void request(Context context, int type, String slotId) {
        request(context, type, slotId, null);
    }

    /**
     * A platform keeps only that platform's providers of the answer.
     */
    public void request(Context context, final int type, final String slotId, final String platform) {
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject request = new JSONObject().put("app", EvlaraSdk.appId).put("slot", slotId)
                            .put("type", type);
                    String answer = EvlaraServer.request(request.toString());
                    final VideoResponse response = answer == null ? null
                            : new VideoResponse(new JSONObject(answer), platform);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    AdLog.warn("request of slot %s failed: %s", slotId, e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestError(REQUEST_ERROR, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Hands on the first provider of a successful answer, or why there is none.
     */
    public abstract static class FirstProviderListener implements VideoRequestListener {
        @Override
        public void onResponse(VideoResponse response) {
            if (response == null) {
                onError(AdError.RESPONSE_NULL);
            } else if (response.getCode() != 0) {
                onError(new AdError(response.getCode(), response.getMessage()));
            } else {
                onProvider(response.getProviders().get(0));
            }
        }

        @Override
        public void onRequestError(int code, String message) {
            onError(new AdError(code, message));
        }

        protected abstract void onProvider(ProviderInfo provider);

        protected abstract void onError(AdError error);
    }
}
