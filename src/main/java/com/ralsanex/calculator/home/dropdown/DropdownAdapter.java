/*
 * Builds dropdown option rows from DropdownData through BaseListAdapter's createViewHolder and
 * bindViewHolder pair. Each holder finds its icon and name views once, and each bind fills them
 * from the option at that position. The row background depends on position, so lone, first, last
 * and middle rows each get their own selector.
 */
package com.ralsanex.calculator.home.dropdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.DropdownData;
import com.ralsanex.calculator.lib.adapter.BaseListAdapter;

import java.util.List;

/**
 * 下拉菜单选项列表适配器
 */
public class DropdownAdapter extends BaseListAdapter<DropdownData> {


    public DropdownAdapter(Context context, List<DropdownData> t) {
        super(context, t);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new DropdownHolder(inflater, R.layout.item_dropdown, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, DropdownData t, ViewGroup parent, int position, int viewType) {
        DropdownHolder holder = (DropdownHolder) viewHolder;
        int bgRes;
        // The single-item check must come first: with one item, position 0 is both the first and
        // the last row and would otherwise get the top selector. With three items, positions 0, 1
        // and 2 get top, middle and bottom.
        if (items.size() == 1) {
            bgRes = R.drawable.drop_list_single_selector;
        } else if (position == 0) {
            bgRes = R.drawable.drop_list_top_selector;
        } else if (position == items.size() - 1) {
            bgRes = R.drawable.drop_list_bottom_selector;
        } else {
            bgRes = R.drawable.drop_list_middle_selector;
        }
        // The background is set on every bind, which keeps it correct if a holder is reused for a
        // row at another position.
        holder.getItemView().setBackgroundResource(bgRes);

        holder.iconView.setImageResource(t.getOptionIconRes());
        holder.nameView.setText(t.getOptionName());
    }

    static class DropdownHolder extends ViewHolder {

        ImageView iconView;
        TextView nameView;


        /**
         * The view lookups run once per holder, so bindViewHolder only sets the icon and text
         * without searching again.
         */
        public DropdownHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            iconView = (ImageView) getItemView().findViewById(R.id.iv_option_icon);
            nameView = (TextView) getItemView().findViewById(R.id.tv_option_name);
        }
    }
}
