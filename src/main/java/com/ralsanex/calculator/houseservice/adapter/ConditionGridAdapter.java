/*
 * Shows one group's condition options as checkbox cells inside the GridView built by
 * ConditionExpandableAdapter, drawing each checkbox from the grid's own checked-position state
 * rather than from the data.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.ConditionData;
import com.ralsanex.calculator.lib.adapter.BaseListAdapter;

import java.util.List;

/**
 * <p>
 * 描述：条件栏内部列表
 * </p>
 */
public class ConditionGridAdapter extends BaseListAdapter<ConditionData> {

    public ConditionGridAdapter(Context context, List<ConditionData> datas) {
        super(context, datas);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ConditionViewHolder(inflater, R.layout.item_condition_grid, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, ConditionData data, ViewGroup parent, int position, int clickedId) {
        ConditionViewHolder conditionViewHolder = (ConditionViewHolder) viewHolder;
        conditionViewHolder.checkBox.setText(data.getDisplayName());
        // The parent must be a GridView; its checked positions decide each cell's checked state.
        SparseBooleanArray array = ((GridView) parent).getCheckedItemPositions();

        // A null or empty state array means nothing is checked, so the checkbox is drawn
        // unchecked; otherwise a position missing from the array also counts as unchecked.
        boolean isSelect = (null != array && array.size() != 0) ? array.get(position, false) : false;
        conditionViewHolder.checkBox.setChecked(isSelect);
    }

    static class ConditionViewHolder extends ViewHolder {

        private CheckBox checkBox;

        public ConditionViewHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            checkBox = (CheckBox) getItemView().findViewById(R.id.cb_condition_display_name);
        }
    }
}
