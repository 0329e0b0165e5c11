/*
 * Supplies rows for a list of LineOfHousesBean entries. Each row is a
 * LookHouseTeamBottomItemLayout, created once and rebound with bindData whenever the list recycles
 * it. setItems swaps the backing list without notifying the view. getMapViews exposes a set of
 * MapView objects that the adapter holds.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.maps2d.MapView;
import com.ralsanex.calculator.houseservice.bean.LookHoustTeamEntry;
import com.ralsanex.calculator.houseservice.ui.LookHouseTeamBottomItemLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LookHouseTeamAdapter extends BaseAdapter {


    private Context context;
    private List<LookHoustTeamEntry.LineOfHousesBean> items;

    private Set<MapView> mapViews = new HashSet<MapView>();

    public Set<MapView> getMapViews() {
        return mapViews;
    }

    public void setItems(List<LookHoustTeamEntry.LineOfHousesBean> items) {
        this.items = items;
    }

    public LookHouseTeamAdapter(Context con, List<LookHoustTeamEntry.LineOfHousesBean> items) {
        this.context = con;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Unlike getItem, this needs a non-null list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of throwing. On a non-empty list, an
        // out-of-range position still throws from List.get.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LookHouseTeamBottomItemLayout itemLayout = null;
        // The row view is itself the item layout, so a recycled row is cast back and rebound
        // rather than rebuilt.
        if (convertView == null) {
            itemLayout = new LookHouseTeamBottomItemLayout(context);
        } else {
            itemLayout = (LookHouseTeamBottomItemLayout) convertView;
        }
        itemLayout.bindData(items.get(position));
        return itemLayout;


    }
}
