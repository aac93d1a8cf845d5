package com.example.administrator.biqu.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

/**
 * Puts Glide's disk cache in glidecache/ under the app cache directory (external when there is
 * one).
 */
public class GlideConfiguration implements GlideModule {
    /**
     * 100 MiB, 104857600 bytes, which fits in an int.
     */
    private static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * The cache directory holding glidecache/; the folder is created here, since callers write
     * files into it directly.
     */
    public static String getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        // Does nothing when the folder already exists.
        new File(dir, "glidecache").mkdirs();
        return dir.getAbsolutePath();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The cache goes in <cache dir>/glidecache, the folder getCacheDirectory creates.
        builder.setDiskCache(new DiskLruCacheFactory(getCacheDirectory(context), "glidecache", DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
