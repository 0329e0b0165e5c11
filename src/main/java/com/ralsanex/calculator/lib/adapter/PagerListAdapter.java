/*
 * Base ViewPager adapter over a list of items, where the item count is the page count and setItems
 * swaps the list contents and notifies the pager.
 */
package com.ralsanex.calculator.lib.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerListAdapter<T> extends PagerAdapter {

    protected List<T> items;
    protected Context context;

    public PagerListAdapter(Context context, List<T> items) {
        this.context = context;
        if (EmptyChecks.isNotEmpty(items)) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (EmptyChecks.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
