/*
 * A ScrollView that reports every change of scroll position to one optional listener. On API
 * levels below 11 it turns off the top and bottom fading edges while fadingEdgeDisabled is true.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * scrollview
 */

public class DetailInfoNotifyingScrollView extends ScrollView {

    /**
     * Nothing here changes it after construction, so the fading edges stay off on those older API
     * levels.
     */
    private boolean fadingEdgeDisabled = true;
    private OnScrollChangedListener scrollListener;

    public interface OnScrollChangedListener {
        public void onScrolled(ScrollView who, int l, int t, int oldl, int oldt);
    }

    public DetailInfoNotifyingScrollView(Context context) {
        super(context);
    }

    public DetailInfoNotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailInfoNotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // A strength of 0 removes the fade on this edge; from API 11 up, the ScrollView default
        // applies.
        if (fadingEdgeDisabled && (Build.VERSION.SDK_INT < 11)) {
            return 0f;
        }
        return super.getBottomFadingEdgeStrength();
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        if (fadingEdgeDisabled && (Build.VERSION.SDK_INT < 11)) {
            return 0f;
        }
        return super.getTopFadingEdgeStrength();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // l and t are the new horizontal and vertical offsets, and oldl and oldt the previous
            // ones.
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        scrollListener = l;
    }
}
