/*
 * Glide configuration module: applyOptions tunes decoding, memory, disk and threading before Glide
 * is built, and registerComponents adds nothing.
 */
package com.evrirex.yummy.app.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import com.bumptech.glide.module.GlideModule;
import com.evrirex.yummy.app.cache.CacheConfig;

public class ImageGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Asks for two bytes per pixel instead of four where Glide can use it, at the cost of
        // alpha and colour depth.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // Both sizes are Glide's computed defaults scaled up by 20 percent and truncated; a
        // 20,000,000-byte default becomes 24,000,000.
        int customMemoryCacheSize = (int) (defaultMemoryCacheSize * 1.2);
        int customBitmapPoolSize = (int) (defaultBitmapPoolSize * 1.2);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
        int diskCacheSizeBytes = 1024 * 1024 * 100; // 100 MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, CacheConfig.cacheName, diskCacheSizeBytes));
        // Thread count is three per reported core, at least three; a four-core device gets twelve
        // resize threads.
        int cpuCount = Math.max(1, Runtime.getRuntime().availableProcessors()) * 3;
        builder.setResizeService(new FifoPriorityThreadPoolExecutor(cpuCount));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
