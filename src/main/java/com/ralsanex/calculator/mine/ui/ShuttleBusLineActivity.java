/*
 * Shows shuttle bus lines on two pages, approaching and expired, with a RadioGroup acting as the
 * tab bar. Checking a radio button moves the ViewPager through getPageIndex, and a swipe checks
 * the matching button, so each side follows the other. The pager adapter builds one
 * ShuttleBusLineFragment per ShuttleBusTab up front. It reuses fragments the FragmentManager
 * already holds and returns them by tab index.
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

public class ShuttleBusLineActivity extends BaseActivity {
	private ViewPager viewPager;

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
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// viewPager is read only when a button is checked, so assigning it a few lines
				// below is enough. An id that matches no tab passes -1 here.
				viewPager.setCurrentItem(getPageIndex(checkedId));
			}
		});

		viewPager = (ViewPager) findViewById(R.id.container);
		ShuttleBusPagerAdapter viewPagerAdapter = new ShuttleBusPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(viewPagerAdapter);
		// A swipe checks the matching radio button, so the tabs follow the page.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioGroup) findViewById(R.id.rg)).check(ShuttleBusTab.values()[position].tabId);
			}
		});
		findViewById(R.id._back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Maps a radio button id to its page by scanning the tabs. It returns -1 when no tab has that
	 * id.
	 */
	private int getPageIndex(int tabId) {
		int index = -1;
		for (ShuttleBusTab tab : ShuttleBusTab.values()) {
			if (tab.tabId == tabId) {
				index = tab.index;
				break;
			}
		}
		return index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	class ShuttleBusPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Keyed by ShuttleBusTab.index, which getItem treats as the page position.
		 */
		SparseArray<ShuttleBusLineFragment> fragmentCache;

		public ShuttleBusPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			fragmentCache = new SparseArray<ShuttleBusLineFragment>(ShuttleBusTab.values().length);
			for (ShuttleBusTab shuttleBusTab : ShuttleBusTab.values()) {
				ShuttleBusLineFragment fragment = null;
				// An existing fragment in the manager whose class equals the tab's fragmentClass
				// and that no earlier tab has taken is reused; otherwise a new one is made. Either
				// way setTab binds it to this tab.
				List<Fragment> fragments = fragmentManager.getFragments();
				if (fragments != null) {
					for (Fragment f : fragments) {
						if (f.getClass() == shuttleBusTab.fragmentClass
								&& fragmentCache.indexOfValue((ShuttleBusLineFragment) f) < 0) {
							fragment = (ShuttleBusLineFragment) f;
							break;
						}
					}
				}

				if (fragment == null) {
					fragment = new ShuttleBusLineFragment();
				}
				fragment.setTab(shuttleBusTab);
				fragmentCache.put(shuttleBusTab.index, fragment);
			}
		}

		@Override
		public int getCount() {
			return ShuttleBusTab.values().length;
		}

		@Override
		public Fragment getItem(int position) {
			if (position < 0 || position > ShuttleBusTab.values().length) {
				return null;
			} else {
				return fragmentCache.get(position);
			}
		}
	}

	/**
	 * Each tab's index must equal its ordinal, because onPageSelected looks tabs up with
	 * values()[position] while getPageIndex and the adapter use index. The order of the constants
	 * is therefore the page order.
	 */
	enum ShuttleBusTab {
		APPROACHING(0, R.id.rb_approach, "1", ShuttleBusLineFragment.class),
		EXPIRED(1, R.id.rb_expired, "2", ShuttleBusLineFragment.class);

		public final int index;
		public final int tabId;
		public final String tag;
		public final Class<? extends ShuttleBusLineFragment> fragmentClass;

		ShuttleBusTab(int index, int tabId, String tag, Class<? extends ShuttleBusLineFragment> fragmentClass) {
			this.index = index;
			this.tabId = tabId;
			this.tag = tag;
			this.fragmentClass = fragmentClass;
		}
	}

}
