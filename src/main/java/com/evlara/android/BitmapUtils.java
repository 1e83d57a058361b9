/*
 * Decodes a base64 string to bytes, then the bytes to a bitmap.
 */
package com.evlara.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns base64 PNGs into bitmaps.
 */
public class BitmapUtils {
    static Bitmap prepare(String base64Png) {
        byte[] bytes = Base64.decode(base64Png, Base64.DEFAULT);
        // Returns null when the bytes do not form an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
