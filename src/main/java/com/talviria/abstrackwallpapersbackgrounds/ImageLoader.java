/*
 * Loads asset images off the main thread. A single worker thread reads an asset's size, picks a
 * power-of-two sample size that fits TextureLimits, and decodes it. The result is posted back to
 * the main thread, which caches it in an LruCache and then calls the ImageCallback. The cache is
 * consulted first on the caller's thread, so a hit returns the image at once and the callback is
 * never used. One instance is kept per application context.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread, within TextureLimits, and keeps them in a memory cache.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final Context context;
    /**
     * One thread, so decodes run one at a time, in the order loadImage queued them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results are handed over here, so cache writes and callbacks always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The budget is in bytes: with a 256 MiB maximum heap the cache holds 32 MiB of bitmaps before
     * evicting the least recently used.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable image) {
                    // Measures each entry in bytes, matching the budget's unit; the default size
                    // of 1 per entry would count images instead.
                    return image.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * One loader per application context.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        // Only the application context is kept, so the loader holds no Activity.
        Context appContext = context.getApplicationContext();
        // A different application context, as each Robolectric test gets, replaces the loader, and
        // the old cache and worker are no longer reachable from it.
        if (instance == null || instance.context != appContext) {
            instance = new ImageLoader(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached image. Otherwise it returns null, decodes the asset on a worker thread,
     * and on the main thread caches it and hands it to the callback.
     */
    public BitmapDrawable loadImage(final String assetPath, final ImageCallback callback) {
        // LruCache methods are synchronized, so this read is consistent with the puts the main
        // thread makes.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable image = decode(assetPath);
                // A failed decode posts nothing: the asset is not cached and the callback never
                // runs, so a later call for it tries again.
                if (image != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cached before the callback runs, so the drawable the callback sets
                            // is the same instance later loadImage calls return.
                            cache.put(assetPath, image);
                            callback.onImageLoaded(image);
                        }
                    });
                }
            }
        });
        // Null means "pending", not failure; the caller learns the result only through the
        // callback.
        return null;
    }

    /**
     * Halves the image until it fits within TextureLimits.
     */
    private BitmapDrawable decode(String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size into outWidth and outHeight; decodeAsset returns
            // null for it.
            options.inJustDecodeBounds = true;
            decodeAsset(assetPath, options);
            options.inSampleSize = 1;
            // Integer division with doubling: a 5000 x 3000 image against 2048 limits tries 1
            // (5000 too wide), 2 (2500 too wide), then 4 (1250 x 750 fits), so it is decoded at a
            // quarter of each side.
            while (options.outWidth / options.inSampleSize > TextureLimits.maxWidth
                    || options.outHeight / options.inSampleSize > TextureLimits.maxHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A second stream is opened, because the bounds pass has already read the first one.
            Bitmap bitmap = decodeAsset(assetPath, options);
            // A null bitmap, when the data cannot be decoded, is returned as null instead of
            // wrapped.
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (IOException e) {
            Log.e("ImageLoader", "Cannot load " + assetPath, e);
            return null;
        }
    }

    private Bitmap decodeAsset(String assetPath, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closed in finally, so the stream is released even when decoding throws.
            in.close();
        }
    }
}
