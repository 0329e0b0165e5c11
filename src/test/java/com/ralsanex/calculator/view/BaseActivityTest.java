/*
 * Robolectric test of the BaseActivity frame through a minimal subclass that records the ids given
 * to doClickAction and hides the error overlay when its centre is clicked. One test walks the
 * title bar, right button, loading dialog, error overlay and back button in that order; back comes
 * last because it finishes the activity.
 */
package com.ralsanex.calculator.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The base frame: title bar, right button, error overlay with reload, loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The smallest screen on the base frame: a title, and a reload that brings the data back. */
    public static class Screen extends BaseActivity {
        /**
         * Ids handed to doClickAction, in click order; the test reads the first entry after the
         * right-button click.
         */
        final List<Integer> clicks = new ArrayList<Integer>();

        @Override
        protected void init() {
            // The title set here is what the title bar's _title view shows once setup() has run.
            setTitleMsg("标题");
        }

        @Override
        protected void initView() {
        }

        /**
         * Lets the test raise the error overlay the way a screen reacting to a failed load would.
         */
        void loadFailed() {
            showErrorLayout();
        }

        @Override
        protected void doClickAction(int viewId) {
            // The base handling runs first and the id is recorded afterwards, so the recorded list
            // is only filled for clicks that reach this method.
            super.doClickAction(viewId);
            clicks.add(viewId);
            if (viewId == R.id.activity_error_ll_center) {
                // Hiding the overlay on the centre click stands in for a reload that succeeds.
                hidenErrorLayout();
            }
        }
    }

    @Before
    public void setUp() {
        // The test server is prepared before each test.
        TestSupport.server();
    }

    @Test
    public void titleBarErrorOverlayAndLoadingDialog() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("标题", ((TextView) screen.findViewById(R.id._title)).getText().toString());

        screen.findViewById(R.id._right).performClick();
        // The right button's click reaches doClickAction with its own id and, unlike back, leaves
        // the screen open.
        assertEquals(R.id._right, (int) screen.clicks.get(0));
        assertFalse(screen.isFinishing());

        screen.showLoadDialog("请稍候");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请稍候", ((TextView) dialog.findViewById(R.id.view_loading_tv_msg)).getText().toString());
        screen.closeLoadDialog();
        assertFalse(dialog.isShowing());

        screen.loadFailed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id._float_layout).getVisibility());
        // While the overlay shows, the data layout is INVISIBLE; after the reload click the
        // overlay is GONE and the data layout VISIBLE again.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id._data_layout).getVisibility());
        screen.findViewById(R.id.activity_error_ll_center).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id._float_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id._data_layout).getVisibility());

        screen.findViewById(R.id._back).performClick();
        assertTrue(screen.isFinishing());
    }
}
