/*
 * Keeps bitmaps in an LruCache sized by byte count and mirrors them to PNG files named from the
 * URL's hash. get checks memory first, then the file, and puts a decoded file back into memory.
 * put records the bitmap only in memory and in the unwritten map; flush writes every pending entry
 * and clears the map. The public methods are synchronized on the cache.
 */
package com.evlara.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * ImageLoader's cache: bitmaps in memory up to a byte size, written to a folder under the cache
 * dir on flush and read back from it.
 */
public class ImageCache {
    private final LruCache<String, Bitmap> memory;
    private final File dir;
    private final Map<String, Bitmap> unwritten = new HashMap<String, Bitmap>();

    public ImageCache(Context context, String dirName, int maxSize) {
        memory = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizing by getByteCount makes maxSize a byte budget: a 100 by 100 ARGB_8888
                // bitmap counts 40,000.
                return value.getByteCount();
            }
        };
        dir = new File(context.getCacheDir(), dirName);
        dir.mkdirs();
    }

    public synchronized Bitmap get(String url) {
        Bitmap bitmap = memory.get(url);
        File file = file(url);
        if (bitmap == null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                memory.put(url, bitmap);
            }
        }
        return bitmap;
    }

    public synchronized void put(String url, Bitmap bitmap) {
        memory.put(url, bitmap);
        unwritten.put(url, bitmap);
    }

    public synchronized void flush() {
        for (Map.Entry<String, Bitmap> entry : unwritten.entrySet()) {
            // A failed write is logged and the loop moves on; the entry is still cleared below.
            try (FileOutputStream out = new FileOutputStream(file(entry.getKey()))) {
                entry.getValue().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                AdLog.warn("writing %s failed: %s", entry.getKey(), e);
            }
        }
        unwritten.clear();
    }

    private File file(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".png");
    }
}
