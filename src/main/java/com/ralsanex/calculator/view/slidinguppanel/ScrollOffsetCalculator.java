/*
 * Measures in pixels how far a ScrollView, ListView or RecyclerView is scrolled past its top
 * (isTop), or how much content remains below the visible area. A null view or any other view type
 * gives 0.
 */
package com.ralsanex.calculator.view.slidinguppanel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollOffsetCalculator {
	public int computeScrollOffset(View scrollableView, boolean isTop) {
		int offset = 0;
		if (scrollableView == null) {
			offset = 0;
		} else if (scrollableView instanceof ScrollView) {
			if (isTop) {
				offset = scrollableView.getScrollY();
			} else {
				ScrollView scrollView = (ScrollView) scrollableView;
				View childView = scrollView.getChildAt(0);
				// Remaining distance below the view: for example, child bottom 1500, height 800
				// and scrollY 400 give 1500 - 1200 = 300.
				offset = childView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
			}

		} else if (scrollableView instanceof ListView) {
			ListView listView = (ListView) scrollableView;
			// With no laid-out children or no adapter, the offset stays 0.
			if (listView.getChildCount() > 0) {
				if (listView.getAdapter() == null) {
					offset = 0;
				} else {
					View firstChild;
					View lastChild;
					if (isTop) {
						firstChild = listView.getChildAt(0);
						int first = listView.getFirstVisiblePosition();
						// Estimated from row heights, treating every row as tall as the first
						// visible child. For example, position 3, height 100 and top -20 give
						// 3*100 - (-20) = 320.
						offset = first * firstChild.getHeight() - firstChild.getTop();
					} else {
						lastChild = listView.getChildAt(listView.getChildCount() - 1);
						// Rows after the last visible one, each counted at the last child's
						// height, plus the last child's bottom minus the list's bottom.
						int remainingItemCount = listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1;
						offset = remainingItemCount * lastChild.getHeight() + lastChild.getBottom() - listView.getBottom();
					}
				}
			}
		} else if (scrollableView instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) scrollableView;
			if (recyclerView.getChildCount() > 0) {
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (recyclerView.getAdapter() == null) {
					offset = 0;
				} else {
					View firstChild;
					View lastChild;
					if (isTop) {
						firstChild = recyclerView.getChildAt(0);
						int first = recyclerView.getChildLayoutPosition(firstChild);
						// Same estimate as the ListView case, but with decorated sizes, so item
						// decorations count toward each row's height.
						offset = first * layoutManager.getDecoratedMeasuredHeight(firstChild) - layoutManager.getDecoratedTop(firstChild);
					} else {
						lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
						int remainingItemCount = recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(lastChild) - 1;
						offset = remainingItemCount * layoutManager.getDecoratedMeasuredHeight(lastChild) + layoutManager.getDecoratedBottom(lastChild) - recyclerView.getBottom();
					}

				}
			}
		}
		return offset;
	}
}
