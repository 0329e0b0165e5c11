/*
 * Backs a sectioned city picker list in which a row is either one city or a single row holding a
 * grid of hot cities. Each row's section key is "热" for a row with a non-empty hot list, "#" for a
 * city with no pinyin, and otherwise the upper-cased pinyin. Its first character is the section
 * letter. The static factory sets up two shared comparators and sorts the list, so hot rows come
 * first, "#" rows come last and each letter's rows sit together. Binding, section lookup and the
 * section index all rely on that order. City taps from the hot grid go to the listener supplied at
 * creation.
 */
package com.ralsanex.calculator.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.home.ui.SwitchCityActivity;
import com.ralsanex.calculator.lib.adapter.BaseListAdapter;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * 城市列表的适配器
 */

public class CityAdapter extends BaseListAdapter<CityBean> {

    /**
     * May be null, in which case hot-grid taps do nothing.
     */
    private SwitchCityActivity.OnCityClickListener listener;

    /**
     * Static and reassigned on every create call, so all instances share the comparator from the
     * latest call; setItems relies on it having been set.
     */
    private static Comparator<CityBean> cityComparator;

    private static Comparator<String> sectionComparator;

    /**
     * Private, so create is the only way to get an instance, which guarantees the comparators
     * exist before setItems can run.
     */
    private CityAdapter(Context context, List<CityBean> items, SwitchCityActivity.OnCityClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    public static CityAdapter create(Context context, List<CityBean> list, SwitchCityActivity.OnCityClickListener listener) {
        cityComparator = new Comparator<CityBean>() {
            @Override
            public int compare(CityBean o1, CityBean o2) {
                String key1 = getSectionKey(o1);
                String key2 = getSectionKey(o2);
                // Equal keys tie; else if key2 is hot or key1 is "#", o1 goes after o2; if key1 is hot or key2 is "#",
                // o1 goes first; otherwise plain string order, e.g. "BEIJING" before "SHANGHAI".
                if (key1.equals(key2)) {
                    return 0;
                }
                if (!"热".equals(key2) && !"#".equals(key1)) {
                    if (!"热".equals(key1) && !"#".equals(key2)) {
                        return key1.compareTo(key2);
                    } else {
                        return -1;
                    }
                } else {
                    return 1;
                }
            }
        };

        // Same ordering as cityComparator, applied to section letters for the TreeSet in
        // getSections.
        sectionComparator = new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                if (key1.equals(key2)) {
                    return 0;
                }
                if (!"热".equals(key2) && !"#".equals(key1)) {
                    if (!"热".equals(key1) && !"#".equals(key2)) {
                        return key1.compareTo(key2);
                    } else {
                        return -1;
                    }
                } else {
                    return 1;
                }
            }

        };

