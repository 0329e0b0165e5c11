/*
 * Tests EnrollLookHouseActivity, the sign-up form for a look-house line. setUp builds it with the
 * route's ids, title, stops and date as extras. fillAndRequestCode enters a name and phone, asks
 * for a code and reads the code the server logged. The tests then submit with the right code,
 * reaching the success screen and its share and detail links, or with a wrong one, which starts
 * nothing. The activity is rebuilt before each test, so the tests share no state.
 */
package com.ralsanex.calculator.lookhouse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.houseservice.ui.EnrollLookHouseActivity;
import com.ralsanex.calculator.houseservice.ui.EnrollLookSuccessActivity;
import com.ralsanex.calculator.houseservice.ui.LookHouseTeamMapDetailActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up for a look-house line: SMS code from the server's log, then the success screen. */
@RunWith(RobolectricTestRunner.class)
public class EnrollLookHouseTest {

    private EnrollLookHouseActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        // as the route card puts them (line 71 of activity 9001)
        Intent intent = new Intent().putExtra("a_id", "9001").putExtra("line_id", "71")
                .putExtra("title", "朝阳海淀品质看房线").putExtra("line", "望京花园、中关村壹号").putExtra("time", "2027-01-01");
        activity = Robolectric.buildActivity(EnrollLookHouseActivity.class, intent).setup().get();
    }

    /** Fills the form, asks for a code and returns the one the server logged. */
    private String fillAndRequestCode(String mobile) {
        ((EditText) activity.findViewById(R.id.activity_enroll_look_et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.activity_enroll_look_et_phone)).setText(mobile);
        // Waits both for the logged code and for the resend countdown label, which together show
        // the code request finished.
        activity.findViewById(R.id.activity_enroll_look_tv_code).performClick();
        TestSupport.await(() -> TestSupport.lastSmsCode(mobile) != null
                && ((TextView) activity.findViewById(R.id.activity_enroll_look_tv_code)).getText().toString().startsWith("重新发送("));
        return TestSupport.lastSmsCode(mobile);
    }

    @Test
    public void signUpWithLoggedCodeOpensSuccessScreen() {
        String code = fillAndRequestCode("13911110001");
        ((EditText) activity.findViewById(R.id.activity_enroll_look_et_code)).setText(code);
        activity.findViewById(R.id.activity_enroll_look_tv_enroll).performClick();

        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnrollLookSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success screen receives the line id as "id" along with the phone.
        assertEquals("71", next.getStringExtra("id"));
        assertEquals("13911110001", next.getStringExtra("phone"));

        EnrollLookSuccessActivity success = Robolectric.buildActivity(EnrollLookSuccessActivity.class, next).setup().get();
        // The title joins the route title with the month and day of the "time" extra in MM月dd日
        // form.
        assertEquals("朝阳海淀品质看房线 01月01日",
                ((TextView) success.findViewById(R.id.activity_enroll_success_tv_title)).getText().toString());
        // The phone is masked: the first three and last four digits are kept and the middle four
        // replaced, so 13911110001 becomes 139****0001.
        assertEquals("139****0001", ((TextView) success.findViewById(R.id.activity_enroll_success_tv_phone)).getText().toString());
        // sharing to WeChat reaches its stand-in with the line's link
        int sent = IWXAPI.sent.size();
        success.findViewById(R.id.share_weixin).performClick();
        TestSupport.await(() -> IWXAPI.sent.size() > sent);
        assertTrue(IWXAPI.sent.get(IWXAPI.sent.size() - 1).message.mediaObject.webpageUrl
                .startsWith("https://m.housing.example/lookhouse/line/bj/71.html"));
        // 查看详情 opens the line's detail through its link
        success.findViewById(R.id.activity_enroll_success_tv_detail).performClick();
        // Resolving the started Intent checks that its link maps to
        // LookHouseTeamMapDetailActivity.
        assertEquals(LookHouseTeamMapDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shadowOf(success).getNextStartedActivity(), 0).activityInfo.name);
    }

    @Test
    public void wrongCodeIsRejected() {
        String code = fillAndRequestCode("13911110002");
        // Picks a six-digit code that differs from the issued one, whatever that was.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.activity_enroll_look_et_code)).setText(wrong);
        activity.findViewById(R.id.activity_enroll_look_tv_enroll).performClick();

        // Waits for a toast other than the send-success message, which would otherwise satisfy the
        // wait.
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().startsWith("验证码发送成功"));
        // A rejected code starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
