/*
 * Robolectric tests of two dialogs hosted on a bare Activity: a SingleChoiceDialog filled from a
 * StringArrayAdapter, whose list hands the tapped row to the listener, and DialPrompt, whose
 * confirm button starts a call intent for the given tel URI and closes the dialog. View ids come
 * from the lib module's R.
 */
package com.ralsanex.calculator.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.lib.R;
import com.ralsanex.calculator.lib.adapter.StringArrayAdapter;
import com.ralsanex.calculator.lib.view.SingleChoiceDialog;
import com.ralsanex.calculator.view.dialog.DialPrompt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lib dialogs: a single choice handed to its listener, and the dial prompt's confirm. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A fresh bare activity per test hosts the dialogs and records the intents they start.
     */
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void singleChoiceHandsTheTappedItemOn() {
        // One-element array so the anonymous listener can write the result; -1 means the listener
        // never ran.
        final int[] chosen = {-1};
        new SingleChoiceDialog.SingleChoiceBuilder(activity)
                .setSingleChoiceItems(new StringArrayAdapter(activity, new String[]{"等额本息", "等额本金", "其他"}), 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chosen[0] = which;
                            }
                        }).create().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list);
        // The list starts with the row passed as the initial choice, 0, already checked.
        assertEquals(0, list.getCheckedItemPosition());
        // Clicks position 1, "等额本金", with no row view; the listener is expected to get which = 1.
        list.performItemClick(null, 1, 1);
        assertEquals(1, chosen[0]);
    }

    @Test
    public void dialPromptCallsTheNumberOnConfirm() {
        DialPrompt.showDialPrompt(activity, "tel:4000000000");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message shows the number without its "tel:" prefix.
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("4000000000"));
        dialog.findViewById(R.id.positiveButton).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        // Confirm also dismisses the prompt after starting the call.
        assertFalse(dialog.isShowing());
    }
}
