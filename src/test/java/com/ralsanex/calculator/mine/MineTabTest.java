/*
 * Opens the main screen's third tab and checks what it shows and what each row starts, once logged
 * out and once after a registration. Each row click is read back as the next activity the main
 * screen started. The feedback row is the exception: it starts from the application context.
 */
package com.ralsanex.calculator.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;

import com.ralsanex.calculator.MainActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.mine.ui.AboutUsActivity;
import com.ralsanex.calculator.mine.ui.CalculatorHistoryActivity;
import com.ralsanex.calculator.mine.ui.CondoTourActivity;
import com.ralsanex.calculator.mine.ui.FastLoginActivity;
import com.ralsanex.calculator.mine.ui.MyAccountActivity;
import com.ralsanex.calculator.mine.ui.RemindRepaymentActivity;
import com.ralsanex.calculator.mine.ui.ShuttleBusLineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralsanex.calculator.mine.MineTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 更多 tab of the main screen: the stored user in the header, and what each row opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private MainActivity main;

    @Before
    public void setUp() {
        logOut();
    }

    private View openTab() {
        // setup runs the activity through to resume, so its tabs exist.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        // Switching tabs posts a fragment transaction to the main looper; idling the looper
        // commits it before the fragment's view is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    /**
     * Returns the class the row started; getNextStartedActivity removes that intent, so each call
     * sees only the one its own click started.
     */
    private String opened(View tab, int rowId) {
        click(tab, rowId);
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        View tab = openTab();
        assertEquals("立即登录", text(tab, R.id.tv_login_bt));
        assertEquals(FastLoginActivity.class.getName(), opened(tab, R.id.tv_login_bt));
        assertEquals(CalculatorHistoryActivity.class.getName(), opened(tab, R.id.rl_calculator_history));
        assertEquals(CondoTourActivity.class.getName(), opened(tab, R.id.ll_my_condo_tour));
        assertEquals(ShuttleBusLineActivity.class.getName(), opened(tab, R.id.ll_shuttle_bus));
        assertEquals(RemindRepaymentActivity.class.getName(), opened(tab, R.id.rl_payment_notice));
        assertEquals(AboutUsActivity.class.getName(), opened(tab, R.id.rl_about_us));
        click(tab, R.id.rl_feed_back);
        // The feedback row starts its ACTION_SENDTO from the application context, so it is looked
        // for on the application's shadow rather than on main.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void loggedInUserIsShownAndOpensTheAccount() {
        register("13500000001", "abc123");
        View tab = openTab();
        // The header shows 用户 followed by the last four digits of 13500000001.
        assertEquals("用户0001", text(tab, R.id.tv_login_bt));
        assertEquals(MyAccountActivity.class.getName(), opened(tab, R.id.iv_user_icon));
    }
}
