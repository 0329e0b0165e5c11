/*
 * Robolectric tests of SinglePickerPopup and CascadePickerPopup. Each test fills a popup, shows it
 * at the bottom of a bare activity, lays its content out by hand, drags a wheel with synthetic
 * touch events and clicks confirm, then checks the indices the listener received. The cascade test
 * also checks that the minute wheel narrows when the last hour is chosen.
 */
package com.ralsanex.calculator.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.view.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The wheel pickers: a wheel dragged by rows, the choice handed to the listener on confirm. */
@RunWith(RobolectricTestRunner.class)
public class PickerPopupTest {
    /**
     * Bare activity whose decor view anchors the popups.
     */
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Copies into a mutable ArrayList, the type the popup setters take.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }

    /**
     * Measures at exactly 480 px wide with unbounded height, then lays out at the measured size,
     * so rows get real heights that dragUp can read.
     */
    private static void layout(View content) {
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
    }

    /** Drags the wheel up by the given number of rows. */
    private static void dragUp(WheelView wheel, int rows) {
        // One pixel past whole rows so the drag clears the last row boundary; with 40 px rows,
        // rows = 2 gives 81 px.
        float dy = rows * wheel.getChildAt(0).getHeight() + 1;
        long t = SystemClock.uptimeMillis();
        // Down at y = 300, then move and up at 300 - dy after 50 and 60 ms; moving the finger up
        // scrolls the wheel toward later items.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 300 - dy, 0));
    }

    /**
     * Reads the text of a wheel's i-th child view, which counts visible rows rather than data
     * positions.
     */
    private static String row(WheelView wheel, int i) {
        return ((TextView) wheel.getChildAt(i)).getText().toString();
    }

    @Test
    public void singlePickerHandsTheChosenIndexOn() {
        SinglePickerPopup popup = new SinglePickerPopup(activity);
        popup.setData(list("售楼处A", "售楼处B", "售楼处C"), 0);
        final int[] picked = {-1};
        popup.setOnPickedListener(new SinglePickerPopup.SinglePickerListener() {
            @Override
            public void onPicked(int index) {
                picked[0] = index;
            }
        });
        popup.showAtBottom(activity.getWindow().getDecorView());
        View content = popup.getContentView();
        layout(content);

        // A two-row drag from index 0 lands on index 2, "售楼处C", which confirm hands to the
        // listener.
        dragUp((WheelView) content.findViewById(R.id.level_1), 2);
        content.findViewById(R.id.confim).performClick();
        assertEquals(2, picked[0]);
        // Confirm closes the popup after calling the listener.
        assertFalse(popup.isShowing());
    }

    @Test
    public void lastHourOffersOnlyZeroMinutes() {
        CascadePickerPopup popup = new CascadePickerPopup(activity);
        ArrayList<String> minutes = list("00", "30");
        // Today's hours are 18 to 20 with minutes "00" and "30"; dragging the hour wheel two rows
        // reaches "20", the last hour.
        popup.setupPickers(list("今天", "明天"), 0, list("18", "19", "20"), 0, minutes, 0);
        popup.setDataSets(list("今天", "明天"), list("09", "10", "20"), minutes);
        // One slot for each wheel's index, filled by the listener.
        final int[] picked = new int[3];
        popup.setOnPickedListener(new CascadePickerPopup.CascadePickerListener() {
            @Override
            public void onPicked(int level1Index, int level2Index, int level3Index) {
                picked[0] = level1Index;
                picked[1] = level2Index;
                picked[2] = level3Index;
            }
        });
        popup.showAtBottom(activity.getWindow().getDecorView());
        View content = popup.getContentView();
        layout(content);

        dragUp((WheelView) content.findViewById(R.id.level_2), 2);
        WheelView minuteWheel = (WheelView) content.findViewById(R.id.level_3);
        // Visible row 2 holds the first minute; row 3, where "30" would be, is blank, so after
        // hour "20" only "00" is offered.
        assertEquals("00", row(minuteWheel, 2));
        assertEquals("", row(minuteWheel, 3));
        content.findViewById(R.id.confim).performClick();
        // Today (0), hour "20" (2) and minute "00" (0).
        assertArrayEquals(new int[]{0, 2, 0}, picked);
    }
}
