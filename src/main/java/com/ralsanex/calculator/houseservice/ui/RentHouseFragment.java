/*
 * Fragment for the rent-house screen that inflates its layout once, keeps the root view in a field
 * and returns that same view on later onCreateView calls; lazyLoad does nothing.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsanex.calculator.R;

public class RentHouseFragment extends HouseLazyLoadFragment implements View.OnClickListener {
	private View rootView;

	@Override
	protected void lazyLoad() {
	}

	@Override
	protected void fillData() {
		super.fillData();
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// fillData and setListener run only on the first inflation.
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.fragment_renthouse_layout, null);
			fillData();
			setListener();
		}

		return rootView;
	}

}
