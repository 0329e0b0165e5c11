/*
 * Exercises the sign-in flows: registration, SMS fast login, password login with its image code,
 * password recovery, and the login dialog on a screen that needs a user. Each test types into the
 * real layouts and clicks through a local click that also checks the view can be reached on
 * screen. It then waits for the server's answer with TestSupport.await. SMS codes are requested
 * through the screen's own button and read back with requestCode, so no test assumes a code.
 * Results are checked on UserBean and on the result code each screen sets.
 */
package com.ralsanex.calculator.mine;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.MainActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.CondoTourActivity;
import com.ralsanex.calculator.mine.ui.EditActivity;
import com.ralsanex.calculator.mine.ui.FastLoginActivity;
import com.ralsanex.calculator.mine.ui.NormalLoginActivity;
import com.ralsanex.calculator.mine.ui.SettingPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralsanex.calculator.mine.MineTests.*;
import static org.robolectric.Shadows.shadowOf;

/** Register, fast login, password login and the quick login dialog against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Each test starts with no logged-in user.
        MineTests.logOut();
    }

    /** Clicks a view only where it is laid out inside its window, where a finger can reach it. */
    private static void click(View root, int id) {
        // This method takes precedence over the statically imported MineTests.click, so every
        // click in this class is checked first.
        View v = root.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view must be shown, have a non-zero size and have its bottom-right corner inside the
        // root; a control pushed off screen fails the test instead of being clicked.
        assertTrue("outside the window: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
        MineTests.click(root, id);
    }

    @Test
    public void registerLogsTheNewUserIn() {
        UserBean user = MineTests.register("13800000001", "abc123");
        assertTrue(user.isLogin());
        assertEquals("13800000001", user.getMobile());
    }

    /** From a web page (arg_from tag_from_webView): the user is stored and the page gets result 257. */
    @Test
    public void fastLoginStoresTheUserAndReturnsToTheWebPage() {
        // 257 is the result code the fast-login screen returns when a web page asked for the
        // login.
        assertEquals(257, shadowOf(fastLogin("13800000002")).getResultCode());
        assertTrue(UserBean.getInstance().isLogin());
        assertEquals("13800000002", UserBean.getInstance().getMobile());
    }

    @Test
    public void wrongCodeIsRejected() {
        FastLoginActivity a = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        type(root, R.id.et_phone, "13800000003");
        String code = requestCode(root, R.id.buttonGetCode, "13800000003");
        // Picks a code sure to differ from the one sent: 111111 if the sent code happens to be
        // 000000, else 000000.
        type(root, R.id.et_verifycode, code.equals("000000") ? "111111" : "000000");
        click(root, R.id.buttonLogin);
        TextView notice = root.findViewById(android.R.id.hint);
        // The error appears only after the server replies, so the test waits for it on the hint
        // view.
        TestSupport.await(() -> "验证码错误".contentEquals(notice.getText()));
        assertFalse(UserBean.getInstance().isLogin());
        // A refused code keeps the screen open.
        assertFalse(a.isFinishing());
    }

    /** Two wrong passwords make the server ask for the image code; with it the login goes through. */
    @Test
    @SuppressWarnings("unchecked")
    public void passwordLoginShowsTheCaptchaRowWhenAsked() {
        register("13800000004", "abc123");
        // Logs the just-registered user out locally, so the password login starts with no user.
        UserBean.getInstance().clean();
        NormalLoginActivity a = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        TextView notice = root.findViewById(android.R.id.hint);
        type(root, R.id.et_username, "13800000004");
        type(root, R.id.et_pwd, "abc999");
        click(root, R.id.buttonLogin);
        TestSupport.await(() -> "密码错误".contentEquals(notice.getText()));
        // Clears the old error so the next wait cannot pass on the first attempt's text.
        notice.setText("");
        click(root, R.id.buttonLogin);
        // The second wrong password makes the server ask for the image code, which shows the
        // captcha row.
        TestSupport.await(() -> root.findViewById(R.id.ll_verifyCode_layout).getVisibility() == View.VISIBLE);

        // The server keeps each captcha it issues in its store, keyed by phone; the test reads it
        // from there instead of from the image.
        String captcha = ((Map<String, String>) TestSupport.server().store.get("captchas")).get("13800000004");
        type(root, R.id.et_pwd, "abc123");
        type(root, R.id.et_verifycode, captcha);
        click(root, R.id.buttonLogin);
        TestSupport.await(a::isFinishing);
        // 16 is the result code a password login returns.
        assertEquals(16, shadowOf(a).getResultCode());
        assertTrue(UserBean.getInstance().isLogin());
    }

    /** 找回密码: the code is checked, then the new password is sent and the app goes home. */
    @Test
    public void forgotPasswordSetsANewOne() {
        register("13800000005", "abc123");
        // arg_type puts EditActivity into find-password mode, and arg_title gives its title.
        EditActivity e = Robolectric.buildActivity(EditActivity.class, new Intent()
                .putExtra("arg_title", "找回密码").putExtra("arg_type", "arg_type_find_pwd")).setup().get();
        View root = e.getWindow().getDecorView();
        type(root, R.id.et_username, "13800000005");
        type(root, R.id.et_verifycode, requestCode(root, R.id.buttonGetCode, "13800000005"));
        click(root, R.id.buttonCommit);
        // A correct code starts SettingPwdActivity rather than finishing the screen.
        TestSupport.await(() -> shadowOf(e).peekNextStartedActivity() != null);
        Intent next = shadowOf(e).getNextStartedActivity();
        assertEquals(SettingPwdActivity.class.getName(), next.getComponent().getClassName());

        SettingPwdActivity s = Robolectric.buildActivity(SettingPwdActivity.class, next).setup().get();
        View pwdRoot = s.getWindow().getDecorView();
        type(pwdRoot, R.id.et_pwd, "xyz789");
        type(pwdRoot, R.id.et_confirm, "xyz789");
        click(pwdRoot, R.id.buttonSubmit);
        TestSupport.await(s::isFinishing);
        // After the new password is saved, the screen finishes and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    /** 我的看房团 logged out: the quick login dialog signs in and hands the result to the list, which loads. */
    @Test
    public void quickLoginDialogReportsToItsScreen() {
        CondoTourActivity a = Robolectric.buildActivity(CondoTourActivity.class).setup().get();
        // With no user logged in, the tour list shows the login dialog as a fragment tagged
        // tag_concise_login.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag_concise_login");
        android.app.Dialog shown = dialog.getDialog();
        View root = shown.getWindow().getDecorView();
        assertEquals("手机帐号登录可查看我的看房团", text(root, R.id.dialogTitle));
        type(root, R.id.et_phone, "13800000007");
        type(root, R.id.et_verifycode, requestCode(root, R.id.buttonGetCode, "13800000007"));
        click(root, R.id.buttonLogin);
        TestSupport.await(() -> !shown.isShowing());
        assertTrue(UserBean.getInstance().isLogin());
        // 0x101 equals 257, the same result code the web-page flow gets.
        assertEquals(0x101, shadowOf(a).getResultCode());
    }
}
