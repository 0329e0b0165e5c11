/*
 * Tests of SearchFilterActivity: saved-search history kept by DbManager, suggestions while typing,
 * Enter starting a search, and hot tags, all against the local server with default city "bj".
 * saved() writes a KeyWordBean row before the screen is built, so the history list shows it right
 * after setup(). Deleting and opening history rows is checked through both the adapter and the
 * database, and every launch through the Intent the shadow activity recorded.
 */
package com.ralsanex.calculator.houses;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.houseservice.bean.KeyWordBean;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.houseservice.ui.SearchFilterActivity;
import com.ralsanex.calculator.houseservice.ui.SearchResultHouseListActivity;
import com.ralsanex.calculator.houseservice.view.TagListView;
import com.ralsanex.calculator.lib.database.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseSearchTest {

    @Before
    public void setUp() {
        TestSupport.server();
        LejuApplication.defaultCityCode = "bj";
    }

    /**
     * Stores a history row for city "bj" and returns it; rows must be saved before the activity is
     * built to appear in the list.
     */
    private static KeyWordBean saved(String name, String hid) {
        KeyWordBean bean = new KeyWordBean();
        bean.name = name;
        bean.hid = hid;
        bean.city = "bj";
        DbManager.getInstance().save(bean);
        return bean;
    }

    /** History rows: × deletes the row it sits on, a tap opens that house. */
    @Test
    public void historyDeleteAndOpen() {
        saved("望京花园", "1001");
        saved("中关村壹号", "1002");
        SearchFilterActivity screen = Robolectric.buildActivity(SearchFilterActivity.class, new Intent()).setup().get();
        ListView history = screen.findViewById(R.id.activity_search_filter_list);
        // Both saved rows are listed.
        assertEquals(2, history.getAdapter().getCount());

        // getView(1) builds the second row on its own and taps its delete icon. Only the 1002 row
        // remaining gone shows that position 1 held the second row saved.
        history.getAdapter().getView(1, null, history).findViewById(R.id.adapter_search_filter_img_delete).performClick();
        // Ordering by "id" gives a fixed order for the check below.
        List<KeyWordBean> left = DbManager.getInstance().findAllOrderedBy(KeyWordBean.class, "id");
        assertEquals(1, left.size());
        assertEquals("1001", left.get(0).hid);

        // After the delete the list holds only the 1001 row, at position 0.
        history.performItemClick(null, 0, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHouseDetailInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("hid"));
        assertEquals("bj", started.getStringExtra("city"));
    }

    /** Typing shows suggestions from house/select.json; the chosen one is kept in history and opened. */
    @Test
    public void suggestionIsSavedAndOpened() {
        SearchFilterActivity screen = Robolectric.buildActivity(SearchFilterActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.activity_search_filter_et_search)).setText("望京");
        ListView words = screen.findViewById(R.id.activity_search_filter_wordslist);
        // "望京" yields exactly one suggestion, and the suggestion area becomes visible.
        TestSupport.await(() -> words.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_search_filter_ll_word).getVisibility());

        words.performItemClick(null, 0, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("1001", started.getStringExtra("hid"));
        // History started empty, so the chosen suggestion is the only row saved.
        List<KeyWordBean> history = DbManager.getInstance().findAllOrderedBy(KeyWordBean.class, "id");
        assertEquals(1, history.size());
        assertEquals("望京花园", history.get(0).name);
    }

    /** Enter opens the result list with the keyword, which lists the matching houses only. */
    @Test
    public void enterOpensResultList() {
        SearchFilterActivity screen = Robolectric.buildActivity(SearchFilterActivity.class, new Intent()).setup().get();
        EditText edit = screen.findViewById(R.id.activity_search_filter_et_search);
        edit.setText("望京");
        shadowOf(screen).setCurrentFocus(edit); // the field being typed in
        // Only a key-up Enter is dispatched; the test shows that this alone starts the search with
        // the typed text as "keyword".
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("望京", started.getStringExtra("keyword"));

        // The result list is built from the very Intent the search started, so it receives the
        // same keyword.
        SearchResultHouseListActivity list = Robolectric.buildActivity(SearchResultHouseListActivity.class, started).setup().get();
        TextView total = list.findViewById(R.id.tv_total_houses);
        // The total label reports one house for the keyword.
        TestSupport.await(() -> "共1个楼盘".equals(total.getText().toString()));
    }

    /** Hot tags from house/hot_house.json; a tag opens its house. */
    @Test
    public void hotTagOpensHouse() {
        SearchFilterActivity screen = Robolectric.buildActivity(SearchFilterActivity.class, new Intent()).setup().get();
        TagListView tags = screen.findViewById(R.id.activity_search_filter_taglist);
        // The server's hot list gives 12 tag views.
        TestSupport.await(() -> tags.getChildCount() == 12);
        tags.getChildAt(0).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHouseDetailInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("hid"));
        // jump_source records that the detail screen was opened from the hot search tags.
        assertEquals("热门搜索", started.getStringExtra("jump_source"));
    }
}
