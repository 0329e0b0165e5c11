/*
 * Robolectric test of AppUpdater's check, offer and download flow against the test server.
 * Lowering the app version makes checkUpdate find a newer build; its callback shows the update
 * dialog, whose button starts the download and, once it completes, an install intent for the saved
 * package.
 */
package com.ralsanex.calculator.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.mine.AppUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    /** An older build asks update/check.json and is offered the server's version; accepting downloads the package. */
    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        TestSupport.server();
        // Sets the static version to 0.9.0 so the running build counts as older than the one the
        // server offers.
        LejuApplication.appVersion = "0.9.0";
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AppUpdater updater = AppUpdater.getInstance(main);
        // The callback shows the dialog whatever status it receives; the check itself runs
        // asynchronously.
        updater.checkUpdate(status -> updater.showUpdateDialog(main, false));
        // The dialog appears only after the check's response, so the test polls for it.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) offer.findViewById(R.id.award_hint_text)).getText().toString());
        assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.award_content_text)).getText().toString());

        offer.findViewById(R.id.bottom_action_btn).performClick();
        // peek leaves the intent queued so the next line can take it with getNextStartedActivity.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("calculator.apk", apk.getName());
        // More than 64 KiB (65,536 bytes) shows a real package body was saved, not an empty or
        // cut-off file.
        assertTrue(apk.length() > 64 * 1024);
    }
}