        // Sorts the caller's list in place, so the caller's list is reordered too.
        if (EmptyChecks.isNotEmpty(list)) {
            Collections.sort(list, cityComparator);
        }
        return new CityAdapter(context, list, listener);
    }

    /**
     * Never returns an empty string, so the substring in getSectionForPosition always has a first
     * character.
     */
    private static String getSectionKey(CityBean cityBean) {
        if (EmptyChecks.isNotEmpty(cityBean.getHotList())) {
            return "热";
        } else {
            return EmptyChecks.isEmpty(cityBean.getCity_py()) ? "#" : cityBean.getCity_py().toUpperCase();
        }
    }

    /**
     * Linear scan that returns the first row whose section letter matches, ignoring case, or -1 if
     * none does. Because rows are sorted, that first row is where the section header belongs.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < items.size(); i++) {
            if (getSectionForPosition(i).equalsIgnoreCase(section)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses only the first character of the full key: a row keyed "BEIJING" yields "B", and a hot
     * row yields "热".
     */
    public String getSectionForPosition(int position) {
        return getSectionKey(items.get(position)).substring(0, 1);
    }

    @Override
    public void bindViewHolder(ViewHolder vh, final CityBean item, ViewGroup parent, int position, int itemType) {
        // The view type is an enum ordinal, as produced by getItemViewType.
        final CityItemType type = CityItemType.values()[itemType];
        switch (type) {
            case NORMAL_CITY:
                final NormalCityHolder holder1 = (NormalCityHolder) vh;
                holder1.cityText.setText(item.getCity_cn());
                // The header shows only on the first row of its section. With rows [hot, BAODING,
                // BEIJING], position 2 maps to "B", whose first row is 1, so its header is hidden.
                if (position == getPositionForSection(getSectionForPosition(position))) {
                    holder1.sectionText.setVisibility(View.VISIBLE);
                    holder1.sectionText.setText(getSectionForPosition(position));
                } else {
                    holder1.sectionText.setVisibility(View.GONE);
                }
                break;
            case HOT_CITY_GRID:
                final HotCityGridHolder holder2 = (HotCityGridHolder) vh;
                // A new grid adapter is built on every bind, so a recycled holder always shows the
                // current item's hot list.
                holder2.hotGrid.setAdapter(new HotCityAdapter(context, item.getHotList()));
                holder2.hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null) {
                            // The grid position indexes the same hot list that the grid adapter
                            // displays.
                            listener.onCityClick(item.getHotList().get(position));
                        }
                    }
                });
                if (position == getPositionForSection(getSectionForPosition(position))) {
                    holder2.sectionText.setVisibility(View.VISIBLE);
                    // The hot section shows a string resource as its header rather than the raw
                    // "热" key.
                    holder2.sectionText.setText(R.string.hot_city);
                } else {
                    holder2.sectionText.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int itemType) {
        ViewHolder holder = null;
        switch (CityItemType.values()[itemType]) {
            case NORMAL_CITY:
                holder = new NormalCityHolder(inflater, CityItemType.NORMAL_CITY.getLayoutId(), parent);
                break;
            case HOT_CITY_GRID:
                holder = new HotCityGridHolder(inflater, CityItemType.HOT_CITY_GRID.getLayoutId(), parent);
                break;
        }
        return holder;
    }

    @Override
    public void setItems(List<CityBean> list) {
        Collections.sort(list, cityComparator);
        super.setItems(list);
    }

    /**
     * The TreeSet removes duplicate letters and orders them hot first and "#" last, for example
     * ["热", "A", "B", "#"].
     */
    public String[] getSections() {
        TreeSet<String> sections = new TreeSet<>(sectionComparator);
        for (int i = 0; i < getCount(); i++) {
            sections.add(getSectionForPosition(i));
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with isEnabled and with the CityItemType ordinals, because createViewHolder
        // and bindViewHolder cast holders by this value.
        return (EmptyChecks.isNotEmpty(items.get(position).getHotList()))
                ? CityItemType.HOT_CITY_GRID.ordinal() : CityItemType.NORMAL_CITY.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the ordinal range returned by getItemViewType.
        return CityItemType.values().length;
    }

    @Override
    public boolean isEnabled(int position) {
        // Hot-grid rows are disabled, so tapping them does not fire the list's item click; those
        // taps are handled by the grid's own listener.
        return EmptyChecks.isEmpty(items.get(position).getHotList());
    }

    /**
     * Each constant's ordinal serves as the list view type, and each carries the layout inflated
     * for that type.
     */
    public enum CityItemType {
        HOT_CITY_GRID(R.layout.item_hot_city_grid),
        NORMAL_CITY(R.layout.item_normal_city);

        private int layoutId;

        CityItemType(int layoutId) {
            this.layoutId = layoutId;
        }

        public int getLayoutId() {
            return layoutId;
        }
    }

    static class NormalCityHolder extends ViewHolder {

        private TextView sectionText;
        private TextView cityText;

        public NormalCityHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            sectionText = (TextView) StatusBarUtil.findView(getItemView(), R.id.tv_section);
            cityText = (TextView) StatusBarUtil.findView(getItemView(), R.id.tv_city_name);
        }
    }

    static class HotCityGridHolder extends ViewHolder {

        private TextView sectionText;
        private GridView hotGrid;

        public HotCityGridHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
            super(inflater, layoutResId, parent);
            sectionText = (TextView) StatusBarUtil.findView(getItemView(), R.id.tv_section);
            hotGrid = (GridView) StatusBarUtil.findView(getItemView(), R.id.gv_hot_city);
        }
    }
}
