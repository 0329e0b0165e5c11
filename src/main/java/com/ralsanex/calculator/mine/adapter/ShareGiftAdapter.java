/*
 * Supplies rows to a VerticleScollerView, which asks for the count, inflates a view with
 * createView and fills it with bindView for each item. Each item carries up to two ranking
 * entries. The first slot is always visible, and the second is hidden when its entry is missing.
 */
package com.ralsanex.calculator.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.mine.bean.ShareGiftItemBean;
import com.ralsanex.calculator.mine.view.VerticleScollerView;

import java.util.List;

public class ShareGiftAdapter {

    private List<ShareGiftItemBean> items;

    public ShareGiftAdapter(List<ShareGiftItemBean> items) {
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty.
        return null != items ? items.size() : 0;
    }

    public View createView(VerticleScollerView scollerView) {
        LayoutInflater inflater = LayoutInflater.from(scollerView.getContext());
        // Inflated without a parent, so it is not attached to the scroller here.
        return inflater.inflate(R.layout.share_gift_item_view, null);
    }

    public ShareGiftItemBean getItem(int position) {
        // Not bounds- or null-checked, unlike getCount.
        return items.get(position);
    }

    public void bindView(View view, ShareGiftItemBean item) {
        // A null item leaves the view as it was.
        if (null != item) {
            TextView titleText1 = (TextView) view.findViewById(R.id.title_text1);
            TextView mobileText1 = (TextView) view.findViewById(R.id.mobile_text1);
            TextView contentText1 = (TextView) view.findViewById(R.id.content_text1);
            if (null != item.getShareGiftInfoBean1()) {
                // The title is the entry's city name plus a fixed suffix, and the content wraps
                // total in a fixed phrase.
                titleText1.setText(item.getShareGiftInfoBean1().city_cn + "第一名");
                contentText1.setText("已成功邀请" + item.getShareGiftInfoBean1().total + "名小伙伴");
                mobileText1.setText(item.getShareGiftInfoBean1().mobile);
            }

            TextView titleText2 = (TextView) view.findViewById(R.id.title_text2);
            TextView mobileText2 = (TextView) view.findViewById(R.id.mobile_text2);
            TextView contentText2 = (TextView) view.findViewById(R.id.content_text2);
            if (null != item.getShareGiftInfoBean2()) {
                view.findViewById(R.id.contentLayout2).setVisibility(View.VISIBLE);
                titleText2.setText(item.getShareGiftInfoBean2().city_cn + "第一名");
                contentText2.setText("已成功邀请" + item.getShareGiftInfoBean2().total + "名小伙伴");
                mobileText2.setText(item.getShareGiftInfoBean2().mobile);
            } else {
                // Uses INVISIBLE rather than GONE, so the second slot still takes up space and
                // rows keep the same height.
                view.findViewById(R.id.contentLayout2).setVisibility(View.INVISIBLE);
            }

        }
    }
}
