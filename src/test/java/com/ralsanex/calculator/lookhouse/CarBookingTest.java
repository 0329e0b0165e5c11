/*
 * Tests car booking inside LookFindHouseActivity. The first test goes from suggestions and the
 * time picker to the quick login dialog and the success screen, then checks the booking's
 * appointment time in the server log. The second starts with a preset house and a last-known GPS
 * fix and checks that the sign-up request carries the fix's latitude. Each step waits for the
 * server answer it depends on before tapping further.
 */
package com.ralsanex.calculator.lookhouse;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.houseservice.ui.EnrollCarSuccessActivity;
import com.ralsanex.calculator.houseservice.ui.LookFindHouseActivity;
import com.ralsanex.calculator.houseservice.ui.SearchResultListActivity;
import com.ralsanex.calculator.houseservice.view.WordsListView;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car booking in the look-house host's first tab, from suggestions to the success screen. */
@RunWith(RobolectricTestRunner.class)
public class CarBookingTest {

    @Test
    public void bookingFromSuggestionsReachesSuccessScreen() throws Exception {
        TestSupport.server();
        // as the new-house home's 免费看房专车 link, the carevent/detail link and the login screens start it
        LookFindHouseActivity activity = Robolectric.buildActivity(LookFindHouseActivity.class, new Intent()).setup().get();
        // the hot bookable houses (che_gethouselist.json)
        TestSupport.await(() -> activity.findViewById(R.id.car_house_hot_layout).getVisibility() == View.VISIBLE);
        // the tip shows once; the 专车 link opens the car-house list
        assertFalse(PreferenceHelper.getBoolean("isShowTipImageKey", true));
        // The 专车 link opens the house list filtered by condition "car".
        activity.findViewById(R.id.car_select_View).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("car", list.getStringExtra("condition_transfer_value"));

        // Both fields feed the same suggestion list; the first suggestion of each is chosen.
        WordsListView words = activity.findViewById(R.id.activity_my_car_wordslist);
        ((EditText) activity.findViewById(R.id.activity_my_car_et_location)).setText("望京");
        TestSupport.await(() -> words.getAdapter().getCount() > 0);
        words.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.activity_my_car_et_name)).setText("望京");
        TestSupport.await(() -> words.getAdapter().getCount() > 0);
        words.performItemClick(null, 0, 0);
        // Picking the house fills the sale-office label from the chosen suggestion.
        assertEquals("售楼处：望京街10号售楼处", ((TextView) activity.findViewById(R.id.activity_my_car_tv_sale)).getText().toString());

        // departure time (che_get_time.json): confirm the picker's first offer
        activity.findViewById(R.id.activity_my_car_ll_select_time).performClick();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confim).performClick();
        String time = ((TextView) activity.findViewById(R.id.activity_my_car_tv_time)).getText().toString();
        // Parses the shown time in the default time zone and divides by 1000, giving epoch
        // seconds, the form checked in the server log below; it must lie in the future.
        long startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        assertTrue(startTime * 1000 > System.currentTimeMillis());

        // logged out: submit opens the quick login; signing in submits the booking
        activity.findViewById(R.id.activity_my_car_ll_call).performClick();
        // Idling runs the pending fragment transaction, so the login dialog can be found by its
        // tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View login = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_concise_login")).getView();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13922220001");
        login.findViewById(R.id.buttonGetCode).performClick();
        // The server logs the SMS code it issued; the test reads it instead of receiving a
        // message.
        TestSupport.await(() -> TestSupport.lastSmsCode("13922220001") != null);
        ((EditText) login.findViewById(R.id.et_verifycode)).setText(TestSupport.lastSmsCode("13922220001"));
        login.findViewById(R.id.buttonLogin).performClick();

        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnrollCarSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("望京花园", success.getStringExtra("title"));
        EnrollCarSuccessActivity done = Robolectric.buildActivity(EnrollCarSuccessActivity.class, success).setup().get();
        assertEquals("望京SOHO", ((TextView) done.findViewById(R.id.enroll_car_success_tv_location)).getText().toString());
        // the booking's start_time as the server received it
        String booked = null;
        // Scans the whole log and keeps the last booking line for this phone number.
        for (String line : TestSupport.server().log()) {
            if (line.startsWith("car booking ") && line.contains("13922220001")) {
                booked = line;
            }
        }
        // The line itself is the assertion message, so a failure shows what the server received.
        assertTrue(booked, booked.contains("\"appointment_time\":\"" + startTime + "\""));
    }

    @Test
    public void presetHouseBooksFromMyPosition() {
        TestSupport.server();
        // Located city and last-known GPS fix are set before the activity is built, so it can book
        // from this position.
        LejuApplication.locatedCityEn = "bj";
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9086);
        fix.setLongitude(116.4596);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        UserBean user = UserBean.getInstance();
        user.setUid("78");
        user.setToken("t78");
        user.setMobile("13922220002");
        // as the house list's car button starts it
        LookFindHouseActivity activity = Robolectric.buildActivity(LookFindHouseActivity.class,
                new Intent().putExtra("hid", "1001").putExtra("houseName", "望京花园")).setup().get();
        // With hid and houseName preset, the time picker popup appears without a tap.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("望京花园", ((TextView) activity.findViewById(R.id.fg_my_car_tv_name)).getText().toString());
        assertEquals("售楼处：望京街10号售楼处", ((TextView) activity.findViewById(R.id.activity_my_car_tv_sale)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confim).performClick();
        activity.findViewById(R.id.activity_my_car_ll_call).performClick();

        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("望京花园", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        boolean fromFix = false;
        for (String line : TestSupport.server().log()) {
            // |= makes the flag true if any logged sign-up request has this mobile and the fix's
            // latitude.
            fromFix |= line.contains("che_signup.json") && line.contains("mobile=13922220002") && line.contains("flat=39.9086");
        }
        assertTrue(fromFix);
    }
}
