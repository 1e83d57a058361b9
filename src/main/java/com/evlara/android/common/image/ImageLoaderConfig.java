package com.evlara.android.common.image;

import android.content.Context;

/**
 * Where and how large ImageLoader's cache is.
 */
public class ImageLoaderConfig {
    public Context cacheContext;
    public String cacheDirName;
    public int cacheMaxSize;

    public ImageLoaderConfig(Context cacheContext, String cacheDirName, int cacheMaxSize) {
        this.cacheContext = cacheContext;
        this.cacheDirName = cacheDirName;
        this.cacheMaxSize = cacheMaxSize;
    }
}
