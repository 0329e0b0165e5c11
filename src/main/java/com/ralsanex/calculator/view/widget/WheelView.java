/*
 * Shows five rows from an adapter, centred on currentItem, and rebuilds every row view on each
 * change. Rows before the first item or after the last come out blank because the adapter returns
 * empty text for them. Touch moves become whole-row setCurrentItem calls, which notify the
 * changing listeners; down, up and cancel notify the scrolling listeners.
 */
package com.ralsanex.calculator.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the current item sits in the middle row with its neighbours above and
 * below. Dragging by one row height moves the current item by one.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 5;

    private WheelArrayAdapter adapter;
    private int currentItem = 0;
    private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();
    private float lastTouchY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelArrayAdapter adapter) {
        this.adapter = adapter;
        buildItems();
    }

    /**
     * An index outside the adapter's items is ignored. The changing listeners hear of a real
     * change only.
     */
    public void setCurrentItem(int index) {
        // An unchanged index returns early without notifying anyone, so a caller that needs the
        // initial index reported must record it itself.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        buildItems();
        for (WheelChangeListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void buildItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Two rows on each side: currentItem 0 builds indexes -2 to 2, and the first two rows are
        // blank.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            View item = adapter.getItem(i, this);
            // Neighbouring rows are dimmed to 0.4 alpha.
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int itemHeight() {
        View first = getChildAt(0);
        if (first != null && first.getHeight() > 0) {
            return first.getHeight();
        }
        // Before the first layout the rows have no height, so 40dp is assumed.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Keeps parents such as a scroll view from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (WheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings the next item into the middle.
                float dy = event.getY() - lastTouchY;
                // Truncates toward zero, so a partial row waits for more movement: with row height
                // 80, dy -170 gives rows -2.
                int rows = (int) (dy / itemHeight());
                if (rows != 0) {
                    // Moves the reference point by whole rows only; in the example the leftover
                    // -10 carries into the next move.
                    lastTouchY += rows * itemHeight();
                    // With rows -2 the target is currentItem + 2, clamped to the item range. With
                    // no adapter the target is 0, and setCurrentItem ignores it.
                    int target = Math.max(0, Math.min(currentItem - rows, adapter == null ? 0 : adapter.getItemsCount() - 1));
                    setCurrentItem(target);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (WheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
