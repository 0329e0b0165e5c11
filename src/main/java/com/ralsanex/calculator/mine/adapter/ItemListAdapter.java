/*
 * Base adapter that keeps its own list of items and hands each row to a subclass together with the
 * item at that position.
 */
package com.ralsanex.calculator.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {

    /**
     * Never null, because it is initialised here and replaceAll only clears and refills it.
     */
    private List<T> items = new ArrayList<>();

    public abstract View getItemView(int position, View convertView, ViewGroup parent, T item);

    /**
     * Copies the elements, so later changes to the caller's collection are not seen. A null
     * collection leaves the current items unchanged. This method does not itself call
     * notifyDataSetChanged.
     */
    public void replaceAll(Collection<? extends T> collection) {
        if (collection != null) {
            items.clear();
            items.addAll(collection);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null rather than throwing.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Subclasses may receive a null item when the position is out of range.
        return getItemView(position, convertView, parent, getItem(position));
    }

}
