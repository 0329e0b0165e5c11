/*
 * Shows a swipeable two-page screen whose pages are CondoTourFragment instances, one per
 * CondoTourTab constant, kept in step with a radio group. initView links the radio group and the
 * ViewPager in both directions: checking a button moves the pager, and selecting a page checks its
 * button. TourPagerAdapter builds every page once in its constructor and reuses any fragment the
 * FragmentManager already holds. The back view closes the activity.
 */
package com.ralsanex.calculator.mine.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;

import java.util.List;

public class CondoTourActivity extends BaseActivity {
    private ViewPager viewPager;

    /**
     * Each constant ties a page position to its radio button id, a tag string and the fragment
     * class. The position must equal the ordinal, because onPageSelected looks a tab up by
     * indexing values() with the page position.
     */
    enum CondoTourTab {
        APPROACHING(0, R.id.rb_approach, "default", CondoTourFragment.class),
        EXPIRED(1, R.id.rb_expired, "end", CondoTourFragment.class);
        public final int position;
        public final int buttonId;
        public final String tag;
        public final Class<? extends CondoTourFragment> fragmentClass;

        CondoTourTab(int position, int buttonId, String tag, Class<? extends CondoTourFragment> cls) {
            this.position = position;
            this.buttonId = buttonId;
            this.tag = tag;
            this.fragmentClass = cls;
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_tab_layout;
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected void initView() {
        ((RadioGroup) findViewById(R.id.rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked button to its page, so checking rb_expired selects page 1.
                viewPager.setCurrentItem(getPositionForId(checkedId));
            }
        });
        // The field is set after the radio listener is registered, which is fine because that
        // listener reads it only when a button is later checked.
        viewPager = ((ViewPager) findViewById(R.id.container));
        TourPagerAdapter adapter = new TourPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A swipe checks the matching radio button, so the tabs follow the page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioGroup) findViewById(R.id.rg)).check(CondoTourTab.values()[position].buttonId);
            }
        });
        findViewById(R.id._back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Scans the constants in order and returns -1 when no tab owns the id.
     */
    private int getPositionForId(int checkedId) {
        for (CondoTourTab tab : CondoTourTab.values()) {
            if (tab.buttonId == checkedId) {
                return tab.position;
            }
        }
        return -1;
    }

    class TourPagerAdapter extends FragmentPagerAdapter {
        /**
         * Keyed by tab position and sized to the number of tabs.
         */
        SparseArray<CondoTourFragment> fragments = new SparseArray<>(CondoTourTab.values().length);

        public TourPagerAdapter(FragmentManager fm) {
            super(fm);
            for (CondoTourTab tab : CondoTourTab.values()) {
                // Reuse a fragment already held by the fragment manager, if any
                List<Fragment> fs = fm.getFragments();
                CondoTourFragment cf = null;
                if (fs != null) {
                    for (Fragment f : fs) {
                        // FragmentPagerAdapter tags its pages "android:switcher:<view
                        // id>:<position>", so a fragment restored for position 1 is found here and
                        // reused rather than duplicated.
                        if (f.getClass() == tab.fragmentClass
                                && ("android:switcher:" + R.id.container + ":" + tab.position).equals(f.getTag())) {
                            cf = (CondoTourFragment) f;
                            break;
                        }
                    }
                }
                if (cf == null) {
                    cf = new CondoTourFragment();
                }
                // Runs for both new and reused fragments, so every page knows its tab.
                cf.setTab(tab);
                fragments.put(tab.position, cf);
            }
        }

        @Override
        public int getCount() {
            return CondoTourTab.values().length;
        }

        @Override
        public Fragment getItem(int position) {
            if (position < 0 || position > CondoTourTab.values().length) {
                return null;
            }
            // Returns the prebuilt fragment instead of creating one per call.
            return fragments.get(position);
        }
    }
}
