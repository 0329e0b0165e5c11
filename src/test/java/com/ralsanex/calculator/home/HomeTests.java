/*
 * Helpers shared by the calculator tests. They build the 计算器 tab in a bare host activity, select
 * its pages, type into and read views, click, pick rows from the latest single-choice dialog and
 * count recommended houses. Each click, page change and pick ends with idle, which advances the
 * main looper 50 ms so posted work runs before the next step.
 */
package com.ralsanex.calculator.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Small view helpers shared by the calculator tests. */
final class HomeTests {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The 计算器 tab (home/CalculatorFragment) in an activity, laid out, first page shown. */
    static CalculatorFragment openCalculatorTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalculatorFragment tab = new CalculatorFragment();
        // commitNow adds the fragment synchronously, so its view exists by the time the tab is
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        return tab;
    }

    /** Page i of the tab's ViewPager, selected. */
    static Fragment page(CalculatorFragment tab, int i) {
        ViewPager pager = tab.getView().findViewById(R.id.vp_home_viwpager);
        pager.setCurrentItem(i);
        idle();
        // Callers use the returned fragment's view, so this relies on getItem giving back the
        // fragment the pager is showing.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /**
     * setText changes the text directly, without sending key events or focus changes.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Picks row i of the single-choice dialog that is showing. */
    static void pick(int i) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.list);
        // The view argument is null, and both the position and the id are i.
        list.performItemClick(null, i, i);
        idle();
    }

    /** Picks the row that reads label. */
    static void pick(String label) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched on String.valueOf of the adapter item. A label with no matching row
            // fails the test with an AssertionError.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                pick(i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Recommended houses in a result screen's list. */
    static int houses(View resultRoot) {
        ListView lv = ((PullToRefreshListView) resultRoot.findViewById(R.id.pullLsit)).getRefreshableView();
        // The list's adapter is wrapped because the list has header or footer views. The wrapped
        // adapter counts only the houses.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    static Intent nextStarted(FragmentActivity a) {
        // Robolectric removes the returned intent from the activity's queue, so each call yields
        // the next started intent, or null.
        return shadowOf(a).getNextStartedActivity();
    }
}
