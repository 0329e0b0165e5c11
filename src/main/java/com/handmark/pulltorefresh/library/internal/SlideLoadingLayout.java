/*
 * Loading header that loops a downward slide of the progress view while refreshing and stays still
 * in the other pull states. The one TranslateAnimation is configured in the constructor and reused
 * by each refresh. resetImpl stops it, hides the progress view and puts back the start-state
 * image, which getDefaultDrawableResId also returns as the default.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralsanex.calculator.lib.R;

public class SlideLoadingLayout extends LoadingLayout {
    /**
     * Uses absolute pixel offsets: there is no horizontal movement, and the view moves from its
     * own position to 38 pixels lower.
     */
    private Animation animation = new TranslateAnimation(0, 0, 0, 38);

    public SlideLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
            TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // 负责动画
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void refreshingImpl() {
        if (null != mHeaderProgress) {
            // Any animation still attached is cleared, so each refresh starts the loop from its
            // beginning.
            mHeaderProgress.clearAnimation();
            mHeaderProgress.startAnimation(animation);
            mHeaderProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
        mHeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_start_state));
        mHeaderProgress.clearAnimation();
        mHeaderProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.ic_start_state;
    }
}
