/*
 * Shows a list of CarEnrollHistoryBean records, each row giving the bean's display name and c_name
 * in two text views beside a delete icon. Rows are reused through a view holder: the first
 * inflation looks up the three child views once and stores them in the row's tag, and later calls
 * read them back. A tap on the delete icon only reports the row's position to the ResultCallback
 * set with setListener. Removing the entry and refreshing the list are left to that callback.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.CarEnrollHistoryBean;
import com.ralsanex.calculator.util.ResultCallback;

import java.util.List;

public class CarHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<CarEnrollHistoryBean> history;
    /**
     * Optional. While it is null, taps on the delete icon do nothing.
     */
    private ResultCallback listener;

    public CarHistoryAdapter(Context context, List<CarEnrollHistoryBean> history) {
        this.context = context;
        this.history = history;
    }

    /**
     * Can be called at any time, because the click handler reads the field when tapped, not when
     * the row is bound.
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return history.size();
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

        CarHistoryViewHolder holder;
        // Only a row with no recycled view needs inflating and the child lookups; a recycled row
        // brings its holder in the tag.
        if (convertView == null) {
            holder = new CarHistoryViewHolder();
            convertView = View.inflate(this.context, R.layout.adapter_car_history_layout, null);
            holder.startView = (TextView) convertView.findViewById(R.id.adapter_car_history_tv_start);
            holder.endView = (TextView) convertView.findViewById(R.id.adapter_car_history_tv_end);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.adapter_car_history_img_delete);
            convertView.setTag(holder);
        } else {
            holder = (CarHistoryViewHolder) convertView.getTag();
        }

        // Text and click handler are reset on every bind, so a recycled row shows the current
        // record and reports the current position.
        holder.startView.setText(history.get(position).getDisplayname());
        holder.endView.setText(history.get(position).getC_name());

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends 1 in the second slot and the row's position in the third.
                    // KeyWordFilterAdapter sends 0 in the same second slot.
                    listener.onResult(null, 1, position, "");
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up once per inflated row rather than once per
     * bind.
     */
    class CarHistoryViewHolder {
        TextView startView;
        TextView endView;
        ImageView deleteView;
    }

}
