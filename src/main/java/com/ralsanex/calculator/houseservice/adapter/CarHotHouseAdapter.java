/*
 * Adapter for a two-column grid of ranked houses. The constructor works out one cell size from the
 * screen width and keeps it in two shared layout-param objects. getView reuses the recycled row if
 * there is one. It then fills the row from the house at that position: a rank badge, the booking
 * count, the name, a price whose first number is enlarged and coloured, and the address, plus an
 * image loaded from a URL or a fixed fallback. Finally it applies the shared sizes to the image
 * and to the row.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.CarSearchHouseEntry;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarHotHouseAdapter extends BaseAdapter {
    private List<CarSearchHouseEntry.CarSearchHouse> houses;
    private LayoutInflater inflater;
    private Context context;
    private RelativeLayout.LayoutParams itemParams;
    private AbsListView.LayoutParams itemListParams;

    public CarHotHouseAdapter(Context context, List<CarSearchHouseEntry.CarSearchHouse> houses) {
        this.houses = houses;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Subtracts three 15dp gaps from the screen width and halves the rest to get a two-column
        // cell width. For example, at width 1080 and density 3, 15dp is 45px, 45*3=135, and
        // (1080-135)/2 = 472.
        int cellWidth = (LejuApplication.screenWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()) * 3) / 2;
        // The image height keeps a 165:123 width-to-height ratio with integer division, so a width
        // of 472 gives 472*123/165 = 351.
        itemParams = new RelativeLayout.LayoutParams(cellWidth, cellWidth * 123 / 165);
        itemListParams = new AbsListView.LayoutParams(cellWidth, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Styles only the first run of digits in the price, in 18sp orange. For "12000元/㎡" that is the
     * range 0 to 5. If the string has no digits, the whole string gets the style. On an empty or
     * null price it returns at once, leaving the view's text as it was.
     */
    private void highlightFirstNumber(String price, TextView priceView) {
        if (TextUtils.isEmpty(price)) return;
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(price);
        // The 18sp size is converted to pixels because AbsoluteSizeSpan takes pixels here.
        int start = 0, end = price.length(), textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        // If no match is found, start and end keep their defaults of 0 and the length, so the
        // spans cover the whole text.
        if (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
        }
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4301")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannableString);
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated only when there is no recycled view; otherwise every field below
        // overwrites the recycled row's old content.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.look_house_car_hot_item_layout, null);
        }
        CarSearchHouseEntry.CarSearchHouse house = houses.get(position);
        TextView indesView = (TextView) ViewFinder.findView(convertView, R.id.item_index);
        // The badge shows a 1-based rank: position 0 shows "1".
        indesView.setText("" + (position + 1));
        // Positions 0 to 2 (ranks 1 to 3) get the solid badge colour and all later ranks get the
        // translucent one.
        if (position < 3) {
            indesView.setBackgroundColor(Color.parseColor("#ff4200"));
        } else {
            indesView.setBackgroundColor(Color.parseColor("#4c000000"));
        }
        ((TextView) ViewFinder.findView(convertView, R.id.car_order_count)).setText(house.getCar_order_count() + "人约过");
        ((TextView) ViewFinder.findView(convertView, R.id.car_hout_house_item_name)).setText(house.getName());
        TextView pricView = (TextView) ViewFinder.findView(convertView, R.id.car_hot_house_price);
        // The raw text is set before styling because highlightFirstNumber returns early on an
        // empty price; without this a recycled row would keep the previous house's price.
        pricView.setText(house.getPrice_display());
        highlightFirstNumber(house.getPrice_display(), pricView);
        ((TextView) ViewFinder.findView(convertView, R.id.car_hot_house_price_unit)).setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(convertView, R.id.car_hot_house_saleaddress)).setText(house.getAddress());

        ImageView iconView = (ImageView) ViewFinder.findView(convertView, R.id.look_house_car_hot_item_icon);
        // With no picture URL a fixed image is shown. Otherwise the loader shows the fail image
        // both while loading and on error.
        if (EmptyChecks.isEmpty(house.getPic_s320())) {
            iconView.setImageResource(R.mipmap.ic_new_house_list_top_select);
        } else {
            ImageLoaderUtil.displayWithPlaceholders(iconView, house.getPic_s320(), R.mipmap.ic_new_house_list_top_fail, R.mipmap.ic_new_house_list_top_fail);
        }

        // The same two LayoutParams instances are given to every row and image, so every cell has
        // identical dimensions.
        iconView.setLayoutParams(itemParams);
        convertView.setLayoutParams(itemListParams);
        return convertView;
    }
}
