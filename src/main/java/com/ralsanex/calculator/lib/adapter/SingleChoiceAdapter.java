/*
 * Shows a single-choice list as rows with a title and a checkmark. Each row gets a top, middle,
 * bottom or single background from its place in the list. The mark appears only on the row the
 * parent ListView reports as checked.
 */
package com.ralsanex.calculator.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsanex.calculator.lib.R;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

import java.util.List;

public abstract class SingleChoiceAdapter<T> extends BaseListAdapter<T> {
    public SingleChoiceAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * With three items, positions 0, 1 and 2 get the top, middle and bottom selectors. A one-item
     * list always gets the single selector.
     */
    private int getBackgroundResource(int position) {
        return getCount() == 1 ? R.drawable.common_dialog_single_selector
                : position == 0 ? R.drawable.common_dialog_top_selector
                : position == getCount() - 1 ? R.drawable.common_dialog_bottom_selector
                : R.drawable.common_dialog_middle_selector;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new CheckItemHolder(inflater, R.layout.item_choice_checkmark_dialog, parent);
    }

    public abstract String getItemText(int position);

    @Override
    public void bindViewHolder(ViewHolder holder, T item, ViewGroup parent, int position, int viewType) {
        CheckItemHolder checkItemHolder = (CheckItemHolder) holder;
        holder.getItemView().setBackgroundResource(getBackgroundResource(position));
        checkItemHolder.titleView.setText(getItemText(position));
        // The parent must be a ListView. Its checked position counts header views, so they are
        // subtracted: with one header and checked position 3, only adapter row 2 shows the mark.
        // When nothing is checked the result is negative and no row matches.
        checkItemHolder.checkMark.setVisibility(((ListView) parent).
                getCheckedItemPosition() - ((ListView) parent).getHeaderViewsCount() == position ? View.VISIBLE : View.INVISIBLE);
    }

    static class CheckItemHolder extends ViewHolder {
        TextView titleView;
        ImageView checkMark;

        public CheckItemHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            titleView = (TextView) StatusBarUtil.findView(getItemView(), R.id.tv_choice_title);
            checkMark = (ImageView) StatusBarUtil.findView(getItemView(), R.id.iv_checkmark);
        }
    }
}
