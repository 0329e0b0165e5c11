/*
 * Loads bj's new-house list in SearchResultListActivity and waits for its first page of 10 rows.
 * It then applies a price filter through the popup and checks that the total and the header label
 * change, simulates a scroll to the end to load the second page, and opens a row. A helper counts
 * only NewHouseInfo items, so the header and footer rows of the pull-to-refresh list are left out
 * of every count.
 */
package com.ralsanex.calculator.houses;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.houseservice.bean.ConditionData;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfo;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.houseservice.ui.SearchResultListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseListTest {

    @Before
    public void setUp() {
        TestSupport.server();
        LejuApplication.defaultCityCode = "bj";
    }

    /** Price filter 6万以上 from the popup (11 of bj's houses), the second page on reaching the end, a row opening the detail. */
    @Test
    public void priceFilterPagesAndOpensDetail() {
        SearchResultListActivity screen = Robolectric.buildActivity(SearchResultListActivity.class, new Intent()).setup().get();
        PullToRefreshListView ptr = screen.findViewById(R.id.newhouse_listview);
        ListView list = ptr.getRefreshableView();
        // The first page holds 10 rows, which is bj's first page before any filter.
        TestSupport.await(() -> houseRows(list) == 10);

        screen.findViewById(R.id.tt_price).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView prices = popup.findViewById(R.id.layout_condition_price).findViewById(R.id.lv_group_condition);
        // The popup's price list is filled asynchronously; the test waits until all four options
        // are present.
        TestSupport.await(() -> prices.getAdapter() != null && prices.getAdapter().getCount() == 4);
        // The option is found by its display name rather than by a fixed position; the index stays
        // -1 if no option has that name.
        int over60k = -1;
        for (int i = 0; i < prices.getAdapter().getCount(); i++) {
            if ("6万以上".equals(((ConditionData) prices.getAdapter().getItem(i)).getDisplayName())) {
                over60k = i;
            }
        }
        prices.performItemClick(null, over60k, over60k);
        TextView total = screen.findViewById(R.id.tv_total_houses);
        TestSupport.await(() -> "共11个楼盘".equals(total.getText().toString()));
        // After filtering, the total reads 11 houses but only the first 10 are loaded.
        assertEquals(10, houseRows(list));
        assertEquals("6万以上", ((TextView) screen.findViewById(R.id.tt_price)).getText().toString());

        // the user scrolls to the end of the list
        ptr.onScroll(list, 0, list.getCount(), list.getCount());
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds the 11th house.
        TestSupport.await(() -> houseRows(list) == 11);

        // Skips the header views, so the position points at the first house row.
        int row = list.getHeaderViewsCount();
        NewHouseInfo first = (NewHouseInfo) list.getItemAtPosition(row);
        list.performItemClick(list.getChildAt(row), row, row);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHouseDetailInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(first.hid, started.getStringExtra("hid"));
        // The opened house's average price is at least 60000, in line with the filter chosen.
        assertTrue(Double.parseDouble(first.price_avg) >= 60000);
    }

    /**
     * Counts adapter items that are NewHouseInfo, so headers, footers and loading rows are not
     * counted.
     */
    private static int houseRows(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof NewHouseInfo) {
                n++;
            }
        }
        return n;
    }
}
