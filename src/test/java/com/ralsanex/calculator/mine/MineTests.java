package com.ralsanex.calculator.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.FastLoginActivity;
import com.ralsanex.calculator.mine.ui.RegistActivity;
import com.ralsanex.calculator.mine.util.UserApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the mine tests: typing, clicking, and signing a new user up through the register screen. */
final class MineTests {

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A view in the popup window shown last (the pickers are popups on the application). */
    static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Asks for the SMS code with the given button; once the screen shows it was sent, reads it from the server's log. */
    static String requestCode(View root, int buttonId, String phone) {
        TextView notice = root.findViewById(android.R.id.hint);
        notice.setText("");
        click(root, buttonId);
        TestSupport.await(() -> notice.getText().toString().startsWith("验证码已发送"));
        return TestSupport.lastSmsCode(phone);
    }

    /** Signs a new user up on the register screen; leaves them logged in. */
    static UserBean register(String phone, String password) {
        Activity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        type(root, R.id.et_username, phone);
        String code = requestCode(root, R.id.buttonGetCode, phone);
        type(root, R.id.et_verifycode, code);
        type(root, R.id.et_pwd, password);
        click(root, R.id.registButton);
        TestSupport.await(a::isFinishing);
        return UserBean.getInstance();
    }

    /** Logs in with an SMS code on the fast-login screen, as a web page asks for it; a new number gets a new account. */
    static FastLoginActivity fastLogin(String phone) {
        FastLoginActivity a = Robolectric.buildActivity(FastLoginActivity.class,
                new Intent().putExtra("arg_from", "tag_from_webView")).setup().get();
        View root = a.getWindow().getDecorView();
        type(root, R.id.et_phone, phone);
        type(root, R.id.et_verifycode, requestCode(root, R.id.buttonGetCode, phone));
        click(root, R.id.buttonLogin);
        TestSupport.await(a::isFinishing);
        return a;
    }

    /**
     * Starts each test logged out. The test app gives every test a new shared UserBean; UserApi
     * keeps the one it read when it loaded, so it is pointed at the new one, as in one process.
     */
    static void logOut() {
        TestSupport.server();
        ReflectionHelpers.setStaticField(UserApi.class, "currentUser", UserBean.getInstance());
    }
}
