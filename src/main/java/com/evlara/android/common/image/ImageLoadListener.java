package com.evlara.android.common.image;

import android.graphics.Bitmap;

/**
 * Hears a loaded image.
 */
public interface ImageLoadListener {
    void loadSuccess(String imageUrl, Bitmap bitmap);
}
