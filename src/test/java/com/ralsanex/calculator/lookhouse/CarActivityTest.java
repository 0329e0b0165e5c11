package com.ralsanex.calculator.lookhouse;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.houseservice.bean.CarEnrollHistoryBean;
import com.ralsanex.calculator.houseservice.ui.CarActivity;
import com.ralsanex.calculator.houseservice.ui.EnrollCarSuccessActivity;
import com.ralsanex.calculator.houseservice.view.WordsListView;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The stand-alone car booking screen behind the car/signup deep link, with its last-5 history. */
@RunWith(RobolectricTestRunner.class)
public class CarActivityTest {

    @Test
    public void sixthBookingReplacesTheOldestHistoryRow() {
        TestSupport.server();
        // Five rows bring the history to the size the test expects it to keep.
        for (int i = 1; i <= 5; i++) {
            CarEnrollHistoryBean b = new CarEnrollHistoryBean();
            b.c_name = "旧楼盘" + i;
            b.displayname = "旧起点" + i;
            DbManager.getInstance().save(b);
        }
        // The user is marked logged in, so submitting goes straight to the booking without a login
        // step.
        UserBean user = UserBean.getInstance();
        user.setUid("77");
        user.setToken("token-77");
        user.setUserName("李四");
        user.setMobile("13933330001");
        user.setIsLogin(true);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lejucalculator://car/signup"));
        // Resolving the Intent checks that the manifest routes this link to CarActivity.
        assertEquals(CarActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        CarActivity activity = Robolectric.buildActivity(CarActivity.class, link).setup().get();

        WordsListView words = activity.findViewById(R.id.activity_my_car_wordslist);
        ((EditText) activity.findViewById(R.id.activity_my_car_et_location)).setText("国贸");
        TestSupport.await(() -> words.getAdapter().getCount() > 0);
        words.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.activity_my_car_et_name)).setText("中关村");
        TestSupport.await(() -> words.getAdapter().getCount() > 0);
        words.performItemClick(null, 0, 0);
        activity.findViewById(R.id.activity_my_car_ll_select_time).performClick();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Confirms the time picker's default choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confim).performClick();
        activity.findViewById(R.id.activity_my_car_ll_call).performClick();

        // peek leaves the Intent queued, so the get below still returns it.
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EnrollCarSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<CarEnrollHistoryBean> rows = DbManager.getInstance().findAll(CarEnrollHistoryBean.class);
        // Still five rows: 旧楼盘1 is gone, 旧楼盘2 moved to the front, and the new booking, with the
        // names the server's suggestions supplied, is last.
        assertEquals(5, rows.size());
        assertEquals("旧楼盘2", rows.get(0).c_name);
        assertEquals("中关村壹号", rows.get(4).c_name);
        assertEquals("国贸大厦", rows.get(4).displayname);
    }

    /** Tapping a bookable house a second time keeps its sale offices to pick from. */
    @Test
    public void sameHouseTappedTwiceKeepsItsSaleOffices() {
        TestSupport.server();
        CarActivity activity = Robolectric.buildActivity(CarActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("lejucalculator://car/signup"))).setup().get();
        ListView houses = activity.findViewById(R.id.activity_my_car_list_fire);
        // Waits until the bookable houses are listed before tapping.
        TestSupport.await(() -> houses.getAdapter() != null && houses.getAdapter().getCount() > 0);
        TextView sale = activity.findViewById(R.id.activity_my_car_tv_sale);
        houses.performItemClick(null, 0, 0);
        // Sale-office text after the first tap, compared with the text after the second tap and
        // the office picker.
        String first = sale.getText().toString();
        houses.performItemClick(null, 0, 0);
        // The arrow opens the sale-office picker; confirming it must leave the same office shown
        // as after the first tap.
        activity.findViewById(R.id.activity_my_car_img_arrow).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confim).performClick();
        assertEquals(first, sale.getText().toString());
    }
}
