/*
 * Robolectric tests that drive the service tab of MainActivity and the house screens it opens,
 * against the local server from TestSupport.server(). They assert on list and card counts, view
 * text and the Intent each click starts. setUp points the static city fields of LejuApplication at
 * "bj" so every page asks for Beijing data. tearDown puts them back, city name included, because
 * one test switches cityPinyin to "sh" and statics outlive a single test. Loads are asynchronous,
 * so every data-dependent check polls through TestSupport.await instead of asserting at once.
 */
package com.ralsanex.calculator.houses;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.MainActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.home.bean.SwitchCityObserverManager;
import com.ralsanex.calculator.home.ui.SwitchCityActivity;
import com.ralsanex.calculator.houseservice.ui.LookFindHouseActivity;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.houseservice.ui.PhotoAlbumActivity;
import com.ralsanex.calculator.houseservice.ui.SearchResultListActivity;
import com.ralsanex.calculator.houseservice.ui.VideoWebViewAct;
import com.ralsanex.calculator.view.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HousePagesTest {

    @Before
    public void setUp() {
        // The server is started before any activity is built, because pages begin loading during
        // setup().
        TestSupport.server();
        LejuApplication.defaultCityCode = "bj";
        LejuApplication.cityPinyin = "bj";
    }

    @After
    public void tearDown() {
        // Restores the statics even when a test fails midway, so a later test never starts in
        // Shanghai.
        LejuApplication.defaultCityCode = "bj";
        LejuApplication.defaultCityName = "北京";
        LejuApplication.cityPinyin = "bj";
    }

    /**
     * Returns 0 while the RecyclerView or its adapter is still missing, so await conditions can
     * poll this before the page has loaded without throwing.
     */
    private static int cards(android.app.Activity a) {
        RecyclerView cards = a.findViewById(R.id.recyclerview);
        return cards == null || cards.getAdapter() == null ? 0 : cards.getAdapter().getItemCount();
    }

    /**
     * The view must exist and be a TextView; otherwise the cast or getText throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the host and selects tab index 1. It then idles the main looper so the work posted by
     * the tab click has run before callers look up the page's views.
     */
    private static MainActivity serviceTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so successive calls report successive
     * launches; if the click started nothing it returns null and getComponent throws.
     */
    private static String opened(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The 服务 tab: city picker on first run and from the label; a city switch reloads both pages. */
    @Test
    public void serviceTabSwitchesCity() {
        MainActivity host = serviceTab();
        // The first getNextStartedActivity consumes the picker started on first run, so the next
        // check sees only the launch caused by tapping the city label.
        assertEquals(SwitchCityActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.city_select_layout).performClick();
        assertEquals(SwitchCityActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Beijing's new-house page has 12 cards in the server data.
        TestSupport.await(() -> cards(host) == 12);

        CityBean sh = new CityBean();
        sh.id = "sh";
        sh.city_cn = "上海";
        // The static is set before the observers are told, so any reload the notification starts
        // reads "sh".
        LejuApplication.cityPinyin = "sh";
        SwitchCityObserverManager.getInstance().notifyAllListener(sh);
        assertEquals("上海", text(host, R.id.city_select_text));
        // The card count falls from 12 to 3 once the Shanghai data arrives, which shows the
        // new-house page reloaded.
        TestSupport.await(() -> cards(host) == 3);
        host.findViewById(R.id.second_house_bt).performClick();
        ListView esf = ((PullToRefreshListView) host.findViewById(R.id.pulltorefresh_secondhouse)).getRefreshableView();
        // Exactly one data row must sit between the list's header and footer views, which shows
        // the second-hand page reloaded too.
        TestSupport.await(() -> esf.getCount() == esf.getHeaderViewsCount() + 1 + esf.getFooterViewsCount());
    }

    /** The new-house page (house/index.json): header links, a house card and an article row open their screens. */
    @Test
    public void newHousePageOpensItsScreens() {
        MainActivity host = serviceTab();
        TestSupport.await(() -> cards(host) == 12);
        // Drops the city picker launched on first run, so opened() reads the Intent from its own
        // click and not that leftover one.
        shadowOf(host).clearNextStartedActivities();
        assertEquals(SearchResultListActivity.class.getName(), opened(host, R.id.special_house_text));
        assertEquals(LookFindHouseActivity.class.getName(), opened(host, R.id.look_house_car_text));
        host.findViewById(R.id.news_house_text).performClick();
        // The news link carries the current city as a query parameter, here city=bj from setUp.
        assertEquals("http://m.housing.example/news/?city=bj", shadowOf(host).getNextStartedActivity().getStringExtra("url"));

        RecyclerView cards = host.findViewById(R.id.recyclerview);
        // getChildAt(0) is the first card laid out; its Intent must name house 1001 in the current
        // city.
        cards.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(NewHouseDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("hid"));
        assertEquals("bj", detail.getStringExtra("city"));

        ListView rows = ((PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView();
        // ListView positions count header views, so the first data row sits at headerCount; with 2
        // headers, for example, it is position 2.
        int row = rows.getHeaderViewsCount();
        rows.performItemClick(null, row, row);
        assertEquals("http://m.housing.example/jiaju/1", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }

    /** The video page loads its url, marked as coming from the app. */
    @Test
    public void videoPageLoadsUrl() {
        Intent intent = new Intent().putExtra("url", "http://m.housing.example/video/1001");
        VideoWebViewAct video = Robolectric.buildActivity(VideoWebViewAct.class, intent).setup().get();
        WebView web = video.findViewById(R.id.webview);
        // The screen appends source=android to the url it was given before loading it.
        assertEquals("http://m.housing.example/video/1001?source=android", shadowOf(web).getLastLoadedUrl());
    }

    /** One tab per picture type of house/house_pic.json; a tab loads its own pictures. */
    @Test
    public void albumTypeTabs() {
        Intent intent = new Intent().putExtra("title", "楼盘相册").putExtra("city", "bj").putExtra("hid", "1001").putExtra("id", "1");
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().get();
        RadioGroup tabs = album.findViewById(R.id.image_type_layout);
        // The server lists three picture types, so three radio buttons appear; the first tab is
        // selected and shows 2 pictures, as "/2".
        TestSupport.await(() -> tabs.getChildCount() == 3);
        assertEquals("效果图", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("/2", text(album, R.id.image_totle_num));

        ((RadioButton) tabs.getChildAt(2)).setChecked(true);
        TestSupport.await(() -> "/1".equals(text(album, R.id.image_totle_num)));
        assertEquals("样板间", ((RadioButton) tabs.getChildAt(2)).getText().toString());
        // The position counter reads 1 for the first picture of the newly loaded type.
        assertEquals("1", text(album, R.id.image_num));
    }

    /** The second-hand page from house/esf_show.json; a house row opens its web page. */
    @Test
    public void secondHandPage() {
        MainActivity host = serviceTab();
        host.findViewById(R.id.second_house_bt).performClick();
        // Clears the city picker launch so the row click below is the next started activity.
        shadowOf(host).clearNextStartedActivities();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.pulltorefresh_secondhouse)).getRefreshableView();
        // The second-hand list holds two data rows between its headers and footers.
        TestSupport.await(() -> list.getCount() == list.getHeaderViewsCount() + 2 + list.getFooterViewsCount());
        assertEquals("查看更多二手房", text(host, R.id.tv_secondhouse_fooderview));

        int row = list.getHeaderViewsCount();
        // getView builds a fresh row view for the first data position; clicking it runs that row's
        // own click handler, not the list's item click.
        list.getAdapter().getView(row, null, list).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://m.house.example/touch/esf/bj/0", started.getStringExtra("url"));
    }
}
