/*
 * Base adapter for a flat list. getView takes a recycled row's holder from its tag, or asks the
 * subclass to create one, and then always passes the holder and the typed item to bindViewHolder.
 * setItems replaces and addItems appends to the same backing list, and each then sends a
 * data-changed notification.
 */
package com.ralsanex.calculator.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected LayoutInflater inflater;
    protected Context context;

    /**
     * A non-empty list is stored as the caller's object. A null or empty one gives a new
     * ArrayList, so the count is zero and nothing fails.
     */
    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        if (EmptyChecks.isNotEmpty(items)) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (EmptyChecks.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    /**
     * A null or empty list changes nothing and sends no notification.
     */
    public void addItems(List<T> items){
        if (EmptyChecks.isNotEmpty(items)) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(ViewHolder holder, T item, ViewGroup parent,int position, int viewType);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            holder = createViewHolder(parent, viewType);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns Object, so the item is cast back to T. The position is the one the list
        // asked for, so position 4 binds items.get(4).
        bindViewHolder(holder, (T) getItem(position), parent, position,viewType);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public static abstract class ViewHolder {
        protected View itemView;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            this.itemView = inflater.inflate(layoutId, parent, false);
        }

        public View getItemView() {
            return itemView;
        }
    }
}
