/*
 * Robolectric tests of AdLoader against the test server: loading ads for a place and city, with
 * the callback checked to run on the main looper, and handleAdClick routing an ad either to
 * WebViewActivity with the ad's URL or, for a car-event link, to the login screen. The load test
 * waits on the callback and then on the server log, because both the load and the click report
 * complete asynchronously.
 */
package com.ralsanex.calculator.web;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.ad.AdBean;
import com.ralsanex.calculator.ad.AdLoader;
import com.ralsanex.calculator.mine.ui.FastLoginActivity;
import com.ralsanex.calculator.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /** The house-detail ads of Beijing arrive on the main thread; a click opens the ad's web page and is reported. */
    @Test
    public void loadsAdsAndClickOpensWebPage() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        List<AdBean> ads = new ArrayList<>();
        // The looper is asserted inside the callback, so the test fails if results are delivered
        // on any thread but the main one.
        new AdLoader<Void>().loadAds(app, 4, "bj", (status, list) -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            ads.addAll(list);
        });
        // loadAds returns before the data arrives, so the test polls until the callback has filled
        // the list.
        TestSupport.await(() -> !ads.isEmpty());
        assertEquals("望京花园 限时优惠", ads.get(0).title);
        assertEquals("新房楼盘详情底部", ads.get(0).place);

        // The click both starts the web page and reports the click to the server.
        AdLoader.handleAdClick(app, ads.get(0));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.housing.example/ad/1", web.getStringExtra("url"));
        // The report is confirmed through the server log, which is written asynchronously, hence
        // another wait.
        TestSupport.await(() -> TestSupport.server().log().contains("ad clicked: a1"));
    }

    /** A car-event ad asks a logged-out user to log in, tagged so the login goes on to the car screen. */
    @Test
    public void carEventAdAsksForLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the link is set; the custom-scheme car-event link is what routes this ad to login
        // instead of a web page.
        AdBean ad = new AdBean();
        ad.link = "lejucalculator://carevent/entry";
        AdLoader.handleAdClick(app, ad);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("tag_from_car_home", login.getStringExtra("arg_from"));
    }
}
