package com.ralsanex.calculator.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
        list.performItemClick(null, i, i);
        idle();
    }

    static Intent nextStarted(FragmentActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
