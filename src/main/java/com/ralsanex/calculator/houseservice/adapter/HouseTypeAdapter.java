/*
 * Lists house-type entries from an array, each row showing a picture, name, area, price and a
 * price unit. A null array is turned into an empty one in both the constructor and setData, so
 * getCount and getView can index the array directly. getView sets every field on each bind,
 * blanking empty values, so a recycled row keeps nothing from an earlier entry.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.NewHouseTypeInfoBean;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;

/**
 * description ：户型列表 的适配器
 */
public class HouseTypeAdapter extends BaseAdapter {

    private Context context;
    private NewHouseTypeInfoBean.HouseTypeEntity[] houseTypes;

    public HouseTypeAdapter(Context context, NewHouseTypeInfoBean.HouseTypeEntity[] houseTypes) {
        this.context = context;
        this.houseTypes = houseTypes;
        // Replacing null with an empty array keeps length safe to read.
        if (this.houseTypes == null) {
            this.houseTypes = new NewHouseTypeInfoBean.HouseTypeEntity[]{};
        }
    }

    /**
     * Replaces the entries and redraws; null becomes an empty array.
     */
    public void setData(NewHouseTypeInfoBean.HouseTypeEntity[] houseTypes) {
        this.houseTypes = houseTypes;
        if (this.houseTypes == null) {
            this.houseTypes = new NewHouseTypeInfoBean.HouseTypeEntity[]{};
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return houseTypes.length;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < houseTypes.length) {
            return houseTypes[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per new row and kept in a holder on the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_house_type_list_item_layout, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.area = (TextView) convertView.findViewById(R.id.house_area);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.priceUnit = (TextView) convertView.findViewById(R.id.priceUnit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The picture is loaded with a placeholder drawable resource.
        ImageLoaderUtil.displayWithPlaceholder(holder.image, houseTypes[position].pic, R.mipmap.newhouse_housetype_info_load);
        // With a price, the unit is shown except when the price is the literal 待定; with no price
        // the text is blanked and the unit hidden.
        if (!TextUtils.isEmpty(houseTypes[position].price)) {
            holder.price.setText(houseTypes[position].price);
            if ("待定".equals(houseTypes[position].price)) {
                holder.priceUnit.setVisibility(View.GONE);
            } else {
                holder.priceUnit.setVisibility(View.VISIBLE);
            }
        } else {
            holder.price.setText("");
            holder.priceUnit.setVisibility(View.GONE);
        }
        // Empty area and name are set to an empty string rather than skipped, so a recycled row is
        // cleared.
        if (!TextUtils.isEmpty(houseTypes[position].area)) {
            holder.area.setText(houseTypes[position].area);
        } else {
            holder.area.setText("");
        }
        if (!TextUtils.isEmpty(houseTypes[position].name)) {
            holder.name.setText(houseTypes[position].name);
        } else {
            holder.name.setText("");
        }

        // The bound entity is kept on the holder and so is reachable from the row's tag.
        holder.houseType = (NewHouseTypeInfoBean.HouseTypeEntity) getItem(position);

        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public TextView area;
        public TextView price;
        public TextView name;
        public TextView priceUnit;
        public NewHouseTypeInfoBean.HouseTypeEntity houseType;
    }
}
