/*
 * Walks through the app's start as a user would. On a first start the splash hands off to the
 * guide, and the guide's last page opens MainActivity. A second splash goes straight to
 * MainActivity, and each of its three tabs is clicked and checked for a fragment. Each test gets a
 * fresh data directory, so the first splash always sees a first start. Screenshots are written
 * only when the screenshots system property names a directory.
 */
package com.ralsanex.calculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: splash, then MainActivity with its three tabs; on a first start the guide.
 * With -Dscreenshots=DIR (README's start command) each screen it reaches is saved there as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static void screenshot(Activity activity, String name) throws Exception {
        String dir = System.getProperty("screenshots");
        // Returns early when the property is missing or empty, so ordinary runs write nothing and
        // skip the waits.
        if (dir == null || dir.isEmpty()) {
            return;
        }
        Thread.sleep(1500); // pictures load on the image loaders' own threads
        // Advances the main looper clock one second, so callbacks posted when the pictures arrive
        // are delivered before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it captures the whole window as
        // drawn at this moment.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates the directory and any missing parents. An existing PNG of the same name
        // is truncated and rewritten.
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Intent leaveSplash(WelcomActivity splash) {
        // Advances the looper clock two seconds so the splash's delayed hand-off runs.
        // getNextStartedActivity then returns the intent and removes it from the shadow's queue.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensGuideOnFirstStartThenMainTabs() throws Exception {
        WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        screenshot(splash, "1-splash");
        // With a fresh data directory there is no record of a start yet, so the splash opens the
        // guide.
        Intent guideIntent = leaveSplash(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        screenshot(guide, "2-guide");
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Jumps straight to page 2 with no scroll animation, and the idle lets the pager lay that
        // page out.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent mainIntent = null;
        // A ViewPager's child order need not match its page order, so each child is clicked in
        // turn until one starts an activity.
        for (int i = 0; i < pager.getChildCount() && mainIntent == null; i++) { // only the last page opens it
            pager.getChildAt(i).performClick();
            mainIntent = shadowOf(guide).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        // the second start of this version goes straight to the main tabs
        WelcomActivity again = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        mainIntent = leaveSplash(again);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        // MainActivity is built from the intent the splash produced, as the system would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // Three indicators exist only because the RealTabHost shadow lets the framework's TabHost
        // add them to the TabWidget.
        assertEquals(3, tabs.getTabCount());
        // Idling lets the first tab's pager lay out, which is what gives the loan page a width.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup calculatorPages = main.findViewById(R.id.vp_home_viwpager);
        assertTrue(calculatorPages.getChildAt(0).getWidth() > 0); // the loan page is laid out and shown
        String[] names = {"3-calculator", "4-service", "5-more"};
        for (int i = 0; i < 3; i++) {
            // Clicking each indicator switches tabs. After idling, the realtabcontent container
            // must hold a fragment, and the screenshot is named after that tab.
            tabs.getChildTabViewAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) != null);
            screenshot(main, names[i]);
        }
    }
}
