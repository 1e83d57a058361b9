/*
 * Loads and shows one rewarded-style video ad for a slot. load() asks VideoRequester for a
 * response, and requestListener turns it into a sequential or concurrent VideoProvider. Every
 * provider reports back through the shared callback, which keeps three flags in step and forwards
 * events to the listener. The ready flag is set on load, the loading flag while a request is in
 * flight, and the showing flag from onShow until onClose. A main-looper handler runs a
 * three-minute load timeout and makes show() run on the UI thread.
 */
package com.evlara.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evlara.android.mediation.VideoProviderAdapter;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class EvlaraVideoAd {
    private Context context;
    private EvlaraVideoAdListener listener;

    private VideoProvider provider;

    /**
     * Order 0 builds a SequentialVideoProvider and any other order a ConcurrentVideoProvider. A
     * non-zero code or a null response becomes a failure that goes to the listener and is also
     * reported.
     */
    private VideoRequester.VideoRequestListener requestListener = new VideoRequester.VideoRequestListener() {
        @Override
        public void onResponse(VideoResponse response) {
            if (response != null) {
                if (response.getCode() == 0) {
                    if (response.getOrder() == 0) {
                        AdLog.info("video is Loading by order");
                        provider = new SequentialVideoProvider(context, response, callback);
                        provider.load();
                    } else {
                        AdLog.info("video is Loading by Concurrent");
                        provider = new ConcurrentVideoProvider(context, response, callback);
                        provider.load();
                    }
                } else {
                    AdError error = new AdError(response.getCode(), response.getMessage());
                    callback.onLoadFail(error);
                    reportError(error);
                }
            } else {
                callback.onLoadFail(AdError.RESPONSE_NULL);
                reportError(AdError.RESPONSE_NULL);
            }
        }

        @Override
        public void onRequestError(int code, String message) {
            AdError error = new AdError(code, message);
            callback.onLoadFail(error);
            reportError(error);
        }
    };

    private VideoAdCallback callback = new VideoAdCallback() {
        @Override
        public void onShow() {
            showing.compareAndSet(false, true);
            if (listener != null) {
                listener.onVideoShow(EvlaraVideoAd.this);
            }
        }

        @Override
        public void onStarted() {
            if (listener != null) {
                listener.onVideoStarted(EvlaraVideoAd.this);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onVideoClick(EvlaraVideoAd.this);
            }
        }

        @Override
        public void onClose() {
            showing.compareAndSet(true, false);
            // Closing destroys the provider, so the next load() starts from a fresh request.
            ready.compareAndSet(true, false);
            if (provider != null) {
                provider.destroy();
                provider = null;
            }
            if (listener != null) {
                listener.onVideoClosed(EvlaraVideoAd.this);
            }
        }

        @Override
        public void onReward(VideoReward reward) {
            // A reward clears ready at once, so isReady() is already false before onClose arrives.
            ready.set(false);
            if (listener != null) {
                listener.onVideoRewarded(EvlaraVideoAd.this, reward);
            }
        }

        @Override
        public void onProviderLoaded(VideoProviderAdapter adapter) {
            // Both load outcomes cancel the timeout and release the loading flag so that load()
            // can run again.
            loading.compareAndSet(true, false);
            ready.compareAndSet(false, true);
            handler.removeCallbacks(timeoutRunnable);
            if (adapter != null) {
                AdLog.debug("platform %s load success", adapter.getPlatformName());
            }
            if (listener != null) {
                listener.onVideoLoaded(EvlaraVideoAd.this);
            }
        }

        @Override
        public void onLoadFail(AdError error) {
            loading.compareAndSet(true, false);
            handler.removeCallbacks(timeoutRunnable);
            if (listener != null) {
                listener.onVideoLoadFailed(EvlaraVideoAd.this, error);
            }
        }
    };
    private final AtomicBoolean ready;
    private final AtomicBoolean loading;
    private final AtomicBoolean showing;
    private final Handler handler;
    private String slotId;
    // Clears the loading flag if loading has not finished in time
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (loading != null) {
                // Only the flag is reset; no listener callback fires on timeout.
                loading.set(false);
            }
        }
    };

    public EvlaraVideoAd(Activity activity, String slotId) {
        this.context = activity;
        this.slotId = slotId;
        this.ready = new AtomicBoolean(false);
        this.loading = new AtomicBoolean(false);
        this.showing = new AtomicBoolean(false);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Failures from the server response are reported here; the network-unavailable path in load()
     * reaches only the listener.
     */
    private void reportError(final AdError error) {
        new ErrorReporter.ErrorReportBuilder()
                .setType(6)
                .setCode(error.getCode())
                .setMessage(error.getMessage())
                .setSlotId(slotId)
                .build()
                .report(context);
    }

    public boolean isReady() {
        return ready.get();
    }

    public void load() {

        // While a request is pending or an ad is on screen the call returns with no callback.
        if (loading.get() || showing.get()) {
            AdLog.info("VideoAd is Loading or Showing");
            return;
        }
        AdLog.info("request new Video ad");
        loading.compareAndSet(false, true);

        // Armed before the network check; that failure path goes through callback.onLoadFail,
        // which cancels it again.
        handler.postDelayed(timeoutRunnable, TimeUnit.MINUTES.toMillis(3));

        // Reloading while ready throws away the loaded ad and clears ready.
        if (provider != null) {
            provider.destroy();
            provider = null;
            ready.set(false);
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onLoadFail(AdError.NETWORK_NOT_AVAILABLE);
            return;
        }
        new VideoRequester(requestListener).request(context, 0, slotId);
    }

    /**
     * Same sequence and guards as load(), but passes platform on to VideoRequester.request.
     */
    public void loadTargetProvider(String platform) {
        try {
            if (loading.get() || showing.get()) {
                AdLog.info("Video is Loading or Showing");
                return;
            }
            AdLog.info("request new Video ad");
            loading.compareAndSet(false, true);

            handler.postDelayed(timeoutRunnable, TimeUnit.MINUTES.toMillis(3));

            if (provider != null) {
                provider.destroy();
                provider = null;
                ready.set(false);
            }

            if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onLoadFail(AdError.NETWORK_NOT_AVAILABLE);
                return;
            }
            new VideoRequester(requestListener).request(context, 0, slotId, platform);
        } catch (Exception e) {

        }
    }

    /**
     * Cancels the timeout and resets all three flags so the object can load again; the listener is
     * kept.
     */
    public void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        if (provider != null) {
            provider.destroy();
            provider = null;
        }
        if (loading != null) {
            loading.set(false);
        }
        if (showing != null) {
            showing.set(false);
        }
        if (ready != null) {
            ready.set(false);
        }
    }

    /**
     * Forwarded only to the current provider; with none loaded, pause and resume do nothing.
     */
    public void onPause() {
        if (provider != null) {
            provider.pause();
        }
    }

    public void onResume() {
        if (provider != null) {
            provider.resume();
        }
    }

    public void setListener(EvlaraVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The provider is checked when the posted runnable runs, not when show() is called. Calling
     * before onVideoLoaded only logs a warning.
     */
    public void show() {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (provider != null) {
                        provider.show();
                    } else {
                        AdLog.warn("no provider is ready");
                    }
                }
            });
        } catch (Exception e) {

        }
    }
}
