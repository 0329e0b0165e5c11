/*
 * Lists nav titles for the look-house screen, colouring each title by its bean's selected flag.
 * The adapter only reads that flag, so a selection change is made on the beans and then shown by
 * redrawing.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.LookHouseNavBean;
import com.ralsanex.calculator.lib.adapter.BaseListAdapter;

import java.util.List;

/**
 * <p>
 * 描述：看房团导航栏列表
 * </p>
 */
public class LookHouseNavAdapter extends BaseListAdapter<LookHouseNavBean> {


    public LookHouseNavAdapter(Context context, List<LookHouseNavBean> datas) {
        super(context, datas);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new NavViewHolder(inflater, R.layout.view_nav_text_item, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, LookHouseNavBean data, ViewGroup parent, int position, int clickedId) {
        NavViewHolder view = (NavViewHolder) viewHolder;
        view.titleView.setText(data.getTitle());

        // Selected titles get one fixed colour and the rest another; both branches set it, so a
        // recycled row never keeps the previous colour.
        if (data.isSelected()) {
            view.titleView.setTextColor(Color.parseColor("#ff4200"));

        } else {
            view.titleView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Holds the single title view of a nav row.
     */
    private static class NavViewHolder extends BaseListAdapter.ViewHolder {
        TextView titleView;

        public NavViewHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            titleView = (TextView) itemView.findViewById(R.id.view_plate_tv);
        }
    }
}
