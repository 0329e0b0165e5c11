/*
 * Binds filter conditions into a list, one row per condition showing its display name. The name is
 * coloured by whether the host AbsListView reports that position as checked.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.ConditionData;
import com.ralsanex.calculator.lib.adapter.BaseListAdapter;

import java.util.List;

public class ConditionAdapter<T extends ConditionData> extends BaseListAdapter<T> {

    public ConditionAdapter(Context context, List<T> conditions) {
        super(context, conditions);
    }


    /**
     * The parent must be an AbsListView, or the cast throws. getCheckedItemPositions returns null
     * when the list has no choice mode, which is why the null check below is needed.
     */
    @Override
    public void bindViewHolder(ViewHolder holder, T condition, ViewGroup parent, final int position, int viewType) {
        ConditionHolder conditionHolder = (ConditionHolder) holder;
        conditionHolder.nameView.setText(condition.getDisplayName());

        SparseBooleanArray checkedPositions = ((AbsListView) parent).getCheckedItemPositions();
        //默认不选中
        boolean checked = false;
        // An absent or empty checked-state array leaves every row unchecked; otherwise an
        // untracked position also reads as false.
        if (null != checkedPositions && checkedPositions.size() != 0) {
            checked = checkedPositions.get(position, false);
        }
        // Colour is set on every bind, so a recycled row never keeps the selected colour of a
        // previous position.
        conditionHolder.nameView.setTextColor(context.getResources()
                .getColor(checked ? R.color.condition_selected_color : R.color.gray));
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ConditionHolder(inflater, R.layout.item_condition, parent);
    }

    /**
     * Caches the condition's text view once per inflated row so binding does not repeat
     * findViewById.
     */
    static class ConditionHolder extends ViewHolder {
        private TextView nameView;

        public ConditionHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            nameView = (TextView) getItemView().findViewById(R.id.tv_condition);
        }
    }
}
