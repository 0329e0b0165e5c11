/*
 * Lists house news items, each row showing a title, the model text and a picture loaded through
 * ImageLoaderUtil. The list is swapped by setData, and both setData and getCount replace a null
 * list with an empty one. Rows are recycled through a holder kept on the row's tag.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.NewHouseServiceBean.JiaJuInfo;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：楼市资讯的适配器
 */
public class HouseNewsAdapter extends BaseAdapter {

    private Context context;
    private List<JiaJuInfo> jiaJuInfos;

    public HouseNewsAdapter(Context context, List<JiaJuInfo> jiaJuInfos) {
        this.context = context;
        this.jiaJuInfos = jiaJuInfos;
    }

    /**
     * Swaps the whole list and redraws; a null argument becomes an empty list.
     */
    public void setData(List<JiaJuInfo> jiaJuInfos) {
        this.jiaJuInfos = jiaJuInfos;
        if (this.jiaJuInfos == null) {
            this.jiaJuInfos = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The constructor stores its argument as is, so a null list is replaced here when the
        // count is first read.
        if (jiaJuInfos == null) {
            jiaJuInfos = new ArrayList<>();
        }
        return jiaJuInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < jiaJuInfos.size()) {
            return jiaJuInfos.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the three child views in a holder only for new rows; recycled rows
        // reuse the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.house_news_item, null);
            holder = new ViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.news_content_text);
            holder.titleText = (TextView) convertView.findViewById(R.id.news_title_text);
            holder.newsImage = (ImageView) convertView.findViewById(R.id.news_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = jiaJuInfos.get(position).url;
        holder.titleText.setText(jiaJuInfos.get(position).title);
        holder.contentText.setText(jiaJuInfos.get(position).model);
        // The same drawable resource is passed for both placeholder arguments.
        ImageLoaderUtil.displayWithPlaceholders(holder.newsImage, jiaJuInfos.get(position).picUrl,
                R.mipmap.ic_new_house_list_top_fail,
                R.mipmap.ic_new_house_list_top_fail);
        return convertView;
    }

    public class ViewHolder {
        /**
         * 显示新闻内容的界面
         */
        public TextView contentText;
        /**
         * 显示新闻标题的界面
         */
        public TextView titleText;
        /**
         * 显示新闻图片的界面
         */
        public ImageView newsImage;
    }
}
