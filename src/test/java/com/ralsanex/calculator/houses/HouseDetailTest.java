/*
 * Opens the new-house detail screen the way the calculators' recommended houses do, passing a hid
 * of 1001 in the intent. Each test first waits until the server's house name appears. It then
 * checks four things: that the four tab pages fill, that a collect and a like made while logged in
 * update the screen, the database and the server log, and that a collect made while logged out
 * shows a login dialog instead. The user singleton is cleared after each test, so a login made in
 * one test does not carry into the next.
 */
package com.ralsanex.calculator.houses;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.houseservice.bean.HouseSaveBean;
import com.ralsanex.calculator.houseservice.ui.LookFindHouseActivity;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

    @Before
    public void setUp() {
        TestSupport.server();
        LejuApplication.defaultCityCode = "bj";
    }

    @After
    public void tearDown() {
        // Without this, the uid and token set by the collect test would make the logged-out test
        // run as logged in.
        UserBean.getInstance().clean();
    }

    private static NewHouseDetailInfoActivity open(String hid) {
        Intent intent = new Intent().putExtra("hid", hid); // as the calculators' recommended houses open it
        NewHouseDetailInfoActivity screen = Robolectric.buildActivity(NewHouseDetailInfoActivity.class, intent).setup().get();
        // open returns only once the house name has arrived from the server, so the pages below
        // have data to show.
        TestSupport.await(() -> "望京花园".equals(text(screen, R.id.house_name)));
        return screen;
    }

    private static String text(NewHouseDetailInfoActivity screen, int id) {
        View v = screen.findViewById(id);
        // Gives "" for a view that is not yet inflated, so awaits can poll a page that is still
        // loading without throwing.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** The four pages: detail, house types (house/housetype.json), introduction, comments; the look-house bar. */
    @Test
    public void fourPagesFilled() {
        NewHouseDetailInfoActivity screen = open("1001");
        assertEquals("68000元/㎡", text(screen, R.id.starting_price));
        // The look-house bar is pressed only after this field is set, and the started intent then
        // carries the loaded house name.
        TestSupport.await(() -> screen.moreDetailInfo != null);
        screen.findViewById(R.id.lookhouse).performClick();
        Intent look = shadowOf(screen).getNextStartedActivity();
        assertEquals(LookFindHouseActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("望京花园", look.getStringExtra("houseName"));

        screen.findViewById(R.id.activity_detail_house_type).performClick();
        TestSupport.await(() -> text(screen, R.id.title_text1).startsWith("全部"));
        // The title counts the house types the server returned, three here.
        assertEquals("全部( 3 )", text(screen, R.id.title_text1));

        screen.findViewById(R.id.activity_house_detail_ll_introduction).performClick();
        TestSupport.await(() -> "望京置业有限公司".equals(text(screen, R.id.fg_house_introduction_tv_kfs)));

        screen.findViewById(R.id.activity_house_detail_ll_comment).performClick();
        TestSupport.await(() -> "地铁近".equals(text(screen, R.id.fg_house_comment_tv_comment_good)));
    }

    /** Logged in: collect stores the flag and the server's answer, like raises the count. */
    @Test
    public void collectAndLikeWhenLoggedIn() {
        UserBean user = UserBean.getInstance();
        user.setUid("77");
        user.setToken("token77");
        // Saving the user with a uid and token is what makes the screen treat the collect as
        // coming from a logged-in user.
        UserBean.saveOrUpdata(user);
        NewHouseDetailInfoActivity screen = open("1001");
        // Waits for the count to appear, because parseInt would throw on the empty text shown
        // before it loads.
        TestSupport.await(() -> !text(screen, R.id.detail_tv_dianzan).isEmpty());
        int likes = Integer.parseInt(text(screen, R.id.detail_tv_dianzan));

        screen.findViewById(R.id.detail_ll_attention).performClick();
        TestSupport.await(() -> "已收藏".equals(text(screen, R.id.detail_tv_attention)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        List<HouseSaveBean> rows = DbManager.getInstance().findAll(HouseSaveBean.class);
        // The newest stored HouseSaveBean records the collect with the flag xadd.
        assertEquals("xadd", rows.get(rows.size() - 1).flag);
        assertTrue(TestSupport.server().log().contains("collections of 77: [1001]"));

        screen.findViewById(R.id.detail_ll_dianzan).performClick();
        // A like raises the shown count by exactly one from the value read before.
        TestSupport.await(() -> String.valueOf(likes + 1).equals(text(screen, R.id.detail_tv_dianzan)));
    }

    /** Logged out: collect opens the login dialog instead of calling the server. */
    @Test
    public void loginDialogWhenLoggedOut() {
        NewHouseDetailInfoActivity screen = open("1001");
        screen.findViewById(R.id.detail_ll_attention).performClick();
        // The login dialog is added asynchronously, so the test polls for its fragment tag before
        // reading its arguments.
        TestSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("tag_concise_login") != null);
        Fragment login = screen.getSupportFragmentManager().findFragmentByTag("tag_concise_login");
        assertNotNull(login);
        assertEquals("请登录后收藏", login.getArguments().getString("arg_title"));
    }
}
