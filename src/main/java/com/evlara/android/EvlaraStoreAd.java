/*
 * Loads a store ad list plus one header native ad through a StoreDataPresenter, then opens
 * StoreActivity once both have arrived. The ad list, presenter, header adapter and tracking pool
 * are static, so StoreActivity reads them directly and calls recycle() when it is destroyed.
 * Callers run load(), wait for StoreAdLoadListener.onLoadSuccess(), then call show().
 */
package com.evlara.android;

import android.content.Context;

import com.evlara.android.mediation.NativeProviderAdapter;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EvlaraStoreAd {

    /**
     * Set by load() and cleared only by the header success or error callback, so load() calls in
     * between are ignored.
     */
    private boolean isRequesting = false;


    private Context mContext;

    public static ExecutorService sTrackPool;

    static List ads;

    static StoreDataPresenter dataPresenter;

    static NativeProviderAdapter headerAdapter;


    public EvlaraStoreAd(Context context, String slotId, StoreAdLoadListener adLoadListener) {
        mContext = context.getApplicationContext();
        this.slotId = slotId;
        mAdLoadListener = adLoadListener;
    }


    /**
     * Empties the shared list so a new load does not mix with earlier results, and recreates the
     * tracking pool if recycle() has cleared it.
     */
    private void init() {
        if (ads == null) {
            ads = new LinkedList();
        } else {
            ads.clear();
        }
        if (sTrackPool == null) {
            sTrackPool = Executors.newCachedThreadPool();
        }
    }

    /**
     * Drops every shared reference, so isReady() stays false until load() runs again.
     */
    static void recycle() {
        if (dataPresenter != null) {
            dataPresenter.recycle();
        }

        if (sTrackPool != null) {
            sTrackPool.shutdownNow();
        }

        headerAdapter = null;
        dataPresenter = null;
        ads= null;
        sTrackPool = null;

        System.gc();
    }
    private String slotId;

    /**
     * An ad list that arrives without a header ad leaves this false.
     */
    public boolean isReady() {
        return ads != null && !ads.isEmpty() && headerAdapter != null && dataPresenter != null;
    }

    public void load() {
        if (isRequesting) {
            return;
        }
        init();
        dataPresenter = new StoreDataPresenter(mContext, slotId, new StoreDataContract.StoreDataListener() {
            @Override
            public void onAdListLoaded(List storeAds) {
                if (ads == null) {
                    ads = new LinkedList();
                }
                // Appends rather than replaces, so several list callbacks within one load add up.
                ads.addAll(storeAds);
                if (ads != null && !ads.isEmpty()) {
                    AdTracker.trackAdsLoaded(mContext, ads);
                }
            }

            @Override
            public void onRequestHeaderStart() {
            }

            @Override
            public void onHeaderDataLoadedSuccess(NativeProviderAdapter currentAdapter) {
                isRequesting = false;
                headerAdapter = currentAdapter;
                if (mAdLoadListener != null) {
                    mAdLoadListener.onLoadSuccess();
                }
            }

            @Override
            public void onHeaderDataLoadedError() {
                isRequesting = false;
                if (mAdLoadListener != null) {
                    mAdLoadListener.onLoadFailed();
                }
            }

            @Override
            public void onInitRequestStart() {
            }

            @Override
            public void onInitRequestFinished() {

            }
        });


        dataPresenter.load();

        isRequesting = true;
    }

    public void show() {
        show("");
    }

    public void show(String title) {
        if(!isReady()){
            AdLog.info("EvlaraStore not ready");

            return;
        }

        // mContext is the application context, so StoreActivity.startActivity adds the new-task
        // flag.
        StoreActivity.startActivity(mContext, title);
    }

    private StoreAdLoadListener mAdLoadListener;


}
