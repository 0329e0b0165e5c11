/*
 * Base fragment that swaps child fragments inside R.id.fl_container and runs a one-time lazy load.
 * showFragments adds the given fragment under the tag unless the child FragmentManager already
 * holds one with that tag, then, in the same transaction, shows each child whose tag matches and
 * hides the rest. onResume and setUserVisibleHint both call onLazyLoad while loaded is still true
 * and clear it first, so onLazyLoad runs at most once per instance.
 */
package com.ralsanex.calculator.home.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CalculatorFragment extends BaseFragment {

	private boolean loaded = true;

	/**
	 * 切换并隐藏其他fragment
	 */
	public LazyLoadFragment showFragment(LazyLoadFragment fragment, String tag)
	{
		List<LazyLoadFragment> list = new ArrayList<LazyLoadFragment>(1);
		list.add(fragment);
		return showFragments(list, tag).get(0);
	}

	/**
	 * 切换并隐藏其他fragment
	 */
	public List<LazyLoadFragment> showFragments(
			List<LazyLoadFragment> fragments, String tag)
	{
		List<LazyLoadFragment> list = new ArrayList<LazyLoadFragment>(
				fragments.size());
		FragmentManager fragmentManager = getChildFragmentManager();
		LazyLoadFragment f = null;
		FragmentTransaction ft = fragmentManager.beginTransaction();
		boolean commitAllowingStateLoss = false;
		for (int i = 0; i < fragments.size(); i++)
		{
			f = fragments.get(i);
			// Lookup is by tag rather than by the passed instance, so when a fragment already
			// exists under the tag it is returned in place of the argument and nothing is added.
			LazyLoadFragment existing = (LazyLoadFragment) fragmentManager.findFragmentByTag(tag);
			if (existing == null)
			{
				ft.add(R.id.fl_container, f, tag);
				commitAllowingStateLoss = true;
			}
			else
			{
				f = existing;
			}
			list.add(i, f);
		}
		List<Fragment> fLists = fragmentManager.getFragments();
		if (fLists != null)
		{
			for (Fragment fragment2 : fLists)
			{
				if (fragment2.getTag().equals(tag))
				{
					ft.show(fragment2);
				}
				else
				{
					ft.hide(fragment2);
				}
			}
		}
		// The state-loss commit is used only when something was added, and any exception it throws
		// is dropped; a change that only shows or hides fragments goes through plain commit.
		if (commitAllowingStateLoss)
		{
			try
			{
				ft.commitAllowingStateLoss();
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			ft.commit();
		}
		return list;
	}

	
	protected abstract void onLazyLoad();
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (loaded && getUserVisibleHint())
		{
			loaded = false;
			onLazyLoad();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Requiring a non-null view defers the load until the view exists; in that case onResume
		// performs it later.
		if (loaded && isVisibleToUser && getView() != null)
		{
			loaded = false;
			onLazyLoad();
		}
	}
}
