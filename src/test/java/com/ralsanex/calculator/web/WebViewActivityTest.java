/*
 * Tests WebViewActivity's page load, its dropdown reload and how its WebViewClient handles special
 * links. The file also holds two helpers that ShareTest uses. open builds and sets up the activity
 * from an intent carrying the url, the fixed title 资讯 and the share flag. latestPopup returns the
 * last PopupWindow Robolectric recorded for the application. The checks read the WebView's shadow
 * for the last loaded URL and the reload count, and the activity's shadow for started activities
 * and delivered results.
 */
package com.ralsanex.calculator.web;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.mine.ui.FastLoginActivity;
import com.ralsanex.calculator.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so the tests can check the
     * loaded URL and the title as soon as this returns.
     */
    static WebViewActivity open(String url, boolean share) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "资讯").putExtra("share", share);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Popups from any activity count, so call this right after the click that shows the popup you
     * want.
     */
    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the page with the tracking params and title; the dropdown's first row reloads. */
    @Test
    public void loadsPageAndReloadsFromDropdown() {
        WebViewActivity page = open("https://m.housing.example/news?id=1", true);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.scan_code_webView));
        // The loaded URL is the given one with the ljmf_source, ljmf_ln and ljmf_s tracking
        // parameters appended.
        assertEquals("https://m.housing.example/news?id=1&ljmf_source=jsq_android&ljmf_ln=ljmf_h5&ljmf_s=yd_kdlj",
                web.getLastLoadedUrl());
        assertEquals("资讯", ((TextView) page.findViewById(R.id._title)).getText().toString());

        page.findViewById(R.id.iv_more).performClick();
        PopupWindow dropdown = latestPopup();
        ListView rows = dropdown.getContentView().findViewById(R.id.lv_dropdown);
        // Row 0 reloads the page. ShareTest clicks row 1 of the same list to open sharing.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals(1, web.getReloadInvocations());
    }

    /** A login link opens FastLogin for a result; result 257 reloads; a tel: link asks before dialling. */
    @Test
    public void loginLinkReloadsAfterLoginAndTelAsks() {
        WebViewActivity page = open("https://m.housing.example/act", false);
        WebView view = page.findViewById(R.id.scan_code_webView);
        ShadowWebView web = shadowOf(view);
        // A true return means the client handled the link itself and the WebView does not load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "lejucalculator://login"));
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("tag_from_webView", login.getStringExtra("arg_from"));
        // Delivering result code 257 for that login intent is expected to reload the page exactly
        // once.
        shadowOf(page).receiveResult(login, 257, null);
        assertEquals(1, web.getReloadInvocations());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:4006108616"));
        // The link is handled, and the main looper is then idled so any posted work, such as
        // showing the dialog, runs before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The message view id comes from the lib module's R, not the app's.
        TextView ask = ShadowDialog.getLatestDialog().findViewById(com.ralsanex.calculator.lib.R.id.message);
        // The dialog text must contain the number from the tel: link. The text is also passed as
        // the failure message.
        assertTrue(ask.getText().toString(), ask.getText().toString().contains("4006108616"));
    }
}
