/*
 * A ViewPager whose swipe paging can be turned off. Swiping starts disabled, and pages can still
 * be changed in code with setCurrentItem.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewpager
 */
public class DetailInfoViewPager extends ViewPager {

    // 是否可以进行滑动
    private boolean noScroll = true;

    public DetailInfoViewPager(Context context) {
        super(context);
    }

    public DetailInfoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // While noScroll is true, this pager neither intercepts nor handles touches, so a drag
        // never turns the page and the touch events stay with child views or go back to parents.
        return noScroll ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return noScroll ? false : super.onTouchEvent(event);
    }

    /**
     * 设置其是否能滑动换页
     *
     * @param noScroll false 表示能滑动; true 表示不能滑动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
