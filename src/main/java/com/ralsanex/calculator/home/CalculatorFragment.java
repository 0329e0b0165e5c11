/*
 * Shows four calculator pages in a ViewPager under a sliding tab bar and logs an event each time a
 * page is selected. onCreateView inflates rootView. onActivityCreated then runs fillData, which
 * needs that view, to build the page list, the adapter, the tabs and the listener. onResume sizes
 * the status bar placeholder that fillData finds. onDestroyView drops the page list and the views,
 * so the next view creation rebuilds them.
 */
package com.ralsanex.calculator.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.home.ui.FurnitureCalculatorFragment;
import com.ralsanex.calculator.home.ui.LoanCalculatorFragment;
import com.ralsanex.calculator.home.ui.PrepaymentFragment;
import com.ralsanex.calculator.home.ui.TaxCalculatorFragment;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.DataCollector;
import com.slidingtablayout.SlidingTabLayout;
import com.slidingtablayout.ViewFinder;

import java.util.ArrayList;

public class CalculatorFragment extends BaseFragment {

    private String tag = CalculatorFragment.class.getSimpleName();

    /**
     * titles, subtitles and both icon arrays are indexed by page position and must keep the same
     * order as the fragments list.
     */
    private final String[] titles = {"房贷", "税费", "家居", "提前还款"}; // 页面标题
    private final String[] subtitles = {"计算器", "计算器", "计算器", "计算器"}; // 页面副标题
    private int[] selectedIcons = {R.mipmap.home_mortgage_selected, R.mipmap.home_taxation_selected, R.mipmap.home_furnishings_selected, R.mipmap.home_repayment_selected}; // 选中状态
    private int[] unselectedIcons = {R.mipmap.home_mortgage_unchecked, R.mipmap.home_taxation_unchecked, R.mipmap.home_furnishings_unchecked, R.mipmap.home_repayment_unchecked}; // 非选中状态

    private ArrayList<Fragment> fragments;

    private HomePagerAdapter pagerAdapter;
    private View rootView;
    private View holderView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        fillData();
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_calculator, null);
        return rootView;
    }

    @Override
    protected void fillData() {

        // 初始化页面片段列表
        if (fragments == null) {
            // Built only when null, so the list survives repeated fillData calls but is recreated
            // after onDestroyView sets it to null.
            fragments = new ArrayList<>();
            LoanCalculatorFragment loanFragment = new LoanCalculatorFragment();
            TaxCalculatorFragment taxFragment = new TaxCalculatorFragment();
            FurnitureCalculatorFragment furnitureFragment = new FurnitureCalculatorFragment();
            PrepaymentFragment prepaymentFragment = new PrepaymentFragment();
            fragments.add(loanFragment);
            fragments.add(taxFragment);
            fragments.add(furnitureFragment);
            fragments.add(prepaymentFragment);
        }

        // 获取并初始化ViewPager
        ViewPager vp_content = ViewFinder.find(rootView, R.id.vp_home_viwpager);
        // With only four pages, a limit of 4 keeps the fragment of every page alive, so switching
        // tabs rebuilds no page.
        vp_content.setOffscreenPageLimit(4);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        vp_content.setAdapter(pagerAdapter);

        // 获取并初始化SlidingTabLayout
        SlidingTabLayout tab_menu = ViewFinder.find(rootView, R.id.tl_home_slidingtab);
        // Receives the same titles, fragments and icon arrays, so their lengths must match the
        // four pages.
        tab_menu.setViewPager(vp_content, titles, getChildFragmentManager(), fragments, selectedIcons, unselectedIcons);
        tab_menu.setTitle1(subtitles);
        // Kept for onResume, which resizes it; onResume runs after onActivityCreated, so the field
        // is set by then.
        holderView = StatusBarUtil.findView(rootView, R.id.holder_view);

        vp_content.setCurrentItem(0);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs the page name as title plus subtitle, for example position 1 gives 税费计算器.
                // setCurrentItem(0) runs before this listener is added, so the initial page is not
                // logged.
                DataCollector.recordEvent(context, "kdjsq_count", titles[position] + subtitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView() {

    }

    /**
     * 说明：继承至FragmentPagerAdapter的内部类
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so the adapter never creates pages itself.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setTranslucentStatusBar(getActivity());
        // 占位视图高度与状态栏一致
        if (Build.VERSION.SDK_INT >= 21) {
            // Runs only on API 21 and above; the cast requires the parent of holderView to be a
            // LinearLayout, otherwise it throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
            holderView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing and nulling the list makes the next fillData build new page fragments for the
        // new view instead of reusing the old ones.
        fragments.clear();
        fragments = null;
        pagerAdapter = null;
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
