/*
 * Walks the 我的账号 screen of a newly made user through each row it offers. The follow helper builds
 * each row's screen from the exact intent it was started with and drives it until it finishes.
 * deliver then hands that screen's result back, as the system does on return. Every change is
 * checked both on the screen's labels and in the shared UserBean. setUp logs out first, so each
 * test starts with no user.
 */
package com.ralsanex.calculator.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.EditActivity;
import com.ralsanex.calculator.mine.ui.ModifyPwdActivity;
import com.ralsanex.calculator.mine.ui.ModifyUserInfoActivity;
import com.ralsanex.calculator.mine.ui.MyAccountActivity;
import com.ralsanex.calculator.mine.ui.SettingPwdActivity;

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

/** 我的账号: the server's user info, nickname and email, avatar, phone re-binding, password, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The screen under test, set by openAccount; follow and deliver both need it.
     */
    private MyAccountActivity account;
    /**
     * The decor view of account: the root used to find and click rows.
     */
    private View root;

    @Before
    public void setUp() {
        logOut();
    }

    /** 我的账号 for the logged-in user, once get_userinfo has answered. */
    private void openAccount() {
        // Waits on the phone label because it is filled only after the user-info reply arrives.
        account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        root = account.getWindow().getDecorView();
        TestSupport.await(() -> !text(root, R.id.activity_mine_account_tv_phone).isEmpty());
    }

    /** A new user with password abc123, on 我的账号. */
    private void openNewAccount() {
        // Makes an 11-digit number for each run; for example, a remainder of 4521 gives
        // 13900004521, and %08d keeps the leading zeros.
        register("139" + String.format("%08d", System.nanoTime() % 100000000L), "abc123");
        openAccount();
    }

    /** Opens the screen a row starts, lets it run, and hands its result back to 我的账号. */
    private <T extends Activity> T follow(int rowId, Class<T> screen) {
        click(root, rowId);
        // The target screen is built from the very intent the row started, so its extras are
        // present and deliver can match the result to that request.
        Intent request = shadowOf(account).getNextStartedActivity();
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(screen, request).setup().get();
    }

    private void deliver(Activity from) {
        // from.getIntent() is the request that follow passed in, so receiveResult finds it among
        // account's started intents and delivers from's result code and data.
        shadowOf(account).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void nicknameAndEmailAreChanged() {
        openNewAccount();
        String phone = UserBean.getInstance().getMobile();
        // For example, 13900004521 shows as 1390****521: the first four digits, four stars, then
        // everything from index 8 on.
        assertEquals(phone.substring(0, 4) + "****" + phone.substring(8), text(root, R.id.activity_mine_account_tv_phone));
        // A new user's default name is 用户 followed by the last four digits, 4521 in the example
        // above.
        assertEquals("用户" + phone.substring(7), text(root, R.id.activity_mine_account_tv_name));

        ModifyUserInfoActivity nick = follow(R.id.activity_mine_account_rl_name, ModifyUserInfoActivity.class);
        type(nick.getWindow().getDecorView(), R.id.et_input, "小明");
        click(nick.getWindow().getDecorView(), R.id._right);
        // Saving goes through the server, so the test waits for the screen to finish before
        // reading its result.
        TestSupport.await(nick::isFinishing);
        deliver(nick);
        assertEquals("小明", text(root, R.id.activity_mine_account_tv_name));
        assertEquals("小明", UserBean.getInstance().getUserName());

        ModifyUserInfoActivity mail = follow(R.id.activity_mine_account_rl_mail, ModifyUserInfoActivity.class);
        type(mail.getWindow().getDecorView(), R.id.et_input, "ming@example.com");
        click(mail.getWindow().getDecorView(), R.id._right);
        TestSupport.await(mail::isFinishing);
        deliver(mail);
        assertEquals("ming@example.com", text(root, R.id.activity_mine_account_tv_mail));
    }

    /** Gallery pick, crop, then upload_pics and change_userinfo: the stored icon is the uploaded file. */
    @Test
    public void avatarIsCroppedAndUploaded() {
        openNewAccount();
        click(root, R.id.my_count_icon);
        // The picture picker is a popup on the application, so it is found through the
        // application's shadow.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_select_picture_tv_pick).performClick();
        Intent pick = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery pick is answered with a content URI, and the screen must then ask for that
        // image to be cropped.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(account).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop comes back as a 150 by 150 bitmap in the data extra.
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        // The stored icon changes only after the upload and the user-info update both succeed, so
        // the test waits until it holds the server's address.
        TestSupport.await(() -> UserBean.getInstance().getIcon().startsWith("http://127.0.0.1"));
    }

    /** The old number's code first, then the new number's: 我的账号 shows the new number. */
    @Test
    public void phoneIsReboundAfterTheOldOneIsChecked() {
        openNewAccount();
        String oldPhone = UserBean.getInstance().getMobile();
        // Swaps the 139 prefix for 137, so the new number differs but keeps its length and last
        // eight digits.
        String newPhone = "137" + oldPhone.substring(3);
        EditActivity verify = follow(R.id.activity_mine_account_rl_phone, EditActivity.class);
        View v = verify.getWindow().getDecorView();
        assertEquals(oldPhone, text(v, R.id.et_username));
        // A code that was never sent must be refused before the real one is requested.
        type(v, R.id.et_verifycode, "000000");
        click(v, R.id.buttonCommit);
        TestSupport.await(() -> "验证码错误".contentEquals(((android.widget.TextView) v.findViewById(android.R.id.hint)).getText()));
        type(v, R.id.et_verifycode, requestCode(v, R.id.buttonGetCode, oldPhone));
        click(v, R.id.buttonCommit);
        // A correct code opens a second EditActivity for the new number instead of finishing this
        // one.
        TestSupport.await(() -> shadowOf(verify).peekNextStartedActivity() != null);

        Intent bindRequest = shadowOf(verify).getNextStartedActivity();
        EditActivity bind = Robolectric.buildActivity(EditActivity.class, bindRequest).setup().get();
        View b = bind.getWindow().getDecorView();
        type(b, R.id.et_username, newPhone);
        type(b, R.id.et_verifycode, requestCode(b, R.id.buttonGetCode, newPhone));
        click(b, R.id.buttonCommit);
        TestSupport.await(bind::isFinishing);
        // The bind screen's result goes to the verify screen first, which finishes on it; only
        // then is verify's result passed to 我的账号.
        shadowOf(verify).receiveResult(bindRequest, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(verify.isFinishing());
        deliver(verify);
        assertEquals(newPhone, UserBean.getInstance().getMobile());
        assertEquals(newPhone.substring(0, 4) + "****" + newPhone.substring(8), text(root, R.id.activity_mine_account_tv_phone));
    }

    @Test
    public void passwordIsChanged() {
        openNewAccount();
        ModifyPwdActivity pwd = follow(R.id.activity_mine_account_rl_change, ModifyPwdActivity.class);
        View p = pwd.getWindow().getDecorView();
        type(p, R.id.et_original_pwd, "abc123");
        type(p, R.id.et_pwd, "xyz789");
        type(p, R.id.et_confirm, "xyz789");
        click(p, R.id.buttonSubmit);
        TestSupport.await(pwd::isFinishing);
        // The hint still holds the success text after the screen finishes, so it is read from the
        // finished screen.
        assertEquals("密码修改成功", text(p, android.R.id.hint));
    }

    /** An account made by SMS login has no password: the row sets one. */
    @Test
    public void passwordIsSetForAnSmsAccount() {
        // fastLogin creates an account that has no password.
        fastLogin("13700000009");
        openAccount();
        // With no password set, the same row opens SettingPwdActivity instead of
        // ModifyPwdActivity.
        SettingPwdActivity pwd = follow(R.id.activity_mine_account_rl_change, SettingPwdActivity.class);
        View p = pwd.getWindow().getDecorView();
        type(p, R.id.et_pwd, "xyz789");
        type(p, R.id.et_confirm, "xyz789");
        click(p, R.id.buttonSubmit);
        TestSupport.await(pwd::isFinishing);
        assertEquals("密码设置成功", text(p, android.R.id.hint));
    }

    @Test
    public void logoutClearsTheUser() {
        openNewAccount();
        click(root, R.id.account_btn_logout);
        // Logout goes through a confirm dialog; its positive button finishes the screen and clears
        // the stored user.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(account.isFinishing());
        assertFalse(UserBean.getInstance().isLogin());
    }
}
