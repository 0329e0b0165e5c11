/*
 * Robolectric tests of the settings screen, the decoration result screen and the bind-phone
 * screen. The settings test drives the push-time picker popup and the reminder switch, checks what
 * each writes through PreferenceHelper, then clicks the remaining rows and checks the dialog or
 * activity each one opens. The other two build a screen from intent extras and check the text it
 * shows.
 */
package com.ralsanex.calculator.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.mine.ui.AboutUsActivity;
import com.ralsanex.calculator.mine.ui.BindPhoneActivity;
import com.ralsanex.calculator.mine.ui.FurnitureResultActivity;
import com.ralsanex.calculator.mine.ui.MoreSettingActivity;
import com.ralsanex.calculator.mine.ui.StatementActivity;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.view.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ralsanex.calculator.mine.MineTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 更多 (settings), the decoration result and the bind-phone screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Runs before each test so every screen starts from the logged-out state.
        logOut();
    }

    @Test
    public void pushWindowIsStoredAndRowsOpen() {
        MoreSettingActivity a = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // With nothing stored yet, the start time reads "7:00".
        assertEquals("7:00", text(root, R.id.tv_start_time));
        click(root, R.id.remind_time_set);
        ((WheelView) popupView(R.id.level_1)).setCurrentItem(8);
        ((WheelView) popupView(R.id.level_2)).setCurrentItem(22);
        // Confirm applies both wheels at once: start wheel index 8 is shown as "8:00" and end
        // wheel index 22 is stored as 22, so a wheel's index is its hour.
        popupView(R.id.confim).performClick();
        assertEquals("8:00", text(root, R.id.tv_start_time));
        // The fallback 0 differs from the expected 22, so the assertion fails unless confirm
        // actually wrote the end hour.
        assertEquals(22, PreferenceHelper.getInt("leju_pref_field_message_setting_endtime", 0));
        ((CheckBox) root.findViewById(R.id.service_time_switch)).setChecked(false);
        // The fallback true is the opposite of the expected value, so this passes only if
        // unchecking the switch stored false.
        assertFalse(PreferenceHelper.getBoolean("leju_pref_field_message_setting_isopen", true));

        click(root, R.id.rl_version_upgrade);
        // The version row answers with a dialog rather than a new screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(root, R.id.rl_about_us);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(root, R.id.rl_without_responsibility);
        assertEquals(StatementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** As the decoration calculators start it: price and quantity shown as passed. */
    @Test
    public void decorationResultShowsWhatItIsGiven() {
        // Every extra is passed as a String, including the numbers, as the decoration calculators
        // pass them.
        Intent i = new Intent().putExtra("priceTitle", "预计花费").putExtra("priceValue", "1330.0").putExtra("priceUnit", "元")
                .putExtra("numTitle", "所需瓷砖").putExtra("numUnit", "块").putExtra("numCount", "266");
        FurnitureResultActivity a = Robolectric.buildActivity(FurnitureResultActivity.class, i).setup().get();
        View root = a.getWindow().getDecorView();
        assertEquals("预计花费", text(root, R.id.price_title));
        assertEquals("所需瓷砖", text(root, R.id.num_title));
        assertEquals("块", text(root, R.id.num_unit));
        assertEquals("元", text(root, R.id.price_num_unit));
        // "1330.0" is shown as "1,330": digits grouped by thousands and the zero fraction dropped,
        // while the count "266" is shown unchanged.
        assertEquals("1,330", text(root, R.id.price_value));
        assertEquals("266", text(root, R.id.num_count));
    }

    @Test
    public void bindPhoneOpensForItsSource() {
        // "arg_source_wx" as the source still opens the screen under its bind-phone title.
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("arg_source", "arg_source_wx")).setup().get();
        assertEquals("绑定手机号", text(a.getWindow().getDecorView(), R.id.tv_title));
    }
}
