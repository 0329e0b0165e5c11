/*
 * Backs a ListView of second-hand house listings. Each row shows a ListBean's title, an address
 * line built from district, block and community, its price, room and area texts, a strip of tag
 * labels and a picture. Tapping a row opens the listing's URL in WebViewActivity. Rows are reused
 * through a SecondHouseViewHolder kept in the view tag, so each bind must overwrite all of a row's
 * changing content, tags included. setHouses replaces the list without notifying the view, and
 * getCount treats a null list as empty.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.SecondBean;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.view.WebViewActivity;

import java.util.List;

public class SecondHouseAdapter extends BaseAdapter {

    private List<SecondBean.EntryBean.HouseBean.ListBean> houses;
    private Context context;

    public SecondHouseAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Rebuilds the tag strip from scratch: old tag views are removed, then one text view is
     * inflated per tag in list order. For example, tags ["A", "B"] bound to a row that showed
     * three tags leave exactly two children.
     */
    private void bindTabs(SecondHouseViewHolder holder, int position, List<String> tags) {
        if (holder.tabLayout.getChildCount() > 0) {
            holder.tabLayout.removeAllViews();
        }
        for (int i = 0; i < tags.size(); i++) {
            View tabView = View.inflate(holder.rootView.getContext(), R.layout.fragment_secondhouse_layout_listview_item_tabs_textview, null);
            ((TextView)tabView.findViewById(R.id.tv_secondhouse_listitem_tabs)).setText(tags.get(i));
            holder.tabLayout.addView(tabView);
        }
    }

    /**
     * A null house leaves the holder as it was, including its previous click handler.
     */
    private void bindHouse(SecondHouseViewHolder holder, final SecondBean.EntryBean.HouseBean.ListBean house, int position) {
        if(house != null) {
            holder.titleView.setText(house.getTitle());
            // The three parts are joined with single spaces. A null part shows as the text "null",
            // because string concatenation converts it that way.
            holder.addressView.setText(house.getDistrict() + " " + house.getBlock() + " " + house.getCommunityname());
            holder.priceView.setText(house.getPrice());
            holder.roomView.setText(house.getRoom());
            holder.areaView.setText(house.getBuildingarea());

            List<String> tags = house.getTag();
            // A null or empty tag list both end in an empty strip.
            if (tags != null && tags.size() > 0) {
                bindTabs(holder, position, tags);
            } else {
                // a recycled row must not keep the tags of its previous item
                holder.tabLayout.removeAllViews();
            }

            // Without a picture URL, the default thumbnail is set directly so the recycled row
            // drops the previous picture.
            if (!TextUtils.isEmpty(house.getPicurl())) {
                ImageLoaderUtil.displayWithPlaceholder(holder.imageView, house.getPicurl(), R.mipmap.newhouse_image_thumb_default);
            } else {
                holder.imageView.setImageResource(R.mipmap.newhouse_image_thumb_default);
            }
            
            // Replaces the handler from the row's previous listing. A listing without a URL does
            // nothing when tapped.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(house.getUrl())) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", house.getUrl());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    public void setHouses(List<SecondBean.EntryBean.HouseBean.ListBean> houses) {
        this.houses = houses;
    }

    @Override
    public int getCount() {
        return houses == null ? 0 : houses.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SecondHouseViewHolder holder;
        // A row is inflated and its holder built only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_secondhouse_layout_listview_item,
                    null);
            holder = new SecondHouseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondHouseViewHolder) convertView.getTag();
        }
        // houses is non-null here, because getCount returns 0 while the list is null.
        bindHouse(holder, houses.get(position), position);
        return convertView;
    }

    /**
     * Looks up every child view once per inflated row. rootView is the whole row, which receives
     * the click handler and supplies the Context for inflating tags.
     */
    public class SecondHouseViewHolder {

        public final TextView titleView;
        public final TextView addressView;
        public final TextView priceView;
        public final TextView totalPriceView;
        public final TextView roomView;
        public final TextView areaView;
        public final LinearLayout tabLayout;
        public final RelativeLayout rootLayout1;
        public final ImageView imageView;
        public final ImageView vrView;
        public final ImageView videoView;
        public final RelativeLayout rootLayout2;
        public final View rootView;

        public SecondHouseViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_secondhouse_listitem_name);
            addressView = (TextView) view.findViewById(R.id.tv_secondhouse_listitem_address);
            priceView = (TextView) view.findViewById(R.id.tv_secondhouse_listitem_money1);
            totalPriceView = (TextView) view.findViewById(R.id.tv_secondhouse_listitem_money2);
            roomView = (TextView) view.findViewById(R.id.tv_secondhouse_listitem_type);
            areaView = (TextView) view.findViewById(R.id.tv_secondhouse_listitem_size);
            tabLayout = (LinearLayout) view.findViewById(R.id.ll_secondhouse_listitem_tablayout);
            rootLayout1 = (RelativeLayout) view.findViewById(R.id.rl_secondhouse_listitem_rootlayout1);
            imageView = (ImageView) view.findViewById(R.id.iv_secondhouse_listitem_img);
            vrView = (ImageView) view.findViewById(R.id.iv_secondhouse_listitem_vr);
            videoView = (ImageView) view.findViewById(R.id.iv_secondhouse_listitem_video);
            rootLayout2 = (RelativeLayout) view.findViewById(R.id.rl_secondhouse_item_rootlayout2);
            rootView = view;
        }
    }
}
