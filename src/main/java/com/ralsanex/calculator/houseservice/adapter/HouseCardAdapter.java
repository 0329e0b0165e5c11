/*
 * Feeds a RecyclerView of house cards, each showing a ShowHouseInfo's name, average price and
 * small picture. setHouses only swaps the list reference without notifying the view, so callers
 * must trigger the refresh. getItemCount treats a null list as empty. onCreateViewHolder and
 * onBindViewHolder forward to the public createHolder and bindHolder, casting to HouseViewHolder.
 * Card clicks go to an optional OnHouseClickListener along with the card view, its position and
 * its house.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.NewHouseServiceBean;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.util.List;

public class HouseCardAdapter extends RecyclerView.Adapter {

    private List<NewHouseServiceBean.ShowHouseInfo> houses;
    private Context context;
    private OnHouseClickListener clickListener;

    public HouseCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * When EmptyChecks reports the URL empty, a fixed local icon is set and no load is started.
     * Otherwise the same fail icon is passed for both placeholder slots of the loader.
     */
    private void loadImage(ImageView imageView, String url) {
        if (EmptyChecks.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_new_house_list_top_select);
        } else {
            ImageLoaderUtil.displayWithPlaceholders(imageView, url,
                    R.mipmap.ic_new_house_list_top_fail,
                    R.mipmap.ic_new_house_list_top_fail);
        }
    }

    public HouseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the card itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_newhouse_gallery_item, parent, false);
        HouseViewHolder viewHolder = new HouseViewHolder(view);
        return viewHolder;
    }

    public void setClickListener(OnHouseClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A null list binds nothing. A null entry keeps the holder's previous texts and image, yet the
     * click handler is still set and passes a null house.
     */
    public void bindHolder(final HouseViewHolder holder, final int position) {
        if (houses != null) {
            final NewHouseServiceBean.ShowHouseInfo house = houses.get(position);
            if (house != null) {
                holder.nameView.setText(house.name);
                holder.priceView.setText(house.price_avg);
                loadImage(holder.imageView, house.pic_s);
            }
            // The handler is attached only if a listener exists at bind time. Rows bound before
            // setClickListener get no handler until they are bound again.
            if (clickListener != null) {
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onHouseClick(holder.rootView, position, house);
                    }
                });
            }
        }

    }

    /**
     * Does not call notifyDataSetChanged.
     */
    public void setHouses(List<NewHouseServiceBean.ShowHouseInfo> houses) {
        this.houses = houses;
    }

    @Override
    public int getItemCount() {
        return houses == null ? 0 : houses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HouseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Caches the card's views. rootView is the whole card and receives the click handler.
     */
    public static class HouseViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView;
        public TextView priceView;
        public View rootView;

        public HouseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.house_image);
            nameView = (TextView) itemView.findViewById(R.id.house_name);
            priceView = (TextView) itemView.findViewById(R.id.house_price);
        }
    }

    /**
     * Receives card taps. The house can be null when the list held a null entry.
     */
    public interface OnHouseClickListener {
        void onHouseClick(View view, int position, NewHouseServiceBean.ShowHouseInfo house);
    }
}
