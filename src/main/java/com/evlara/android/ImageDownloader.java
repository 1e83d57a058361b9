package com.evlara.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evlara.android.common.image.ImageLoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images on background threads; the listener hears them on the download thread.
 */
public class ImageDownloader {
    private static final ImageDownloader INSTANCE = new ImageDownloader();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public void download(final String url, final ImageLoadListener l) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    AdLog.warn("download of %s failed: %s", url, e);
                    return;
                }
                if (bitmap != null && l != null) {
                    l.loadSuccess(url, bitmap);
                }
            }
        });
    }
}
