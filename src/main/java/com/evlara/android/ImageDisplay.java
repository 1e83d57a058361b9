package com.evlara.android;

import android.widget.ImageView;

import com.evlara.android.common.image.ImageLoader;

/**
 * Shows an image url in a view through ImageLoader.
 */
public class ImageDisplay {
    public static void display(ImageView view, String url) {
        ImageLoader.getInstance().display(view, url);
    }
}
