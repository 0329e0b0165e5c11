/*
 * Shows a load layout as a ListView's empty view for loading, error and empty states, and detaches
 * it when content is shown. Each show method reattaches the layout first if needed. Loading and
 * error appear only while the adapter is missing or empty, so a filled list is not covered.
 */
package com.ralsanex.calculator.view;

import android.view.View;
import android.widget.ListView;

public class EmptyStateController {
	private ListView listView;
	private LoadLayout loadLayout;

	public EmptyStateController(LoadLayout loadLayout, ListView listView) {
		this.loadLayout = loadLayout;
		this.listView = listView;
	}

	/**
	 * Reinstalls the layout after showContent cleared it, setting it to its empty state first.
	 */
	private void ensureEmptyView() {
		if (listView.getEmptyView() == null) {
			loadLayout.showEmpty();
			listView.setEmptyView(loadLayout);
		}
	}

	private boolean isListEmpty() {
		return listView.getAdapter() == null || listView.getAdapter().isEmpty();
	}

	public void showLoading() {
		ensureEmptyView();
		if (isListEmpty()) {
			loadLayout.showLoading();
		}
	}

	public void setOnReloadClickListener(View.OnClickListener listener) {
		loadLayout.setErrorClickListener(listener);
	}

	public void showError() {
		ensureEmptyView();
		if (isListEmpty()) {
			loadLayout.showError();
		}
	}

	public void showEmpty() {
		ensureEmptyView();
		loadLayout.showEmpty();
	}

	public void showEmptyOrContent() {
		ensureEmptyView();
		if (isListEmpty()) {
			loadLayout.showEmpty();
		} else {
			showContent();
		}
	}

	public void showContent() {
		loadLayout.hide();
		listView.setEmptyView(null);
	}

	public void resetLoadState() {
		loadLayout.hide();
	}
}
