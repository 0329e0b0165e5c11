/*
 * Shows a list of HeaderBean entries as icon-and-title cells and opens an entry's URL in
 * WebViewActivity when it is tapped. onCreateViewHolder inflates one fixed layout into a
 * TopMenuViewHolder. onBindViewHolder goes through bindPosition to bindHeader, using the list
 * given to setItems. The Context from the constructor is kept and used both to record the click
 * event and to start the activity.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.SecondBean;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.view.WebViewActivity;

import java.util.List;

/** 二手房首页 -> 头部菜单适配器
 * */
public class TopMenuAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference exactly as passed to setItems, which makes no notify call; a null list
     * makes getItemCount return 0.
     */
    private List<SecondBean.EntryBean.HeaderBean> items;
    private Context context;

    public TopMenuAdapter(Context context) {
        this.context = context;
    }

    private void bindHeader(final TopMenuViewHolder holder, final SecondBean.EntryBean.HeaderBean header, int position) {
        // A null entry returns before touching the holder, so a recycled holder keeps its previous
        // icon, title and click listener.
        if (null == header) {
            return;
        }

        String headerUrl = header.getIcon();
        // An empty or null icon URL skips the loader and sets the default thumbnail directly.
        if (!TextUtils.isEmpty(headerUrl)) {
            ImageLoaderUtil.displayWithPlaceholder(holder.iconView, headerUrl, R.mipmap.newhouse_image_thumb_default);
        } else {
            holder.iconView.setImageResource(R.mipmap.newhouse_image_thumb_default);
        }

        holder.titleView.setText(header.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // URL and name are read at tap time from the captured bean. An empty URL makes the
                // tap do nothing, not even record an event.
                String url = header.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    if(!TextUtils.isEmpty(header.getName())){
                        DataCollector.recordEvent(context, "kdjsq_esf", header.getName());
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }
        });
    }

    public TopMenuViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_secondhouse_layout_headerview_topmenu_item, viewGroup, false);
        return new TopMenuViewHolder(itemView);
    }

    public void bindPosition(TopMenuViewHolder viewHolder, int position) {
        bindHeader(viewHolder, items.get(position), position);
    }

    public void setItems(List<SecondBean.EntryBean.HeaderBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only returns TopMenuViewHolder.
        bindPosition((TopMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored by inflateViewHolder, so every cell gets the same layout.
        return inflateViewHolder(parent, viewType);
    }

    // 头部菜单项控件
    public static class TopMenuViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private ImageView iconView;
        private TextView titleView;

        public TopMenuViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.iv_secondhouse_topmenu_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_secondhouse_topmenu_title);
        }
    }
}
