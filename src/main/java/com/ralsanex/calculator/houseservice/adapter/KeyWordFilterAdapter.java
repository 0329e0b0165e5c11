/*
 * Lists search keywords (KeyWordBean) as rows showing the keyword's name beside a delete icon,
 * reusing rows through a view holder kept in each row's tag. A delete tap passes the row's
 * position to the ResultCallback set with setListener. Removing the keyword and refreshing the
 * list belong to that callback. The rows come from the list passed to the constructor, and
 * getCount reads its size directly.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.KeyWordBean;
import com.ralsanex.calculator.util.ResultCallback;

import java.util.List;

public class KeyWordFilterAdapter extends BaseAdapter {
    
    private Context context;
    private List<KeyWordBean> keywords;
    /**
     * Optional. While none is set, delete taps do nothing.
     */
    private ResultCallback listener;

    public KeyWordFilterAdapter(Context context, List<KeyWordBean> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FilterViewHolder holder;
        // On a row's first use it is inflated and its two children are looked up once. Recycled
        // rows read the children back from the tag.
        if (convertView == null) {
            holder = new FilterViewHolder();
            convertView = View.inflate(this.context, R.layout.adapter_search_filter_layout, null);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.adapter_search_filter_img_delete);
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_search_filter_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        
        // Name and handler are reset on every bind, so a recycled row reports its current
        // position, not the one it was built for.
        holder.nameView.setText(keywords.get(position).getName());

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position goes in the third slot, as in CarHistoryAdapter. The listener
                    // is read at click time.
                    listener.onResult(null, 0, position, null);
                }
            }
        });
        
        return convertView;
    }

    /**
     * Per-row cache of the delete icon and name text.
     */
    class FilterViewHolder {
        ImageView deleteView;
        TextView nameView;
    }
}
