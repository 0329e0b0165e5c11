package com.ralsanex.calculator.lookhouse;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.houseservice.ui.EnrollCarSuccessActivity;
import com.ralsanex.calculator.houseservice.ui.LookFindHouseActivity;
import com.ralsanex.calculator.houseservice.view.WordsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car booking in the look-house host's first tab, from suggestions to the success screen. */
@RunWith(RobolectricTestRunner.class)
public class CarBookingTest {

    @Test
    public void bookingFromSuggestionsReachesSuccessScreen() throws Exception {
        TestSupport.server();
        LejuApplication.defaultCityCode = "bj";
        LejuApplication.defaultCityName = "北京";
        LookFindHouseActivity activity = Robolectric.buildActivity(LookFindHouseActivity.class,
                new Intent().putExtra("come_flag", 0)).setup().get();
        // the hot bookable houses (che_gethouselist.json)
        TestSupport.await(() -> activity.findViewById(R.id.car_house_hot_layout).getVisibility() == View.VISIBLE);

        WordsListView words = activity.findViewById(R.id.activity_my_car_wordslist);
        ((EditText) activity.findViewById(R.id.activity_my_car_et_location)).setText("望京");
        TestSupport.await(() -> words.getAdapter().getCount() > 0);
        words.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.activity_my_car_et_name)).setText("望京");
        TestSupport.await(() -> words.getAdapter().getCount() > 0);
        words.performItemClick(null, 0, 0);
        assertEquals("售楼处：望京街10号售楼处", ((TextView) activity.findViewById(R.id.activity_my_car_tv_sale)).getText().toString());

        // departure time (che_get_time.json): confirm the picker's first offer
        activity.findViewById(R.id.activity_my_car_ll_select_time).performClick();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confim).performClick();
        String time = ((TextView) activity.findViewById(R.id.activity_my_car_tv_time)).getText().toString();
        long startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        assertTrue(startTime * 1000 > System.currentTimeMillis());

        // logged out: submit opens the quick login; signing in submits the booking
        activity.findViewById(R.id.activity_my_car_ll_call).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View login = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_concise_login")).getView();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13922220001");
        login.findViewById(R.id.buttonGetCode).performClick();
        TestSupport.await(() -> TestSupport.lastSmsCode("13922220001") != null);
        ((EditText) login.findViewById(R.id.et_verifycode)).setText(TestSupport.lastSmsCode("13922220001"));
        login.findViewById(R.id.buttonLogin).performClick();

        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnrollCarSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("望京花园", success.getStringExtra("title"));
        assertEquals("望京SOHO", success.getStringExtra("location"));
        // the booking's start_time as the server received it
        String booked = null;
        for (String line : TestSupport.server().log()) {
            if (line.startsWith("car booking ") && line.contains("13922220001")) {
                booked = line;
            }
        }
        assertTrue(booked, booked.contains("\"appointment_time\":\"" + startTime + "\""));
    }
}
