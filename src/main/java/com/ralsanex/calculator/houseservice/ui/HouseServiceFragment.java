/*
 * Builds the house-service screen: a city selector and tab labels above a ViewPager of house-list
 * pages. onCreateView runs fillData, setListener, setupViewPager and init once, in that order,
 * because setupViewPager needs the ViewPager found in setListener and init registers the city
 * listener that writes to cityText. Tab taps and page swipes both go through updateTabColors and
 * setCurrentItem, and swipes to the first two pages are recorded with DataCollector. The city
 * listener is added to the shared SwitchCityObserverManager in init and removed in onDestroy;
 * onResume sizes the status-bar placeholder views.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.home.bean.SwitchCityObserverManager;
import com.ralsanex.calculator.home.ui.SwitchCityActivity;
import com.ralsanex.calculator.houseservice.adapter.HousePagerAdapter;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.CityUtils;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class HouseServiceFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ViewPager viewPager;
    private HousePagerAdapter pagerAdapter;
    /**
     * Pager pages in order, filled by setupViewPager: index 0 is NewHouseFragment, index 1 is
     * SecondFragment.
     */
    private List<Fragment> fragments;
    private TextView newHouseTab;
    private TextView secondHouseTab;
    private TextView rentHouseTab;
    /**
     * holderView and holderLayout are resized in onResume to reserve status-bar and title-bar
     * space.
     */
    private View holderView;
    private LinearLayout holderLayout;
    private LinearLayout cityLayout;
    private TextView cityText;

    /**
     * Colors the label at index i white and the other two light blue; any i outside 0 to 2 leaves
     * every color unchanged. Both tab taps and page selection call it, so the labels follow either
     * input.
     */
    private void updateTabColors(int i) {
        if(i == 0) {
            newHouseTab.setTextColor(Color.parseColor("#FFFFFF"));
            secondHouseTab.setTextColor(Color.parseColor("#82d3FF"));
            rentHouseTab.setTextColor(Color.parseColor("#82d3FF"));
        } else if(i == 1) {
            secondHouseTab.setTextColor(Color.parseColor("#FFFFFF"));
            newHouseTab.setTextColor(Color.parseColor("#82d3FF"));
            rentHouseTab.setTextColor(Color.parseColor("#82d3FF"));
        } else if(i == 2) {
            rentHouseTab.setTextColor(Color.parseColor("#FFFFFF"));
            secondHouseTab.setTextColor(Color.parseColor("#82d3FF"));
            newHouseTab.setTextColor(Color.parseColor("#82d3FF"));
        }
    }

    /**
     * Keeps the label colors in step with swipes and records each selection of page 0 or 1 under
     * the kdjsq_service event.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            String pageName = "";
            if (position == 0) {
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                pageName = "新房";
            } else if (position == 1) {
                updateTabColors(1);
                viewPager.setCurrentItem(1);
                pageName = "二手房";
            }
            // pageName stays empty for any position other than 0 or 1, so no event is recorded
            // then.
            if (!TextUtils.isEmpty(pageName)) {
                DataCollector.recordEvent(context, "kdjsq_service", pageName);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Nothing may have focus (touch mode); then there is no keyboard to hide.
            View focus = getActivity().getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view re-creation, so the pager, listeners and city registration are
        // set up only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_house_service, null);
            fillData();
            setListener();
            // Must follow setListener, which assigns viewPager.
            setupViewPager();
            init();
        }
        return rootView;
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        NewHouseFragment newHouseFragment = new NewHouseFragment();
        SecondFragment rentFragment = new SecondFragment();
        fragments.add(newHouseFragment);
        fragments.add(rentFragment);
        // getChildFragmentManager ties the pages to this fragment rather than to the activity.
        pagerAdapter = new HousePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
    }

    /**
     * 监听切换城市
     */
    SwitchCityObserverManager.SwitchCityListener switchCityListener = new SwitchCityObserverManager.SwitchCityListener() {
        @Override
        public void switchCity(CityBean cb) {
            // A null city is ignored. Otherwise the city is saved first, and the label then reads
            // LejuApplication.defaultCityName, falling back to the R.string.city text when that
            // name is empty.
            if(cb != null) {
                CityUtils.saveCity(cb);
                cityText.setText(EmptyChecks.isNotEmpty(LejuApplication.defaultCityName) ? LejuApplication.defaultCityName : getString(R.string.city));
            }
        }
    };

    private void release() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in init, so the shared manager no longer holds this listener once
        // the fragment is destroyed.
        SwitchCityObserverManager.getInstance().removeListener(switchCityListener);
        release();
    }

    @Override
    protected void fillData() {
        //如果第一次切换城市
        if(PreferenceHelper.getBoolean(ApiUrls.firstSwitchCityKey, true) || EmptyChecks.isEmpty(LejuApplication.defaultCityName) || EmptyChecks.isEmpty(LejuApplication.defaultCityCode)) {
            startActivity(new Intent(getActivity(), SwitchCityActivity.class));
        }
    }

    @Override
    protected void setListener() {
        newHouseTab = (TextView)rootView.findViewById(R.id.new_house_bt);
        secondHouseTab = (TextView)rootView.findViewById(R.id.second_house_bt);
        rentHouseTab = (TextView)rootView.findViewById(R.id.rent_house_bt);
        cityLayout = (LinearLayout) rootView.findViewById(R.id.city_select_layout);
        cityText = (TextView) rootView.findViewById(R.id.city_select_text);
        // The label shows the R.string.city text until a default city name is set.
        cityText.setText(EmptyChecks.isNotEmpty(LejuApplication.defaultCityName) ? LejuApplication.defaultCityName : getString(R.string.city));
        cityLayout.setOnClickListener(this);
        cityText.setOnClickListener(this);
        newHouseTab.setOnClickListener(this);
        secondHouseTab.setOnClickListener(this);
        rentHouseTab.setOnClickListener(this);
        holderView = StatusBarUtil.findView(rootView, R.id.holder_view);
        holderLayout = (LinearLayout) StatusBarUtil.findView(rootView, R.id.holder_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.activity_house_sevice_viewpager);
    }

    @Override
    protected void init() {
        //初始化完之后监听切换城市
        SwitchCityObserverManager.getInstance().addListener(switchCityListener);
        cityText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab taps recolor the labels before paging, and the rent tab passes index 2 to both
        // calls. The city layout and its text both open SwitchCityActivity.
        switch (v.getId()) {
            case R.id.new_house_bt:
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.second_house_bt:
                updateTabColors(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rent_house_bt:
                updateTabColors(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.city_select_layout:
            case R.id.city_select_text:
                startActivity(new Intent(context, SwitchCityActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume; the placeholder sizing below runs only on API 21 (Lollipop) and
        // up.
        StatusBarUtil.setTranslucentStatusBar(getActivity());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            //动态的设置隐藏布局的高度
            LinearLayout.LayoutParams hiddenLayoutParams = (LinearLayout.LayoutParams) holderLayout.getLayoutParams();
            // holderLayout spans the status bar plus the title bar: a 63 px status bar and a 144
            // px title_bar_height give 207 px, while holderView gets only the 63 px.
            hiddenLayoutParams.height = statusHeight + StatusBarUtil.getDimensionPixelSize((Context) getActivity(), R.dimen.title_bar_height);
            holderLayout.setLayoutParams(hiddenLayoutParams);
            //给statusBar预留空间
            LinearLayout.LayoutParams statusLayoutParams = (LinearLayout.LayoutParams) holderView.getLayoutParams();
            statusLayoutParams.height = statusHeight;
            holderView.setLayoutParams(statusLayoutParams);
        }
    }
}
