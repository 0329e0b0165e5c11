/*
 * Drives a two-level condition picker: each group row shows a title and an icon, and under it sits
 * exactly one child row holding a multi-choice GridView of that group's options. Selections live
 * in checkedPositions, keyed by group position, and survive rebinding because bindChildView
 * re-applies them to each freshly built grid. A grid click rewrites that group's entry, reports
 * one selected option's name to titleListener, and hands collectSelection's merged result to
 * conditionListener. refresh is the way to swap in new groups: it clears the old map, pre-marks an
 * incoming selection against the new list, and only then stores the list.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.ConditionData;
import com.ralsanex.calculator.houseservice.bean.ConditionsGroup;
import com.ralsanex.calculator.houseservice.view.ConditionMoreView;
import com.ralsanex.calculator.lib.adapter.BaseExpandableAdapter;
import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：条件栏的可扩展ListView
 * </p>
 */
public class ConditionExpandableAdapter extends BaseExpandableAdapter<ConditionData, ConditionData> {

    /**
     * Receives the text for the condition bar title: the pre-selected name from markSelected, the
     * first checked option's name after a click, or an empty string when nothing is checked.
     */
    private ConditionMoreView.DisplayNameListener titleListener;
    /**
     * Receives the merged selection of all groups after every grid click; the list is null when no
     * group has a checked option.
     */
    private ConditionMoreView.MoreChangedListener conditionListener;
    /**
     * Maps a group position to the checked child indices of that group's grid. The click handler
     * stores an array only when EmptyChecks.isNotEmpty accepts it and removes the group otherwise,
     * and markSelected stores a single index.
     */
    private SparseArray<long[]> checkedPositions = new SparseArray<>();

