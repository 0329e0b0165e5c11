/*
 * Backs an ExpandableListView with a list of groups, and each group gives its children through
 * SectionData. getGroupView and getChildView inflate a row through the subclass's create methods
 * only when no recycled view is offered. They keep the holder in the view's tag and call the
 * matching bind method on every pass. All callbacks read the same groups list, which setGroups
 * refills before notifying the list and expanding every group again.
 */
package com.ralsanex.calculator.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the group type and F the child type, so getChildView can hand each child to bindChildView
 * already typed as F.
 */
public abstract class BaseExpandableAdapter<T extends SectionData<F>, F> extends BaseExpandableListAdapter {

    protected List<T> groups;
    protected LayoutInflater inflater;
    protected Context context;


    /**
     * A non-empty list is kept as the caller's own object, so later setGroups calls clear and
     * refill that object. A null or empty list is replaced with a new ArrayList, so no method has
     * to check for null.
     */
    public BaseExpandableAdapter(Context context, List<T> groups) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (EmptyChecks.isNotEmpty(groups)) {
            this.groups = groups;
        } else {
            this.groups = new ArrayList<>();
        }
    }

    public abstract ExpandableViewHolder createChildViewHolder(ViewGroup parent, int viewType);

    public abstract ExpandableViewHolder createGroupViewHolder(ViewGroup parent, int viewType);

    public abstract void bindChildView(ExpandableViewHolder holder, F data, ViewGroup parent, int groupPosition, int childPosition, boolean isLastChild, int viewType);

    public abstract void bindGroupView(ExpandableViewHolder holder, boolean isExpand, T groupData, ViewGroup parent, int groupPosition, int viewType);

    /**
     * Expands indexes 0 to getGroupCount()-1 on the given view; with no groups the loop does
     * nothing.
     */
    public void expandAll(ExpandableListView listView) {
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * The notification comes before expandAll so the list knows the new group count before groups
     * are expanded. Passing null or an empty list leaves zero groups.
     */
    public void setGroups(List<T> groups,ExpandableListView listView) {
        this.groups.clear();
        if (EmptyChecks.isNotEmpty(groups)) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
        expandAll(listView);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableViewHolder holder;
        int viewType = getChildType(groupPosition, childPosition);
        // A null convertView means there is no recycled row, so the holder is created once and
        // stored in the tag. Recycled rows give the holder back from the tag instead of inflating
        // again.
        if (convertView == null) {
            holder = createChildViewHolder(parent, viewType);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (ExpandableViewHolder) convertView.getTag();
        }
        // The child is read from the group's SectionData list at childPosition, so that list must
        // hold at least childPosition+1 entries.
        F data = groups.get(groupPosition).getSectionDatas().get(childPosition);
        bindChildView(holder, data, parent, groupPosition, childPosition, isLastChild, viewType);
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableViewHolder holder;
        int viewType = getGroupType(groupPosition);
        if (convertView == null) {
            holder = createGroupViewHolder(parent, viewType);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (ExpandableViewHolder) convertView.getTag();
        }
        T groupData = groups.get(groupPosition);
        bindGroupView(holder, isExpanded, groupData, parent, groupPosition, viewType);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public static class ExpandableViewHolder {
        private View itemView;

        public ExpandableViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            itemView = inflater.inflate(layoutId, parent, false);
        }

        public View getItemView() {
            return itemView;
        }
    }
}
