package com.lorratec.util.d;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Image loader setup helpers.
 */
public class ImageLoader {

    /**
     * Sets up Universal Image Loader once: images are kept in this disk cache.
     */
    public static void init(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheOnDisk(true).build())
                    .diskCache(createCacheConfig(context))
                    .build());
        }
    }

    /**
     * The disk cache the image loader keeps its images in, under the app's cache directory.
     */
    public static DiskCache createCacheConfig(Context context) {
        return new UnlimitedDiskCache(new File(context.getCacheDir(), "images"));
    }
}
