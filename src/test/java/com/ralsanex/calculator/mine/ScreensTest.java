/*
 * Robolectric tests that build the app's simpler screens and check what each one shows or starts:
 * the about screen's version label and site link, the tax help page loaded into a web view from
 * packaged assets, the disclaimer's app name and the login button of the short login screen. Each
 * screen is built with setup(), which runs it through its start-up lifecycle, and is then read
 * through its decor view or its shadow.
 */
package com.ralsanex.calculator.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.mine.ui.AboutUsActivity;
import com.ralsanex.calculator.mine.ui.ConciseLoginActivity;
import com.ralsanex.calculator.mine.ui.ResultHelpActivity;
import com.ralsanex.calculator.mine.ui.StatementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralsanex.calculator.mine.MineTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plain screens: about, disclaimer, the result help pages (assets) and the bare quick-login screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void aboutShowsVersionAndOpensTheSite() {
        Activity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // Only the prefix is checked, the app name followed by "v", so the test holds whatever
        // version string the build carries.
        assertTrue(text(root, R.id.tv_version).startsWith(a.getString(R.string.app_name) + "v"));
        MineTests.click(root, R.id.tv_about_url);
        // getNextStartedActivity takes the latest intent the activity started; the link is
        // expected as that intent's data.
        assertEquals("http://www.sample.example", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpPagesLoadTheirAssetsAndPlainScreensOpen() throws Exception {
        // The "From" extra picks which help page the screen loads; "TAX_HELP" maps to taxHelp.html
        // in assets.
        Activity tax = Robolectric.buildActivity(ResultHelpActivity.class, new Intent().putExtra("From", "TAX_HELP")).setup().get();
        WebView web = tax.findViewById(R.id.activity_result_webview);
        assertEquals("file:///android_asset/taxHelp.html", shadowOf(web).getLastLoadedUrl());
        // Opening each asset throws IOException if the file is absent from assets, which is why
        // the method declares throws Exception.
        tax.getAssets().open("taxHelp.html").close();
        tax.getAssets().open("fd_help.html").close();

        Activity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        assertEquals(statement.getString(R.string.app_name), text(statement.getWindow().getDecorView(), R.id.tv_app_name));
        assertNotNull(Robolectric.buildActivity(ConciseLoginActivity.class).setup().get().findViewById(R.id.buttonLogin));
    }
}
