/*
 * Wraps a ViewPager in the pull-to-refresh base so that a sideways pull is accepted only at the
 * edges of the pages. The base gets the child once through createRefreshableView, then polls the
 * two readiness checks while the user drags horizontally. A start pull is allowed on the first
 * page and an end pull on the last page, and neither is allowed while no adapter is set.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralsanex.calculator.lib.R;

public class PullToRefreshViewPager extends PullToRefreshBase {
    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createViewPager(context, attrs);
    }

    /**
     * Subclasses can override this to supply their own ViewPager; the fixed id lets Android save
     * and restore the pager's view state.
     */
    protected ViewPager createViewPager(Context context, AttributeSet attrs) {
        ViewPager mViewPager = new ViewPager(context);
        mViewPager.setId(R.id.viewpager);
        return mViewPager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ViewPager mViewPager = (ViewPager) getRefreshableView();
        PagerAdapter adapter = mViewPager.getAdapter();
        if (null != adapter)
            return mViewPager.getCurrentItem() == 0;
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ViewPager mViewPager = (ViewPager) getRefreshableView();
        PagerAdapter adapter = mViewPager.getAdapter();
        // With three pages, an end pull is ready only when the current item is index 2.
        if (null != adapter)
            return mViewPager.getCurrentItem() == adapter.getCount() - 1;
        return false;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

}
