package com.lejuglide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide loader for the splash ad image. Its requests pause, resume and end with the screen that
 * owns it.
 */
public class AdImageLoader {
    private RequestManager requestManager;

    public AdImageLoader(Context context) {
        requestManager = Glide.with(context);
    }

    public void pause() {
        requestManager.pauseRequests();
    }

    public void resume() {
        requestManager.resumeRequests();
    }

    public void release() {
        requestManager.onDestroy();
    }

    /**
     * Told how the ad image load went.
     */
    public interface OnImageLoadListener {
    }
}
