package com.lejuglide;

import com.bumptech.glide.RequestManager;

/**
 * Glide loader for the splash ad image. Its requests pause, resume and end with the screen that
 * owns it.
 */
public class AdImageLoader {
    private RequestManager requestManager;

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
