/*
 * Shows topic cards in a RecyclerView, each with the title, tag, description and picture of a
 * TopicBean. A card click reaches the OnTopicClickListener first and then opens the topic's URL in
 * WebViewActivity when it has one. The click handler is attached only when a listener exists at
 * bind time, so setOnTopicClickListener must be called before the cards bind for taps to do
 * anything. setTopics replaces the list without notifying the view, and a null list counts as
 * empty.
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
import com.ralsanex.calculator.view.WebViewActivity;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SecondBean.EntryBean.TopicBean> topics;
    private OnTopicClickListener listener;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null topic leaves the holder's earlier content unchanged.
     */
    private void bindTopic(final TopicViewHolder holder, final SecondBean.EntryBean.TopicBean topic, final int position) {
        if(topic != null) {
            holder.titleView.setText(topic.getTitle());
            holder.tagView.setText(topic.getTag());
            holder.descView.setText(topic.getDesc());
            
            // Without a picture URL, the default thumbnail is set directly so a recycled card does
            // not show the old picture.
            if (!TextUtils.isEmpty(topic.getPicurl())) {
                ImageLoaderUtil.displayWithPlaceholder(holder.imageView, topic.getPicurl(), R.mipmap.newhouse_image_thumb_default);
            } else {
                holder.imageView.setImageResource(R.mipmap.newhouse_image_thumb_default);
            }

            // With no listener at bind time, no handler is attached, so the URL is not opened
            // either. IconAdapter, by contrast, opens URLs whether or not a listener is set.
            if (listener != null) {
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the WebView activity is started.
                        listener.onTopicClick(holder.rootView, position);
                        if (!TextUtils.isEmpty(topic.getUrl())) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", topic.getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    public TopicViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_secondhouse_layout_headerview_item, parent, false);
        TopicViewHolder viewHolder = new TopicViewHolder(view);
        return viewHolder;
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position must lie within topics, which getItemCount keeps true while the list is set.
     */
    public void bindHolder(final TopicViewHolder holder, int position) {
        bindTopic(holder, topics.get(position), position);

    }

    public void setTopics(List<SecondBean.EntryBean.TopicBean> topics) {
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TopicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The layout ids ending in 0, 1 and 2 hold the title, the tag and the description.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView tagView;
        public TextView descView;
        public TextView titleView;
        public View rootView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.iv_secondhouse_headerview_item);
            tagView = (TextView) itemView.findViewById(R.id.tv_secondhouse_headerview_item_title1);
            descView = (TextView) itemView.findViewById(R.id.tv_secondhouse_headerview_item_title2);
            titleView = (TextView) itemView.findViewById(R.id.tv_secondhouse_headerview_item_title0);
        }
    }

    /**
     * Called on each card tap, but only for cards bound while a listener was set.
     */
    public interface OnTopicClickListener {

        void onTopicClick(View view, int position);
    }
}
