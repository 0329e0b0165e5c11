/*
 * Supplies a list or grid with one image cell per entry in a list of string maps, loading each
 * cell's picture from the map's "image" value through ImageLoaderUtil, with a default thumbnail as
 * the placeholder. getCount, getItem and getView all index the same list given to the constructor,
 * so that list's size sets how many cells are requested.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;

import java.util.List;
import java.util.Map;

public class BbsPicAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> items;

    public BbsPicAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the map at the given index. An index outside 0 to size-1 throws from List.get.
     */
    public Map<String,String> getItemMap(int position){

    return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemMap(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.newhouse_bbs_pic_item,null);

        Map<String,String> map = getItemMap(position);

        ImageView movie_image = (ImageView) view.findViewById(R.id.movie_image);

        // Each map needs an "image" entry. For a missing key, map.get returns null and the
        // toString call then throws a NullPointerException.
        ImageLoaderUtil.displayWithPlaceholder(movie_image,map.get("image").toString(),R.mipmap.newhouse_image_thumb_default);

        return view;
    }
}
