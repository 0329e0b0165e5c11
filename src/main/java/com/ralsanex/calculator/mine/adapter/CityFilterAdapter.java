/*
 * Shows a flat list of cities by their Chinese name, using one row layout and a single view type;
 * item data and inflation come from BaseListAdapter.
 */
package com.ralsanex.calculator.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.lib.adapter.BaseListAdapter;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

import java.util.List;

public class CityFilterAdapter extends BaseListAdapter<CityBean> {

    public CityFilterAdapter(Context context, List<CityBean> items) {
        super(context, items);
    }

    @Override
    public void bindViewHolder(ViewHolder vh, CityBean item, ViewGroup parent, int position, int itemType) {
        // The cast is valid because createViewHolder only ever produces CityFilterHolder.
        CityFilterHolder holder = (CityFilterHolder) vh;
        holder.cityNameText.setText(item.getCity_cn());
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int itemType) {
        // Ignores itemType, because every row uses the same filter-row layout.
        return new CityFilterHolder(inflater, R.layout.item_filter_city, parent);
    }

    static class CityFilterHolder extends ViewHolder {

        private TextView cityNameText;

        public CityFilterHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            cityNameText = (TextView) StatusBarUtil.findView(getItemView(), R.id.tv_city_name);
        }
    }

}
