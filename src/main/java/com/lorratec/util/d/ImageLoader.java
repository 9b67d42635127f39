package com.lorratec.util.d;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * Image loader setup helpers.
 */
public class ImageLoader {

    /**
     * The disk cache the image loader keeps its images in, under the app's cache directory.
     */
    public static DiskCache createCacheConfig(Context context) {
        return new UnlimitedDiskCache(new File(context.getCacheDir(), "images"));
    }
}
