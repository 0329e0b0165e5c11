/*
 * Lists the houses on one look-house tour line, using the adapter_kft_map row layout also inflated
 * by KftMapAdapter plus a divider view. The first row hides the full line view and shows the
 * bottom one, other rows the reverse, and the divider is hidden only on the last row. The count is
 * zero for a null list, so the direct list access in getView runs only when a list is present.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.LookHoustTeamEntry;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 楼市地图  看房团楼盘列表 信息
 */
public class LineHousesAdapter extends BaseAdapter {
    private Context context;
    private List<LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineHaveHousesBean> houses;

    public LineHousesAdapter(Context context, List<LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineHaveHousesBean> houses) {
        this.context = context;
        this.houses = houses;
    }

    /**
     * Replaces the list without notifying; the caller has to call notifyDataSetChanged for the
     * rows to redraw.
     */
    public void setLines(List<LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineHaveHousesBean> houses) {
        this.houses = houses;
    }

    @Override
    public int getCount() {
        // Zero for a null list.
        return houses != null ? houses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No range check; the position has to be below getCount.
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views, including the divider, are found once per new row and kept in a holder on the
        // row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_kft_map, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_name);
            holder.pointText = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_point);
            holder.priceText = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_price);
            holder.lineFullView = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_line_full);
            holder.lineBottomView = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_line_buttom);
            holder.image = (ImageView) convertView.findViewById(R.id.adapter_kft_map_img);
            holder.divider = convertView.findViewById(R.id.list_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Line views are reset on every bind so a recycled row matches its new position.
        if (position == 0) {
            holder.lineFullView.setVisibility(View.GONE);
            holder.lineBottomView.setVisibility(View.VISIBLE);
        } else {
            holder.lineFullView.setVisibility(View.VISIBLE);
            holder.lineBottomView.setVisibility(View.GONE);
        }

        LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineHaveHousesBean bean = houses.get(position);
        // An empty picture URL shows a fixed drawable; otherwise the ImageLoader singleton loads
        // it.
        if (TextUtils.isEmpty(bean.getPic_s320())) {
            holder.image.setImageResource(R.mipmap.ic_search_house_detail_normal);
        } else {
            ImageLoader.getInstance().displayImage(bean.getPic_s320(),holder.image);
        }

        // INVISIBLE keeps the discount line's space even when it has no text.
        if (TextUtils.isEmpty(bean.getBuy())) {
            holder.pointText.setVisibility(View.INVISIBLE);
        } else {
            holder.pointText.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText("" +bean.getName());
        holder.pointText.setText("" + bean.getBuy());
        holder.priceText.setText("" + bean.getPrice());

        // Only the last row hides its divider; with five houses, row 4 hides it and rows 0 to 3
        // show it.
        if(position == houses.size()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView nameText; // 名称
        TextView priceText; // 价格
        TextView pointText; // 优惠
        TextView lineFullView; // 全线条
        TextView lineBottomView; // 底部线条
        ImageView image; // 图片
        View divider;
    }
}
