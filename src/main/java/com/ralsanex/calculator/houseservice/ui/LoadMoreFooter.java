/*
 * Manages a "load more" footer row for a PullToRefreshListView. One inflated view holds a status
 * text and an error text, and only one of the two is visible at a time. addLoadingFooter attaches
 * the row, the set and show methods change its text only while it is attached, and removeFooter
 * detaches it. Retry clicks go to the error text.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.R;

public class LoadMoreFooter {
    private TextView loadingText;
    private TextView errorText;
    private View footerView;

    public LoadMoreFooter(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.loading_more, null);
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
     * @return true if exists footer
     */
    private boolean hasFooter(PullToRefreshListView listView) {
        ListView list = listView.getRefreshableView();
        // More than one footer counts as present, so a list with a single footer view reports
        // false. For example, a count of 1 lets the add go ahead, while a count of 2 skips it.
        return list.getFooterViewsCount() > 1;
    }

    public void setRetryListener(View.OnClickListener l) {
        errorText.setOnClickListener(l);
    }

    public void addLoadingFooter(PullToRefreshListView listView) {
        if (!hasFooter(listView)) {
            loadingText.setText(R.string.pull_to_refresh_loading);
            showLoadingText();
            // The row is added as non-selectable, so tapping it does not fire the list's item
            // click.
            listView.getRefreshableView().addFooterView(footerView, null, false);
        }
    }

    public void setLoadingFooter(PullToRefreshListView listView) {
        if (hasFooter(listView)) {
            loadingText.setText(R.string.pull_to_refresh_loading);
            showLoadingText();
        }
    }

    public void showErrorFooter(PullToRefreshListView listView) {
        if (hasFooter(listView)) {
            showErrorText();
        }
    }

    public void showNoMoreDataFooter(PullToRefreshListView listView) {
        if (hasFooter(listView)) {
            // "No more data" reuses the loading text view with a different string rather than
            // showing the error view.
            loadingText.setText(R.string.has_no_more_data);
            showLoadingText();
        }
    }

    public void removeFooter(PullToRefreshListView listView) {
        if (hasFooter(listView)) {
            listView.getRefreshableView().removeFooterView(footerView);
        }
    }
}
