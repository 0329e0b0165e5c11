/*
 * Manages one inflated load-more footer for a pull-to-refresh list, switching it between a loading
 * or no-more-data message and an error message. Callers add the footer once and then change its
 * text as paging proceeds. Every state method does nothing until the list holds more than one
 * footer view.
 */
package com.ralsanex.calculator.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.R;

public class ListFooterHelper {

	private View footerView;
	private TextView loadingText;
	private TextView errorText;

	public ListFooterHelper(Context context) {
		footerView = LayoutInflater.from(context).inflate(R.layout.loading_more, null);
		loadingText = (TextView) footerView.findViewById(R.id.tv_loading_more);
		errorText = (TextView) footerView.findViewById(R.id.tv_load_error);

	}

	private void showLoadingText() {
		loadingText.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.GONE);
	}

	private void showErrorText() {
		loadingText.setVisibility(View.GONE);
		errorText.setVisibility(View.VISIBLE);
	}

	/**
	 * Zero or one footer view counts as absent; two or more counts as present.
	 */
	private boolean hasFooter(PullToRefreshListView listView) {
		return listView.getRefreshableView().getFooterViewsCount() > 1;
	}

	public void addLoadMoreFooter(PullToRefreshListView listView) {
		if (!hasFooter(listView)) {
			loadingText.setText(R.string.pull_to_refresh_loading);
			showLoadingText();
			// Added as non-selectable with no data, so tapping it does nothing in the list.
			listView.getRefreshableView().addFooterView(footerView, null, false);
		}
	}

	public void showLoadingFooter(PullToRefreshListView listView) {
		if (hasFooter(listView)) {
			loadingText.setText(R.string.pull_to_refresh_loading);
			showLoadingText();
		}
	}

	/**
	 * On the first call this adds the footer and then, if the count now exceeds one, sets the
	 * loading text again. Later calls only reset the text.
	 */
	public void showLoading(PullToRefreshListView listView) {
		addLoadMoreFooter(listView);
		showLoadingFooter(listView);
	}

	public void showNetworkError(PullToRefreshListView listView) {
		if (hasFooter(listView)) {
			showErrorText();
		}
	}

	public void showNoMoreData(PullToRefreshListView listView) {
		if (hasFooter(listView)) {
			// Reuses the loading text view with another string, so showLoadingFooter has to set
			// the loading string back.
			loadingText.setText(R.string.has_no_more_data);
			showLoadingText();
		}
	}

	/**
	 * Back to idle after a page came in: the footer stays in the list with nothing shown.
	 */
	public void hideFooter(PullToRefreshListView listView) {
		if (hasFooter(listView)) {
			loadingText.setVisibility(View.GONE);
			errorText.setVisibility(View.GONE);
		}
	}
}
