/*
 * Fills the cells of the hot-city grid that CityAdapter builds for its hot row, each showing a
 * city's Chinese name. Cell taps are handled by CityAdapter, which reads the same list by grid
 * position.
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

public class HotCityAdapter extends BaseListAdapter<CityBean> {

    public HotCityAdapter(Context context, List<CityBean> items) {
        super(context, items);
    }

    @Override
    public void bindViewHolder(ViewHolder vh, CityBean item, ViewGroup parent, int position, int itemType) {
        // The cast is valid because createViewHolder only builds HotCityHolder instances.
        HotCityHolder holder = (HotCityHolder) vh;
        holder.hotCityNameText.setText(item.getCity_cn());
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int itemType) {
        // Every cell uses one layout, whatever itemType is.
        return new HotCityHolder(inflater, R.layout.item_hot_city, parent);
    }

    static class HotCityHolder extends ViewHolder {

        private TextView hotCityNameText;

        public HotCityHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            hotCityNameText = (TextView) StatusBarUtil.findView(getItemView(), R.id.tv_hot_city_name);
        }
    }

}
