/*
 * Shows a two-page screen that switches between a LookHouseCarFragment page and a
 * LookHouseMapFragment page through two tab buttons. init reads the starting page from the
 * come_flag extra, which is 0 when absent, and initView builds the DetailInfoViewPager, attaches
 * the adapter and calls switchTab. Page selection and switchTab both pass through updateTabs,
 * which looks up the tab views, binds their click listeners and restyles them, so the tab buttons
 * first get listeners when switchTab runs. onClick handles back and the two tab buttons.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.view.DetailInfoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 找房/看房页面
 */
public class LookFindHouseActivity extends BaseActivity {
    private TextView carTextView;
    private TextView houseTextView;
    private ImageView carIcon;
    private ImageView houseBusIcon;
    private View carButton;
    private View houseBusButton;
    /**
     * Set from come_flag and by switchTab; page changes from taps or swipes do not update it.
     */
    public int currentTab = 0;
    private DetailInfoViewPager viewPager;
    /**
     * Pages in pager order, read directly by LookFindPagerAdapter.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_look_find_house;
    }

    @Override
    protected void init() {
        // Example: come_flag 1 opens the map page; a missing extra gives 0, the car page.
        currentTab = getIntent().getIntExtra("come_flag", 0);
        initView();
    }

    @Override
    protected void initView() {
        findViewById(R.id._back).setOnClickListener(this);
        viewPager = (DetailInfoViewPager) findViewById(R.id.pager);
        viewPager.setNoScroll(true);
        LookHouseCarFragment lookHouseCarFragment = new LookHouseCarFragment();
        fragments.add(lookHouseCarFragment);
        LookHouseMapFragment lookHouseMapFragment = new LookHouseMapFragment();
        fragments.add(lookHouseMapFragment);
        LookFindPagerAdapter lookFindPagerAdapter = new LookFindPagerAdapter(this, fragments, getSupportFragmentManager());
        viewPager.setAdapter(lookFindPagerAdapter);
        // A limit equal to the page count (2) keeps both pages alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Applies the come_flag page and the first tab styling, and gives the tab buttons their
        // click listeners.
        switchTab(currentTab);
    }

    /**
     * The parameter shadows the currentTab field, which this method never changes. Views are
     * looked up and listeners rebound on each call; values other than 0 or 1 still bind listeners
     * but leave the styling unchanged.
     */
    private void updateTabs(int currentTab) {
        carTextView = (TextView) findViewById(R.id.car_text);
        houseTextView = (TextView) findViewById(R.id.look_house_text);
        carIcon = (ImageView) findViewById(R.id.look_car_icon);
        houseBusIcon = (ImageView) findViewById(R.id.look_house_bus_icon);
        carButton = findViewById(R.id.look_car_btn);
        carButton.setOnClickListener(this);
        houseBusButton = findViewById(R.id.look_house_bus_btn);
        houseBusButton.setOnClickListener(this);
        switch (currentTab) {
            case 0:
                carButton.setBackgroundResource(R.drawable.mine_collect_title_bg);
                carIcon.setImageResource(R.mipmap.look_car_icon_f);
                carTextView.setTextColor(Color.parseColor("#ffffff"));
                houseBusButton.setBackgroundResource(R.drawable.mine_collect_title_white_bg);
                houseBusIcon.setImageResource(R.mipmap.look_house_bus_icon_d);
                houseTextView.setTextColor(Color.parseColor("#9EB5FF"));
                break;
            case 1:
                carButton.setBackgroundResource(R.drawable.mine_collect_title_white_bg);
                carIcon.setImageResource(R.mipmap.look_car_icon_d);
                carTextView.setTextColor(Color.parseColor("#9EB5FF"));
                houseBusButton.setBackgroundResource(R.drawable.mine_collect_title_bg);
                houseBusIcon.setImageResource(R.mipmap.look_house_bus_icon_f);
                houseTextView.setTextColor(Color.parseColor("#ffffff"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.look_car_btn:
                // setCurrentItem fires onPageSelected when the page changes, which restyles the
                // tabs.
                viewPager.setCurrentItem(0);
                break;
            case R.id.look_house_bus_btn:
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    /**
     * Records the tab in currentTab, moves the pager and restyles. updateTabs is called directly
     * because onPageSelected fires only when the page actually changes, for example when the start
     * tab is already 0.
     */
    public void switchTab(int tab) {
        currentTab = tab;
        viewPager.setCurrentItem(currentTab);
        updateTabs(currentTab);
    }

    /**
     * Serves pages from the enclosing activity's fragments list; getItem and getCount read it on
     * each call.
     */
    class LookFindPagerAdapter extends FragmentPagerAdapter {

        public LookFindPagerAdapter(Context context, List<? extends BaseFragment> fragments, FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super is not called, so pages within range stay attached rather than being detached;
            // a fragment is removed only when its position is at or beyond the list size.
            if (position >= getCount()) {
                FragmentManager manager = ((Fragment) object).getFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                trans.remove((Fragment) object);
                trans.commit();
            }
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
