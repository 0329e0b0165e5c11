/*
 * Lists the hot lines of a LookHouseTeamHotLine, each row showing a cover image, title,
 * introduction and signup count. The adapter keeps the bean's info list and reads rows from it;
 * setHotLine swaps the bean and list without redrawing.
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
import com.ralsanex.calculator.houseservice.bean.LookHouseTeamHotLine;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;

import java.util.List;

public class LookHouseHotLineAdapter extends BaseAdapter {
    private Context context;
    private LookHouseTeamHotLine hotLine;
    private List<LookHouseTeamHotLine.InfoBean> infos;
    private LayoutInflater inflater;

    /**
     * hotLine must be non-null because its info list is read at once, and that list must be
     * non-null for getCount.
     */
    public LookHouseHotLineAdapter(Context context, LookHouseTeamHotLine hotLine) {
        this.context = context;
        this.hotLine = hotLine;
        infos = hotLine.getInfo();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the source but does not notify; the caller has to call notifyDataSetChanged for the
     * list to redraw.
     */
    public void setHotLine(LookHouseTeamHotLine hotLine) {
        this.hotLine = hotLine;
        infos = hotLine.getInfo();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a missing row is inflated; a recycled row is reused and its child views are looked
        // up again through ViewFinder on every bind.
        if (view == null) {
            view = inflater.inflate(R.layout.lookhouse_hot_line_item, null);
        }
        // Every field is filled from the bean at this position; the signup count is followed by a
        // space and a fixed suffix.
        LookHouseTeamHotLine.InfoBean bean = infos.get(position);

        ImageView cover = (ImageView) ViewFinder.findView(view, R.id.look_house_hot_line_cover);
        // The same drawable resource is passed for both placeholder arguments.
        ImageLoaderUtil.displayWithPlaceholders(cover, bean.getCover(),
                R.mipmap.ic_new_house_list_top_fail,
                R.mipmap.ic_new_house_list_top_fail);
        ((TextView) ViewFinder.findView(view, R.id.look_house_hot_line_title)).setText(bean.getTitle());
        ((TextView) ViewFinder.findView(view, R.id.look_house_hot_line_introduce)).setText(bean.getIntroduce());
        ((TextView) ViewFinder.findView(view, R.id.look_house_hot_line_signup_unum)).setText(bean.getSignup_unum() + " " + "人报名");

        return view;
    }
}
