/*
 * Configures the shared Universal Image Loader singleton and offers three ways to load a URL into
 * an ImageView. Each way builds fresh DisplayImageOptions with memory and disk caching turned on.
 * init has to configure the loader before any display call, because every method goes through
 * ImageLoader.getInstance().
 */
package com.ralsanex.calculator.lib.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 基于 Universal ImageLoader 的底层封装，提供默认缓存策略。
 */
public class ImageLoaderHelper {

    /**
     * A null context leaves the loader unconfigured. Images kept in memory are capped at 480 by
     * 800. Five threads run at NORM_PRIORITY - 2, which is 3, and only one size per image is kept
     * in memory. The frequency-limited cache holds 10 * 1024 * 1024 = 10,485,760 bytes. Downloads
     * time out after 5,000 ms to connect and 30,000 ms to read.
     */
    public synchronized static void init(Context context) {
        if (context != null) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                    context)
                    .memoryCacheExtraOptions(480, 800)
                    .threadPoolSize(5)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new UsingFreqLimitedMemoryCache(10 * 1024 * 1024))
                    .memoryCacheSize(10 * 1024 * 1024)
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(context,5 * 1000, 30 * 1000))
                    .writeDebugLogs()
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);
        }
    }

    /**
     * Sets no placeholder images, only memory and disk caching.
     */
    public static void display(ImageView iv, String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(url, iv, options);
    }

    /**
     * holderId is shown while loading, and emptyId covers both a null or empty URL and a failed
     * load.
     */
    public static void displayWithPlaceholders(ImageView iv, String url, int holderId, int emptyId) {
        DisplayImageOptions holderOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(holderId)
                .showImageForEmptyUri(emptyId)
                .showImageOnFail(emptyId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(url, iv, holderOptions);
    }

    /**
     * Uses the same options as displayWithPlaceholders, plus a listener that receives the loader's
     * start, complete, fail and cancel callbacks.
     */
    public static void displayWithPlaceholdersAndListener(ImageView iv, String url, int holderId, int emptyId, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(holderId)
                .showImageForEmptyUri(emptyId)
                .showImageOnFail(emptyId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(url, iv, options, listener);
    }
}
