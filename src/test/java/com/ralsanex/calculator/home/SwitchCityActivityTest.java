/*
 * Checks the whole city switch in one pass. A fixed location is placed in both location providers,
 * and the city screen is opened. The test waits for the server's city list to show, be stored in
 * the database and match the located city. It then runs a search and picks the row whose code is
 * hz. After that it checks the listener callback, the static default city and the saved
 * preference, then opens the loan page and confirms its article request names hz. Static state on
 * LejuApplication and the singleton listener manager outlives a single test, so the test resets or
 * removes it.
 */
package com.ralsanex.calculator.home;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.home.bean.SwitchCityObserverManager;
import com.ralsanex.calculator.home.ui.SwitchCityActivity;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.view.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.ralsanex.calculator.home.HomeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchCityActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Cleared so that no config left in the static field by an earlier test affects how this
        // screen loads.
        LejuApplication.appConfigJson = null;
    }

    @After
    public void tearDown() {
        // The test moves the default city to hz; later tests, such as the second-hand tax test
        // expecting bj's houses, depend on it being bj again.
        LejuApplication.defaultCityCode = "bj";
    }

    /** City list from the server (stored in citybean), search, located city, pick; the next request asks for that city. */
    @Test
    public void choosingCityIsSavedToldAndUsed() {
        Context app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same point, so the screen shows the same city whichever provider
        // it asks.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        List<CityBean> told = new ArrayList<>();
        // Collects every CityBean the manager sends, so the test can check afterwards which city
        // was announced first.
        SwitchCityObserverManager.SwitchCityListener listener = told::add;
        SwitchCityObserverManager.getInstance().addListener(listener);
        try {
            SwitchCityActivity screen = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
            View root = screen.getWindow().getDecorView();
            ListView cities = screen.findViewById(R.id.lv_city);
            // Waits until the adapter holds more than one entry, that is, until the server's list
            // has reached the screen.
            TestSupport.await(() -> cities.getAdapter().getCount() > 1);
            TestSupport.await(() -> DbManager.getInstance().findAll(CityBean.class).size() == 6);
            TestSupport.await(() -> text(root, R.id.tv_local_city).equals("上海"));

            type(root, R.id.et_search_city, "杭");
            ListView found = screen.findViewById(R.id.lv_filter_city);
            assertEquals(View.VISIBLE, found.getVisibility());
            // The single typed character narrows the filter list to exactly one city, and that
            // list becomes visible.
            assertEquals(1, found.getAdapter().getCount());
            // Clearing the search returns to the full list, which is the one scanned for hz below.
            type(root, R.id.et_search_city, "");

            // Stays -1 if no row has the code hz, in which case the click below does not select
            // that city.
            int hz = -1;
            for (int i = 0; i < cities.getAdapter().getCount(); i++) {
                if ("hz".equals(((CityBean) cities.getAdapter().getItem(i)).getCity_en())) {
                    hz = i;
                }
            }
            cities.performItemClick(null, hz, hz);
            // Choosing a city finishes the screen at once, and the listener, static field and
            // preference are already updated when it does.
            assertTrue(screen.isFinishing());
            assertEquals("杭州", told.get(0).getCity_cn());
            assertEquals("hz", LejuApplication.defaultCityCode);
            // The saved value begins with the Chinese name and the code, separated by commas; only
            // that prefix is checked.
            assertTrue(app.getSharedPreferences("leju_pref", 0).getString("save_city", "").startsWith("杭州,hz,"));
        } finally {
            // The manager is a shared instance, so the listener is removed even when an assertion
            // fails, keeping it out of later tests.
            SwitchCityObserverManager.getInstance().removeListener(listener);
        }

        // the loan page's articles are asked for in the chosen city; a row opens its page
        CalculatorFragment tab = openCalculatorTab();
        View loan = page(tab, 0).getView();
        // Polling with idle() inside the await lets the delayed task that adds the rows run
        // between checks.
        TestSupport.await(() -> { // the rows appear a second after the reply
            idle();
            return ((android.view.ViewGroup) loan.findViewById(R.id.baike_news_item_layout)).getChildCount() > 0;
        });
        // Proves the city choice reached the network layer: some logged request names both the
        // article endpoint and city=hz.
        assertTrue(TestSupport.server().log().stream().anyMatch(l -> l.contains("get_baike.json") && l.contains("city=hz")));
        ((android.view.ViewGroup) loan.findViewById(R.id.baike_news_item_layout)).getChildAt(0).performClick();
        android.content.Intent web = nextStarted(tab.getActivity());
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http"));
    }
}
