/*
 * Binds a ListAdapter to a LinearLayout by calling getView for each position and keeping the
 * returned views as children in order. fillViews passes the child at the same index as
 * convertView, replaces it only when the adapter returns a different view, and trims any extras.
 * setAdapter and both data-set callbacks all lead to fillViews, and each pass rebinds a click
 * listener that carries the row's position.
 */
package com.ralsanex.calculator.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows every row of its adapter as a child (no scrolling, no recycling) and
 * reports taps on them. Rows are rebuilt whenever the adapter reports a change.
 */
public class FlexibleListLayout extends LinearLayout {

    public interface ItemClickListener {
        void onItemClick(FlexibleListLayout adapterView, View view, int position);
    }

    private ListAdapter adapter;
    private ItemClickListener itemClickListener;

    /**
     * The observer is held as a field so the same instance can be unregistered when the adapter is
     * swapped.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public FlexibleListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter from rebuilding this layout after it has been
        // replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // This also runs for a null adapter, where count is 0 and every child is removed.
        fillViews();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void fillViews() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Passing the current child as convertView lets the adapter update it in place instead
            // of building a new view.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    // Removing and then inserting at i keeps the child order aligned with adapter
                    // positions.
                    removeViewAt(i);
                }
                addView(child, i);
            }
            // The position is captured on each pass, so after a data change the listener reports
            // the row's new position.
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FlexibleListLayout.this, v, position);
                    }
                }
            });
        }
        // Rows left over from a longer previous list are removed here.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
    }
}
