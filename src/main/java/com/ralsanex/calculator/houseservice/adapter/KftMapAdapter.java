/*
 * Lists the houses carried by a MapKftInfoBean for map house finding, each row with a picture,
 * name, price and a discount line. The count is zero when the bean or its house list is null, and
 * getView touches the data only under the same check. The first row shows the bottom line view and
 * hides the full line; every other row does the reverse.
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
import com.ralsanex.calculator.houseservice.bean.MapKftInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 地图找房
 */
public class KftMapAdapter extends BaseAdapter {

    private Context context;
    private MapKftInfoBean kftInfo;

    public KftMapAdapter(Context context, MapKftInfoBean kftInfo) {
        this.context = context;
        this.kftInfo = kftInfo;
    }

    @Override
    public int getCount() {
        // Zero when either the bean or its house list is missing.
        return (kftInfo == null || kftInfo.getHouse() == null) ? 0 : kftInfo.getHouse().size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed: getItem gives null and getItemId gives 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_kft_map, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_name);
            holder.pointText = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_point);
            holder.priceText = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_price);
            holder.lineFullView = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_line_full);
            holder.lineBottomView = (TextView) convertView.findViewById(R.id.adapter_kft_map_tv_line_buttom);
            holder.image = (ImageView) convertView.findViewById(R.id.adapter_kft_map_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Line views are set on every bind so a recycled row takes the style of its new position.
        if (position == 0) {
            holder.lineFullView.setVisibility(View.GONE);
            holder.lineBottomView.setVisibility(View.VISIBLE);
        } else {
            holder.lineFullView.setVisibility(View.VISIBLE);
            holder.lineBottomView.setVisibility(View.GONE);
        }
        if (kftInfo != null && kftInfo.getHouse() != null) {
            // An empty picture URL shows a fixed drawable; otherwise the image is loaded through
            // the ImageLoader singleton.
            if (TextUtils.isEmpty(kftInfo.getHouse().get(position).getPic_s320())) {
                holder.image.setImageResource(R.mipmap.ic_search_house_detail_normal);
            } else {
                ImageLoader.getInstance().displayImage( kftInfo.getHouse().get(position).getPic_s320(), holder.image);
            }
            if (TextUtils.isEmpty(kftInfo.getHouse().get(position).getBuy())) {
                // INVISIBLE keeps the discount line's space in the layout even when it has no
                // text.
                holder.pointText.setVisibility(View.INVISIBLE);
            } else {
                holder.pointText.setVisibility(View.VISIBLE);
            }
            // Concatenating with an empty string turns each value into text for setText.
            holder.nameText.setText("" + kftInfo.getHouse().get(position).getName());
            holder.pointText.setText("" + kftInfo.getHouse().get(position).getBuy());
            holder.priceText.setText("" + kftInfo.getHouse().get(position).getPrice());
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
    }
}
