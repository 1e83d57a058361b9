/*
 * Loads images from URLs into ImageViews through one shared instance, checking a bitmap cache
 * before falling back to a downloader. init must run before display or download, because the
 * cache, downloader and main-thread handler stay null until then. init fills only the fields that
 * are still null, so any config passed after the first call is ignored. A downloaded bitmap is
 * posted to the main thread for display, then stored in the cache and flushed.
 */
package com.evlara.android.common.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evlara.android.ImageCache;
import com.evlara.android.ImageDownloader;

public class ImageLoader {
    private static final String TAG = ImageLoader.class.getSimpleName();

    public static boolean DEBUG = false;

    private ImageCache cache;

    private ImageDownloader downloader;
    private Handler mHandler;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns without any change for a null view or an empty URL. A cache hit is set immediately
     * on the calling thread.
     */
    public void display(final ImageView view, String imageUrl) {
        if (view == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        Bitmap bitmap = cache.get(imageUrl);

        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }

        // Reached only on a cache miss.
        downloader.download(imageUrl, new ImageLoadListener() {
            @Override
            public void loadSuccess(final String imageUrl, final Bitmap bitmap) {
                // The view must be updated on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
                // The cache write runs on the callback thread right after the post and does not
                // wait for the view update.
                cache.put(imageUrl, bitmap);
                cache.flush();
            }
        });
    }

    /**
     * Download the bitmap by the imageUrl.
     * A cached bitmap is delivered first; the image is then downloaded from the url as well.
     *
     * @param imageUrl The image url want to download
     * @param l        Callback for download completed
     */
    public void download(final String imageUrl, final ImageLoadListener l) {

        // A cached bitmap goes to the listener at once, yet the download still runs, so the
        // listener can be called twice for one URL.
        Bitmap bitmap = cache.get(imageUrl);

        if (bitmap != null) {
            if (l != null) {
                l.loadSuccess(imageUrl, bitmap);
            }
        }

        downloader.download(imageUrl, l);
    }

    public void init(ImageLoaderConfig config) {
        if (cache == null) {
            cache = new ImageCache(config.cacheContext, config.cacheDirName, config.cacheMaxSize);
        }
        if (downloader == null) {
            downloader = ImageDownloader.getInstance();
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance lazily under the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private static ImageLoader instance = new ImageLoader();
    }
}
