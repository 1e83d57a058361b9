/*
 * Stores the app credentials for later requests and sets up the shared image loader with a cache
 * folder and byte budget.
 */
package com.evlara.android;

import android.content.Context;

import com.evlara.android.common.image.ImageLoader;
import com.evlara.android.common.image.ImageLoaderConfig;

/**
 * Entry point: init once before any ad is created.
 */
public class EvlaraSdk {
    /**
     * Four megabytes, handed to ImageLoaderConfig as its cache size.
     */
    private static final int IMAGE_CACHE_SIZE = 4 * 1024 * 1024;

    static String appId;
    static String appSecret;

    public static void init(Context context, String appId, String appSecret) {
        EvlaraSdk.appId = appId;
        EvlaraSdk.appSecret = appSecret;
        // The application context is passed, not the caller's own context.
        ImageLoader.getInstance().init(new ImageLoaderConfig(context.getApplicationContext(), "evlara_images",
                IMAGE_CACHE_SIZE));
    }

    public static void setDebugLogEnable(boolean enable) {
        AdLog.debugEnabled = enable;
    }
}
