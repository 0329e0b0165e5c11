/*
 * Robolectric test of DeepLinkRouter: a custom-scheme house-detail link is started as an implicit
 * intent that carries the link as its data and that the manifest resolves to the detail screen,
 * while an https link goes to WebViewActivity with its URL and share flag as extras.
 */
package com.ralsanex.calculator.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.util.DeepLinkRouter;
import com.ralsanex.calculator.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    /** A house-detail link reaches the detail screen through the manifest; an http link opens the web page. */
    @Test
    public void routesHouseDetailAndWebLinks() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent names no component, so the target is found by resolving it through
        // PackageManager, which checks the manifest's intent filter.
        DeepLinkRouter.routeUrl(from, "lejucalculator://newhouse/detail?city=bj&id=128");
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals("lejucalculator://newhouse/detail?city=bj&id=128", detail.getDataString());
        ResolveInfo screen = from.getPackageManager().resolveActivity(detail, 0);
        assertEquals(NewHouseDetailInfoActivity.class.getName(), screen.activityInfo.name);

        // The third argument reaches the web screen as the "share" extra, checked against a false
        // fallback.
        DeepLinkRouter.openUrlOrRoute(from, "https://m.housing.example/topic/9", true);
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.housing.example/topic/9", web.getStringExtra("url"));
        assertEquals(true, web.getBooleanExtra("share", false));
    }
}
