/*
 * Serves pages to a FragmentPagerAdapter from a given list of fragments: the page count is the
 * list size and the page at a position is the fragment at that index.
 */
package com.ralsanex.calculator.houseservice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** description ：Fragment 页面的适配器
 */
public class HousePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HousePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
