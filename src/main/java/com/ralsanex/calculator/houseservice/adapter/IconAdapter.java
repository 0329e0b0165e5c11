/*
 * Fills a RecyclerView with shortcut icons from IconBean entries, each with a picture and a name.
 * A tap first informs the optional OnIconClickListener. Then, if the icon has a URL, it records an
 * analytics event labelled with the icon's name and opens the URL in WebViewActivity. Items come
 * from setIcons, which does not notify the view, and a null list counts as zero items. Holder
 * creation and binding forward to createHolder and bindHolder.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.SecondBean;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.view.WebViewActivity;

import java.util.List;

public class IconAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnIconClickListener listener;
    /**
     * Set through setIcons. While null, getItemCount is 0, so bindHolder is never reached with no
     * list.
     */
    private List<SecondBean.EntryBean.IconBean> icons;

    public IconAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * A null icon leaves the holder untouched, including its previous picture, name and click
     * handler.
     */
    private void bindIcon(final IconViewHolder holder, final SecondBean.EntryBean.IconBean icon, final int position) {
        if (icon != null) {
            
            // Without an icon URL, the default thumbnail is set directly so a recycled holder does
            // not keep the previous icon.
            if (!TextUtils.isEmpty(icon.getIcon())) {
                ImageLoaderUtil.displayWithPlaceholder(holder.iconView, icon.getIcon(), R.mipmap.newhouse_image_thumb_default);
            } else {
                holder.iconView.setImageResource(R.mipmap.newhouse_image_thumb_default);
            }

            holder.nameView.setText(icon.getName());
            
            // Unlike TopicAdapter, this handler is always attached and checks the listener at
            // click time, so the URL still opens when no listener is set.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIconClick(holder.rootView, position);
                    }
                    // An icon without a URL only informs the listener. No event is recorded and no
                    // page opens.
                    if (!TextUtils.isEmpty(icon.getUrl())) {
                        if (!TextUtils.isEmpty(icon.getName())) {
                            // The event is skipped when the name is empty, so only named icons are
                            // counted.
                            DataCollector.recordEvent(context, "kdjsq_esf", icon.getName());
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", icon.getUrl());
                        context.startActivity(intent);
                    }
                }
            });
            
            // Replaces the layout params set at inflation with wrap_content in both directions, so
            // each icon takes only the size of its content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.rootView.setLayoutParams(params);
        }
    }

    public IconViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_secondhouse_layout_headerview_screenmenu, parent, false);
        IconViewHolder viewHolder = new IconViewHolder(view);
        return viewHolder;
    }

    /**
     * The position must lie within the icons list, which getItemCount keeps true.
     */
    public void bindHolder(IconViewHolder holder, int position) {
        bindIcon(holder, icons.get(position), position);
    }

    public void setIcons(List<SecondBean.EntryBean.IconBean> icons) {
        this.icons = icons;
    }

    @Override
    public int getItemCount() {
        return icons == null ? 0 : icons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((IconViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The private fields stay reachable from IconAdapter because the class is nested in it.
     */
    public static class IconViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;
        public View rootView;

        public IconViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = (ImageView)itemView.findViewById(R.id.iv_secondhouse_screenmenu_icon);
            nameView = (TextView)itemView.findViewById(R.id.iv_secondhouse_screenmenu_title);
        }
    }

    /**
     * Called on every icon tap, before any URL is opened.
     */
    public interface OnIconClickListener {

        void onIconClick(View view, int position);
    }
}
