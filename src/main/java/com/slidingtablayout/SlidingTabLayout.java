/*
 * A horizontal strip of inflated tabs bound to a ViewPager. setViewPager builds one equal-width
 * tab per title, gives the pager a fragment adapter and registers the strip for page changes.
 * currentTab is the shared state: updateTabs colours titles and subtitles and swaps icons from it,
 * and onDraw draws the indicator under the child at that index over a full-width underline.
 * setTitle1 fills only tabs that already exist, so it must run after setViewPager.
 */
package com.slidingtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.R;

import java.util.ArrayList;

/**
 * Tab strip for a ViewPager: each tab shows an icon, a title and a subtitle, the selected one in
 * its selected icon and colours with an indicator line under it. A tap on a tab turns the pager
 * there.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int textSelectColor;
    private final int textUnselectColor;
    private final int textSelectColor1;
    private final int textUnselectColor1;
    private final float textSize;
    private final float textSize1;

    private ViewPager viewPager;
    private int[] selectedIcons;
    private int[] unselectedIcons;
    private int currentTab;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Without this a LinearLayout skips onDraw, and neither the underline nor the indicator
        // would be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        indicatorPaint.setColor(a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor("#E8541E")));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_tl_indicator_height, (int) (2 * density));
        underlinePaint.setColor(a.getColor(R.styleable.SlidingTabLayout_tl_underline_color, Color.parseColor("#FFE5E5E5")));
        underlineHeight = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_tl_underline_height, (int) density);
        textSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#E8541E"));
        textUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#FF333333"));
        // Unless set, the selected subtitle colour falls back to the selected title colour.
        textSelectColor1 = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor1, textSelectColor);
        textUnselectColor1 = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor1, Color.parseColor("#FF999999"));
        // getDimension returns pixels, so the tabs later set these sizes with COMPLEX_UNIT_PX to
        // avoid scaling them twice.
        textSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 14 * density);
        textSize1 = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize1, 11 * density);
        a.recycle();
    }

    /**
     * One tab per title. The pager gets an adapter over the given fragments, kept by the given manager.
     */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentManager fm, final ArrayList<Fragment> fragments,
                             int[] selectedIcons, int[] unselectedIcons) {
        this.viewPager = vp;
        // getPageTitle indexes titles by page position, so titles must be at least as long as
        // fragments.
        vp.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        this.selectedIcons = selectedIcons;
        this.unselectedIcons = unselectedIcons;
        // Clears the tabs of any earlier call before building new ones.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Inflated without a parent, then added with width 0 and weight 1 so all tabs share
            // the width equally.
            View tab = inflate(getContext(), R.layout.layout_tab, null);
            TextView title = (TextView) tab.findViewById(R.id.tv_tab_title0);
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ((TextView) tab.findViewById(R.id.tv_tab_title1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning the pager makes it call onPageSelected, which moves the highlight;
                    // the click does not update the tabs itself.
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Removing first keeps a repeated call from registering this strip twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        // Takes the pager's current page so the highlight matches it from the start.
        currentTab = vp.getCurrentItem();
        updateTabs();
    }

    /**
     * The subtitles under the titles, in tab order.
     */
    public void setTitle1(String[] subtitles) {
        // Stops at the smaller of the tab count and the subtitle count, so extra entries are
        // ignored.
        for (int i = 0; i < getChildCount() && i < subtitles.length; i++) {
            ((TextView) getChildAt(i).findViewById(R.id.tv_tab_title1)).setText(subtitles[i]);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean selected = i == currentTab;
            ((TextView) tab.findViewById(R.id.tv_tab_title0)).setTextColor(selected ? textSelectColor : textUnselectColor);
            ((TextView) tab.findViewById(R.id.tv_tab_title1)).setTextColor(selected ? textSelectColor1 : textUnselectColor1);
            int[] icons = selected ? selectedIcons : unselectedIcons;
            // A missing icon array, or one shorter than the tab count, leaves that tab's icon as
            // inflated.
            if (icons != null && i < icons.length) {
                ((ImageView) tab.findViewById(R.id.iv_tab_title)).setImageResource(icons[i]);
            }
            // Sets the view's selected state, which drawables inside the tab that depend on
            // selection can follow.
            tab.setSelected(selected);
        }
        // Redraws so that onDraw moves the indicator.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // The underline spans the full width; the indicator, drawn after it, covers it under the
        // current tab.
        canvas.drawRect(0, height - underlineHeight, getWidth(), height, underlinePaint);
        // When there is no child at currentTab, for example before any tabs exist, no indicator is
        // drawn.
        View tab = getChildAt(currentTab);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // After setup this is the only place the tab changes, so the highlight jumps when a page
        // is selected, not during a swipe.
        currentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
