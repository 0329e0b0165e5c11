/*
 * Binds house entries into a list with four row kinds, chosen per item from its flag fields.
 * getItemViewType returns an enum ordinal; createViewHolder and bindViewHolder both map that
 * number back through ItemType.values(). Pinned "top" rows use TopHolder, with three images, a
 * bordered type label and phone and car buttons. The other three kinds share NormalHolder with
 * different layouts. After the kind-specific part, every row gets the common name, average price,
 * price-trend indicator and up to three feature icons, through HouseHolder, which both holders
 * extend. The click listeners are fields, so replacing them later affects rows already bound.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.ui.BorderTextView;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfo;
import com.ralsanex.calculator.lib.adapter.BaseListAdapter;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class NewHouseInfoAdapter extends BaseListAdapter<NewHouseInfo> {
    private OnItemClickListener phoneListener;
    private OnItemClickListener askListener;
    private OnItemClickListener carListener;
    /**
     * Matches the three icon slots in HouseHolder; bindTopIcons stops adding icons once this many
     * are chosen.
     */
    private static int MAX_ICON_COUNT = 3;
    /**
     * Values compared against the equan field to choose one icon or the other.
     */
    private static String HUI_FLAG = "1";
    private static String QUAN_FLAG = "2";
    /**
     * The terminal code that must appear in car_support_terminal for the car feature to count as
     * supported.
     */
    private static String CAR_TERMINAL_FLAG = "5";

    public NewHouseInfoAdapter(Context context, List<NewHouseInfo> houseInfoList
            , OnItemClickListener phoneListener, OnItemClickListener askListener, OnItemClickListener carListener) {
        super(context, houseInfoList);
        this.phoneListener = phoneListener;
        this.askListener = askListener;
        this.carListener = carListener;
    }

    /**
     * A missing URL shows a fixed image; otherwise the loader uses the fail image as both its
     * placeholder and its error image.
     */
    private void setTopImage(ImageView imageView, String url) {
        if (EmptyChecks.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_new_house_list_top_select);
        } else {
            ImageLoaderUtil.displayWithPlaceholders(imageView, url, R.mipmap.ic_new_house_list_top_fail, R.mipmap.ic_new_house_list_top_fail);
        }
    }

    /**
     * The label is hidden when the type name is empty. Colours arrive with a "0x" prefix that is
     * rewritten for Color.parseColor, so "0xFF4301" becomes "#FF4301". An empty colour leaves the
     * view's current colour in place.
     */
    private void bindTypeName(BorderTextView borderTextView, String typeName, String bordercolor, String textColorString) {
        borderTextView.setVisibility(EmptyChecks.isNotEmpty(typeName) ? View.VISIBLE : View.GONE);
        borderTextView.setText(typeName);
        if (EmptyChecks.isNotEmpty(bordercolor)) {
            borderTextView.setBorderColor(Color.parseColor(bordercolor.replace("0x", "#")));
        }
        if (EmptyChecks.isNotEmpty(textColorString)) {
            borderTextView.setTextColor(Color.parseColor(textColorString.replace("0x", "#")));
        }
    }

    /**
     * Hides all three slots, then collects icons in priority order: car, group, 91, hui or quan,
     * prize, stopping at three. It shows only as many slots as icons were chosen. For example, car
     * "1", kft "1", proj121 "0", equan "2" and wx "1" give car, group and quan; the prize icon is
     * dropped because the list is already full.
     */
    private void bindTopIcons(NewHouseInfo houseInfo, HouseHolder holder) {
        ImageView[] imageViews = {holder.image1, holder.image2, holder.image3};
        List<Integer> drawableIndex = new ArrayList<>();
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.GONE);
        }
        //车
        addIconIfFlagged(drawableIndex, getCarSupportFlag(houseInfo), R.mipmap.icon_newhouse_di);
        //团
        addIconIfFlagged(drawableIndex, houseInfo.kft, R.mipmap.icon_newhouse_list_tuan);
        //91
        addIconIfFlagged(drawableIndex, houseInfo.proj121, R.mipmap.icon_newhouse_list_91);
        //惠/券
        if (drawableIndex.size() != MAX_ICON_COUNT && HUI_FLAG.equals(houseInfo.equan)) {
            drawableIndex.add(R.mipmap.icon_newhouse_list_hui);
        } else if (drawableIndex.size() != MAX_ICON_COUNT && QUAN_FLAG.equals(houseInfo.equan)) {
            drawableIndex.add(R.mipmap.icon_newhouse_quan);
        }
        //奖
        addIconIfFlagged(drawableIndex, houseInfo.wx, R.mipmap.icon_newhouse_jiang);

        // The list holds at most MAX_ICON_COUNT entries, so the index always stays within the
        // three image views.
        for (int i = 0; i < drawableIndex.size(); i++) {
            imageViews[i].setVisibility(View.VISIBLE);
            imageViews[i].setImageResource(drawableIndex.get(i));
        }
    }

    /**
     * Adds the icon only when the flag is exactly "1" and fewer than three icons have been chosen.
     */
    private void addIconIfFlagged(List<Integer> drawableIndex, String flag, int drawableRes) {
        if (drawableIndex.size() != MAX_ICON_COUNT && "1".equals(flag)) {
            drawableIndex.add(drawableRes);
        }
    }

    /**
     * viewType must be an ordinal from getItemViewType (0 to 3), or values()[viewType] throws.
     * Only TOP builds a TopHolder; the other three kinds build a NormalHolder from their own
     * layouts.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        switch (ItemType.values()[viewType]) {
            case TOP: // 置顶
                viewHolder = new TopHolder(inflater, R.layout.activity_new_house_list_item_first, parent);
                break;
            case NORMAL: // 正常
                viewHolder = new NormalHolder(inflater, R.layout.activity_new_house_list_item, parent);
                break;
            case RECOMENDM: // 推荐
                viewHolder = new NormalHolder(inflater, R.layout.activity_new_house_list_recommend_item, parent);
                break;
            case CNXH:
                viewHolder = new NormalHolder(inflater, R.layout.activity_new_house_list_cnxh_item, parent);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return viewHolder;
    }

    /**
     * Returns "1" only if support_car is not "0" and the comma-separated terminal list holds an
     * exact "5". For example, "1,5" gives "1", but "1, 5" gives "0" because the piece is " 5".
     */
    public String getCarSupportFlag(NewHouseInfo houseInfo) {
        if ("0".equals(houseInfo.support_car)) return "0";
        if (EmptyChecks.isEmpty(houseInfo.car_support_terminal)) return "0";
        String[] supportTerminals = houseInfo.car_support_terminal.split(",");
        // A string made only of commas, such as ",", splits into an empty array and lands here.
        if (EmptyChecks.isEmpty(supportTerminals)) return "0";
        for (String terminal : supportTerminals) {
            if (CAR_TERMINAL_FLAG.equals(terminal)) return "1";
        }
        return "0";
    }

    public void setPhoneListener(OnItemClickListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public void setCarListener(OnItemClickListener carListener) {
        this.carListener = carListener;

    }

    /**
     * The kind-specific section runs first; the shared fields below then apply to every kind.
     */
    @Override
    public void bindViewHolder(ViewHolder holder, final NewHouseInfo info, ViewGroup parent, final int position, int viewType) {
        ItemType itemType = ItemType.values()[viewType];
        switch (itemType) {
            case CNXH:
            case RECOMENDM:
            case NORMAL: // 列表
                // Feature flags count as set only when they equal "1".
                String flagExist = "1";
                NormalHolder hHolder = (NormalHolder) holder;
                setTopImage(hHolder.imageView, info.pic_s);
                StatusBarUtil.setText(hHolder.saleTextView, info.salestate);
                hHolder.vrIcon.setVisibility(flagExist.equals(info.vr_video_exist) ? View.VISIBLE : View.GONE);
                hHolder.videoIcon.setVisibility(flagExist.equals(info.video_exist) ? View.VISIBLE : View.GONE);
                // The state icon is hidden on every bind, whatever the data.
                hHolder.stateIcon.setVisibility(View.GONE);
                hHolder.youxuanIcon.setVisibility(flagExist.equals(info.is_first_choice) ? View.VISIBLE : View.GONE);
                StatusBarUtil.setText(hHolder.districtView, info.district);
                StatusBarUtil.setText(hHolder.houseTypeView, info.main_housetype);
                break;
            case TOP: // 置顶
                TopHolder topHolder = (TopHolder) holder;
                setTopImage(topHolder.topImage1, info.pic_s);
                setTopImage(topHolder.topImage2, info.pic2);
                setTopImage(topHolder.topImage3, info.pic3);
                topHolder.descView.setText(info.desc);
                bindTypeName(topHolder.typeNameView, info.type_name, info.bordercolor, info.textcolor);
                // The phone button appears only when tel400 is non-empty. Its click reads the
                // phoneListener field at click time, so a listener set later through
                // setPhoneListener is used.
                if (EmptyChecks.isNotEmpty(info.tel400)) {
                    topHolder.phoneLayout.setVisibility(View.VISIBLE);
                    topHolder.phoneLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (null != phoneListener) phoneListener.onItemClick(position, info);
                        }
                    });
                } else {
                    topHolder.phoneLayout.setVisibility(View.GONE);
                }

                // The ask button is hidden on every top row.
                topHolder.askLayout.setVisibility(View.GONE);
                // The car button follows getCarSupportFlag, the same rule that adds the car icon
                // in bindTopIcons.
                if ("1".equals(getCarSupportFlag(info))) {
                    topHolder.carLayout.setVisibility(View.VISIBLE);
                    topHolder.carLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != carListener) carListener.onItemClick(position, info);
                        }
                    });
                } else {
                    topHolder.carLayout.setVisibility(View.GONE);
                }
                break;
        }
        // This cast holds for every kind because TopHolder and NormalHolder both extend
        // HouseHolder.
        HouseHolder mHolder = (HouseHolder) holder;
        mHolder.nameView.setText(info.name);
        mHolder.avePriceView.setText(info.price_avg);
        // Only the exact texts of RISE and DECLINE give a visible indicator; any other text,
        // including null, maps to NONE. For NONE the view is hidden and its drawable cleared, so a
        // recycled row does not keep an old arrow.
        TrendState trendState = TrendState.fromText(info.price_trend);
        if (TrendState.NONE.equals(trendState)) {
            mHolder.riseOrDownView.setVisibility(View.GONE);
            mHolder.riseOrDownView.setText(info.price_trend);
            mHolder.riseOrDownView.setCompoundDrawables(null, null, null, null);
        } else {
            mHolder.riseOrDownView.setVisibility(View.VISIBLE);
            mHolder.riseOrDownView.setTextColor(Color.parseColor(trendState.colorHex));
            mHolder.riseOrDownView.setText(info.price_rate);
            Drawable drawable = context.getResources().getDrawable(trendState.iconRes);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // intrinsic minimum size; without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mHolder.riseOrDownView.setCompoundDrawables(drawable, null, null, null);
        }
        bindTopIcons(info, (HouseHolder) holder);
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the flags in priority order: is_top, then isRecommendTop, then isCNXHTop, else
        // NORMAL. An item with both is_top and isRecommendTop set to "1" becomes TOP.
        return "1".equals(items.get(position).is_top) ? ItemType.TOP.ordinal() : "1".equals(items.get(position).isRecommendTop) ? ItemType.RECOMENDM.ordinal() : "1".equals(items.get(position).isCNXHTop) ? ItemType.CNXH.ordinal() : ItemType.NORMAL.ordinal();
    }

    /**
     * The declaration order defines the view-type numbers, and both getItemViewType and
     * createViewHolder depend on it.
     */
    private enum ItemType {TOP, NORMAL, RECOMENDM, CNXH}

    /**
     * Each trend carries its matching text, arrow icon and colour. NONE has empty text, no icon
     * and no colour.
     */
    private enum TrendState {
        RISE("上涨", R.mipmap.icon_rise, "#FF4301"), DECLINE("下跌", R.mipmap.icon_down, "#2dd38b"), NONE("", 0, "");
        public String text;
        public int iconRes;
        public String colorHex;

        TrendState(String text, int iconRes, String colorHex) {
            this.text = text;
            this.iconRes = iconRes;
            this.colorHex = colorHex;
        }

        /**
         * Compares the input against each constant's text in order. Null matches none and falls
         * through to NONE; an empty string matches NONE directly.
         */
        public static TrendState fromText(String text) {
            TrendState[] values = values();
            for (TrendState value : values) {
                if (value.text.equals(text)) return value;
            }
            return NONE;
        }
    }

    /**
     * View references used only by the list, recommend and CNXH layouts; all three layouts are
     * bound through this holder.
     */
    public static class NormalHolder extends HouseHolder {
        public TextView districtView;
        public TextView houseTypeView;
        public ImageView youxuanIcon;
        public TextView saleTextView;
        public ImageView imageView;
        public ImageView stateIcon;
        public ImageView videoIcon;
        public ImageView vrIcon;

        public NormalHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            districtView = (TextView) getItemView().findViewById(R.id.district_name);
            houseTypeView = (TextView) getItemView().findViewById(R.id.house_type);
            youxuanIcon = (ImageView) getItemView().findViewById(R.id.youxuan);
            saleTextView = (TextView) getItemView().findViewById(R.id.saletext_newhouse);
            imageView = (ImageView) getItemView().findViewById(R.id.image);
            stateIcon = (ImageView) getItemView().findViewById(R.id.image_newhouse_state);
            videoIcon = (ImageView) getItemView().findViewById(R.id.image_newhouse_video);
            vrIcon = (ImageView) getItemView().findViewById(R.id.image_newhouse_vr);
        }
    }

    /**
     * Views shared by every row kind, so every layout used by createViewHolder must contain these
     * ids.
     */
    public static class HouseHolder extends ViewHolder {
        public TextView nameView;
        public TextView avePriceView;
        public TextView riseOrDownView;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        public HouseHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            nameView = (TextView) getItemView().findViewById(R.id.house_name);
            image1 = (ImageView) getItemView().findViewById(R.id.adapter_list_imageView_activity1);
            image2 = (ImageView) getItemView().findViewById(R.id.adapter_list_imageView_activity2);
            image3 = (ImageView) getItemView().findViewById(R.id.adapter_list_imageView_activity3);
            avePriceView = (TextView) getItemView().findViewById(R.id.aveprice);
            riseOrDownView = (TextView) getItemView().findViewById(R.id.rise_or_down);
        }
    }

    /**
     * Views present only in the pinned top layout.
     */
    public static class TopHolder extends HouseHolder {
        public LinearLayout phoneLayout;
        public RelativeLayout askLayout;
        public RelativeLayout carLayout;
        public ImageView topImage1;
        public ImageView topImage2;
        public ImageView topImage3;
        public TextView descView;

        public BorderTextView typeNameView;

        public TopHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            phoneLayout = (LinearLayout) getItemView().findViewById(R.id.adapter_list_top_ll_phone);
            askLayout = (RelativeLayout) getItemView().findViewById(R.id.adapter_list_top_ll_ask);
            carLayout = (RelativeLayout) getItemView().findViewById(R.id.adapter_list_top_ll_car);
            topImage1 = (ImageView) getItemView().findViewById(R.id.adapter_list_top_image1);
            topImage2 = (ImageView) getItemView().findViewById(R.id.adapter_list_top_image2);
            topImage3 = (ImageView) getItemView().findViewById(R.id.adapter_list_top_image3);
            descView = (TextView) getItemView().findViewById(R.id.tv_desc);
            typeNameView = (BorderTextView) getItemView().findViewById(R.id.tv_type_name);
        }
    }

    /**
     * Receives the adapter position and the bound item when a row's phone or car button is
     * clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, NewHouseInfo newHouseInfo);
    }

}