    public ConditionExpandableAdapter(Context context, List<ConditionData> groups) {
        super(context, groups);
    }
    /**
     * Marks selectedCondition as checked in the given list by matching a group's transfer key and
     * then an option's transfer value; a match at option j stores {j}, so a later match in the
     * same group replaces an earlier one. The title listener is told the name even when nothing
     * matches. Indices refer to the list passed in, which is why refresh calls this before storing
     * that list.
     */
    private void markSelected(List<ConditionData> groups, ConditionData selectedCondition) {
        // 标记选中
        if ((EmptyChecks.isEmpty(groups) || selectedCondition == null)) {
            return;
        } else {
            if (titleListener != null) {
                titleListener.onDisplayNameChanged(selectedCondition.getDisplayName());
            }

            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getTransferKey().equals(selectedCondition.getTransferKey())) {
                    for (int j = 0; j < groups.get(i).getConditionDatas().size(); j++) {
                        if (groups.get(i).getConditionDatas().get(j).getTransferValue().equals(selectedCondition.getTransferValue())) {
                            checkedPositions.put(i, new long[]{j});
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one ConditionData per group with a selection, in ascending group position because
     * SparseArray keys are kept sorted. Example: group 2 with options 0 and 3 whose values are a
     * and d and names A and D yields value a|d, name A_D, and the group's transfer value as key.
     * Returns null, not an empty list, when nothing is checked.
     */
    private List<ConditionData> collectSelection() {
        List<ConditionData> selectedConditions;
        if (checkedPositions == null || checkedPositions.size() == 0) {
            selectedConditions = null;
        } else {
            selectedConditions = new ArrayList<>();
            ConditionData selectedCondition;
            StringBuilder conditionValue = new StringBuilder();
            StringBuilder conditionDisplayValue = new StringBuilder();
            for (int i = 0; i < checkedPositions.size(); i++) {
                // The two builders are reused across groups, so each pass empties them first.
                conditionValue.delete(0, conditionValue.length());
                conditionDisplayValue.delete(0, conditionDisplayValue.length());
                int group = checkedPositions.keyAt(i);
                long[] children = checkedPositions.get(group);
                for (long child : children) {
                    ConditionData condition = groups.get(group).getConditionDatas().get((int)child);
                    conditionValue.append(condition.getTransferValue()).append("|");
                    conditionDisplayValue.append(condition.getDisplayName()).append("_");
                }
                // Drops the trailing separator, which assumes the group's stored array held at
                // least one child.
                conditionValue.deleteCharAt(conditionValue.length() - 1);
                conditionDisplayValue.deleteCharAt(conditionDisplayValue.length() - 1);
                selectedCondition = new ConditionData();
                selectedCondition.setDisplayName(conditionDisplayValue.toString());
                selectedCondition.setTransferValue(conditionValue.toString());
                // The new condition's key is taken from the group's transfer value, not its
                // transfer key.
                selectedCondition.setTransferKey(groups.get(checkedPositions.keyAt(i)).getTransferValue());
                selectedConditions.add(selectedCondition);
            }
        }
        return selectedConditions;
    }

    @Override
    public ExpandableViewHolder createGroupViewHolder(ViewGroup parent, int groupPosition) {
        return new GroupViewHolder(inflater, R.layout.item_condition_group, parent);
    }

    /**
     * Forgets every group's selection and redraws so the grids rebind unchecked.
     */
    public void clearSelection() {
        checkedPositions.clear();
        notifyDataSetChanged();
    }

    public void setTitleListener(ConditionMoreView.DisplayNameListener titleListener) {
        this.titleListener = titleListener;
    }

    public void setConditionListener(ConditionMoreView.MoreChangedListener conditionListener) {
        this.conditionListener = conditionListener;
    }

    @Override
    public void bindChildView(ExpandableViewHolder expandableViewHolder, ConditionData data, ViewGroup parent, final int groupPosition, int childPosition, boolean isLastChild, int clickedId) {

        // The child object from getChild is the group's whole option list rather than a single
        // item.
        GridViewHolder gridViewHolder = (GridViewHolder) expandableViewHolder;
        final List<ConditionData> gridDatas = (List<ConditionData>) getChild(groupPosition, childPosition);
        GridView grid = gridViewHolder.gridView;
        // Multiple choice lets the grid track several checked cells at once; ConditionGridAdapter
        // reads that state back when drawing its checkboxes.
        grid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);

        // A new grid adapter is built on every bind, so the checked state has to be restored from
        // checkedPositions just below.
        ConditionGridAdapter gridAdapter = new ConditionGridAdapter(context, gridDatas);
        grid.setAdapter(gridAdapter);

        // Stored values are cast back to grid positions, so the ids recorded on click are used as
        // positions here.
        long[] checkPos = checkedPositions.get(groupPosition, null);
        if (EmptyChecks.isNotEmpty(checkPos)) {
            for (int i = 0; i < checkPos.length; i++) {
                grid.setItemChecked((int) checkPos[i], true);
            }
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridView grid = (GridView) parent;
                BaseAdapter adapter = (BaseAdapter) grid.getAdapter();

                // Makes the grid rebuild its cells so each checkbox reflects the check state the
                // click just toggled.
                adapter.notifyDataSetInvalidated();

                // Stores this group's checked ids, or drops the group once its last option is
                // unchecked.
                if (EmptyChecks.isNotEmpty(grid.getCheckedItemIds())) {
                    checkedPositions.put(groupPosition, grid.getCheckedItemIds());
                } else {
                    checkedPositions.remove(groupPosition);
                }

                if (titleListener != null) {
                    // The title shows the first checked child of the lowest-numbered group with a
                    // selection, read from that group's section list; with none left it is cleared
                    // to an empty string.
                    if (checkedPositions.size() != 0) {
                        int group = checkedPositions.keyAt(0);
                        int child = (int) checkedPositions.get(group)[0];

                        titleListener.onDisplayNameChanged(groups.get(group).getSectionDatas().get(child).getDisplayName());

                    } else {
                        titleListener.onDisplayNameChanged("");
                    }
                }

                if (conditionListener != null) {
                    // Sends the merged selection of every group, not only this grid's.
                    conditionListener.onConditionsChanged(collectSelection());
                }

            }
        });
    }

    @Override
    public void bindGroupView(ExpandableViewHolder expandableViewHolder, boolean isExpanded, ConditionData data, ViewGroup parent, int groupPosition, int clickedId) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) expandableViewHolder;
        groupViewHolder.groupTitle.setText(groups.get(groupPosition).getDisplayName());
        // The icon is the drawable of the ConditionsGroup entry found by this group's transfer
        // value.
        groupViewHolder.groupIcon.setImageResource(ConditionsGroup.getConditionGroupByTransferValue(data.getTransferValue()).drawableId);
    }
    
    /**
     * Replaces the groups and re-marks selectedCondition; clearing first keeps old positions off
     * the new list, and marking before setGroups has the marks in place when the new groups are
     * handed over.
     */
    public void refresh(List<ConditionData> groups, ExpandableListView view, ConditionData selectedCondition) {
        clearSelection();
        markSelected(groups, selectedCondition);
        super.setGroups(groups, view);
    }
    
    @Override
    public ExpandableViewHolder createChildViewHolder(ViewGroup parent, int childPosition) {
        return new GridViewHolder(inflater, R.layout.item_condition_grid_layout, parent);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Ignores childPosition and returns the group's whole option list, which bindChildView
        // feeds to a single grid.
        List<ConditionData> childGridDatas = groups.get(groupPosition).getSectionDatas();
        return childGridDatas;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child row, the grid holding all of its options.
        int count = 1;

        return count;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself is not selectable; option clicks are handled by the grid inside it.
        return false;
    }
    
    static class GridViewHolder extends ExpandableViewHolder {

        private GridView gridView;

        public GridViewHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);

            gridView = (GridView) getItemView().findViewById(R.id.gv_condition_layout);
        }
    }

    /**
     * Holds the title text and icon of a group row.
     */
    static class GroupViewHolder extends ExpandableViewHolder {
        private TextView groupTitle;
        private ImageView groupIcon;

        public GroupViewHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            groupTitle = (TextView) getItemView().findViewById(R.id.tv_condition_group);
            groupIcon = (ImageView) getItemView().findViewById(R.id.iv_condition_icon);
        }
    }
}
