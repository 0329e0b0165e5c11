/*
 * Static front for ImageLoaderHelper: init forwards a non-null context, and each display method
 * forwards its call unchanged. The single-placeholder variants pass holderId as the loading,
 * empty-URL and failure image alike.
 */
package com.ralsanex.calculator.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外暴露的轻量级图片加载入口，内部委托给 {@link ImageLoaderHelper}。
 */
public class ImageLoaderUtil {

	private static Map<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	/**
	 * 初始化 UIL。
	 */
	public static synchronized void init(Context context) {
		if (context != null) {
			ImageLoaderHelper.init(context);
		}
	}

	public static void display(ImageView iv, String url) {
		ImageLoaderHelper.display(iv, url);
	}

	public static void displayWithPlaceholder(ImageView iv, String url, int holderId) {
		ImageLoaderHelper.displayWithPlaceholders(iv, url, holderId, holderId);
	}

	public static void  displayWithPlaceholders(ImageView iv, String url, int holdId, int emptyId) {
        ImageLoaderHelper.displayWithPlaceholders(iv, url, holdId, emptyId);
    }

    /**
     * Passes holderId twice, so one resource covers loading, a missing URL and a failed load.
     */
    public static void displayWithListener(ImageView iv, String url, int holderId, ImageLoadingListener listener) {
		ImageLoaderHelper.displayWithPlaceholdersAndListener(iv, url, holderId, holderId, listener);
	}
}
