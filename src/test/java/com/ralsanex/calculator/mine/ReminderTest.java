/*
 * Covers the reminder features of the mine screens. Tour and car orders are put into the server
 * store with order before the list screen is built, so the screen's first load picks them up. A
 * tour reminder is saved as a NoticeModel together with an alarm at the same time. The file also
 * checks the notification NoticeReceiver posts, the re-arming of reminders after boot, and the
 * monthly repayment alarm of AlarmReceiver. Alarms are read from the shadow of the system
 * AlarmManager, which is taken anew in setUp for each test.
 */
package com.ralsanex.calculator.mine;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.NoticeModel;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.receiver.AlarmReceiver;
import com.ralsanex.calculator.mine.receiver.NoticeReceiver;
import com.ralsanex.calculator.mine.ui.CondoTourActivity;
import com.ralsanex.calculator.mine.ui.RemindRepaymentActivity;
import com.ralsanex.calculator.mine.ui.ShuttleBusLineActivity;
import com.ralsanex.calculator.houseservice.ui.LookHouseTeamMapDetailActivity;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.view.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ralsanex.calculator.mine.MineTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tour reminders (NoticeModel + alarm), their notification and boot re-arm, and the repayment alarm. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * The application context, used to get system services and to call the receivers.
     */
    private Context app;
    /**
     * Shadow of the alarm manager; it lists the alarms each test schedules.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        logOut();
        app = RuntimeEnvironment.getApplication();
        // Taken in setUp so every test reads its own application's alarm manager.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Adds an order (field/value pairs) to one of the server's stores, as a sign-up or booking would. */
    @SuppressWarnings("unchecked")
    private static void order(String store, String... fields) {
        // fields is read in pairs, name then value; an odd count throws on the missing value.
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        ((List<JsonObject>) TestSupport.server().store.computeIfAbsent(store, k -> new CopyOnWriteArrayList<JsonObject>())).add(o);
    }

    /** The upcoming tab's list once its one order has loaded, laid out. */
    private static ListView upcomingList(FragmentActivity a) {
        ViewPager pager = a.findViewById(R.id.container);
        // Item 0 of the pager is the upcoming tab, and its fragment's view holds the list.
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.expandListView);
        TestSupport.await(() -> list.getAdapter().getCount() == 2); // header + the order
        // Measuring and laying out at a fixed 480 by 1600 creates the row views, so getChildAt
        // works; row 0 is the header and row 1 is the order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Asserts the next alarm's day of month, hour and minute; returns its time. */
    private Calendar nextAlarmAt(int day, int hour, int minute) {
        // Calendar.getInstance uses the default time zone, so day, hour and minute are compared in
        // local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals(day, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        return at;
    }

    @Test
    public void tourReminderIsSetAndDeleted() {
        String phone = register("13600000001", "abc123").getMobile();
        // muster_time is given in seconds, three days from now, so the reminder lies in the
        // future.
        order("signups", "order_id", "200301", "activity_id", "11", "line_id", "301", "city", "bj", "line_name", "东线看房团",
                "muster_time", String.valueOf(System.currentTimeMillis() / 1000 + 3 * 86400), "muster_location", "国贸地铁站C口",
                "contact_name", "王领队", "contact_tel", "01088886666", "status", "报名成功", "mobile", phone);
        CondoTourActivity a = Robolectric.buildActivity(CondoTourActivity.class).setup().get();
        ListView list = upcomingList(a);
        assertEquals("东线看房团", text(list.getChildAt(1), R.id.tv_title));
        // The left part of a tour row opens the line's map, with line_id 301 passed as the id
        // extra.
        click(list.getChildAt(1), R.id.ll_left); // 接客地图
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(LookHouseTeamMapDetailActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("301", map.getStringExtra("id"));

        click(list.getChildAt(1), R.id.ll_setting_time);
        // Confirming the popup saves a NoticeModel keyed by the line id and schedules an alarm at
        // its time.
        popupView(R.id.confim).performClick();
        NoticeModel notice = DbManager.getInstance().findById("301", NoticeModel.class);
        assertNotNull(notice);
        assertEquals(UserBean.getInstance().getUid(), notice.getUid());
        // The alarm's trigger time must equal the stored notice time exactly.
        assertEquals(notice.getTime(), alarms.getNextScheduledAlarm().triggerAtTime);

        // The row is rebuilt after the change, so the list is laid out again before its label is
        // read.
        list.layout(0, 0, 480, 1600);
        assertEquals("已设", text(list.getChildAt(1), R.id.cb_setting_notice));
        click(list.getChildAt(1), R.id.ll_setting_time);
        popupView(R.id.del).performClick();
        // Deleting asks for confirmation; its positive button removes both the NoticeModel and the
        // alarm.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertNull(DbManager.getInstance().findById("301", NoticeModel.class));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** My car bookings: the upcoming booking is listed and its left part opens the house. */
    @Test
    public void carBookingOpensTheHouse() {
        String phone = register("13600000003", "abc123").getMobile();
        // appointment_time is given in seconds, one day ahead; serial_id is the house the booking
        // leads to.
        order("carOrders", "order_id", "100301", "serial_id", "5001", "city_en", "bj", "c_name", "朝阳公园壹号", "third_party", "专车服务",
                "appointment_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400), "location_start", "国贸",
                "location_end", "朝阳公园壹号", "driver_info", "", "status", "已预约", "mobile", phone);
        ShuttleBusLineActivity a = Robolectric.buildActivity(ShuttleBusLineActivity.class).setup().get();
        ListView list = upcomingList(a);
        // The label is padded with spaces, so the exact text, spaces included, is compared.
        assertEquals("目    的    地:", text(list.getChildAt(1), R.id.tv_four));
        click(list.getChildAt(1), R.id.left);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewHouseDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The house detail receives serial_id 5001 as its hid extra.
        assertEquals("5001", detail.getStringExtra("hid"));
    }

    /** The alarm's broadcast shows the notice, and a tap opens the tour list. */
    @Test
    public void noticeOpensTheTourList() {
        // Calls the receiver directly with the extras an alarm carries; EXTRA_UID 301 becomes the
        // notification id read below.
        new NoticeReceiver().onReceive(app, new Intent("com.ralsanex.platform.NOTICE")
                .putExtra("tag_notice_type", "1").putExtra("tag_notice_title", "看房团提醒:")
                .putExtra("tag_notice_content", "您预约的东线看房团已接近出发时间，请做好准备").putExtra(Intent.EXTRA_UID, 301));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(301);
        assertEquals("看房团提醒:", shadowOf(n).getContentTitle().toString());
        // Tapping the notification opens CondoTourActivity.
        assertEquals(CondoTourActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** After a reboot the user's future reminders are armed again, with their type. */
    @Test
    public void bootArmsTheUsersRemindersAgain() {
        register("13600000002", "abc123");
        NoticeModel m = new NoticeModel();
        m.setId("302");
        m.setUid(UserBean.getInstance().getUid());
        m.setType("2");
        m.setNotice("朝阳公园专车");
        // One hour ahead, so the reminder is still in the future and is armed again.
        m.setTime(System.currentTimeMillis() + 3600000L);
        DbManager.getInstance().save(m);
        // BOOT_COMPLETED makes the same receiver re-arm the current user's stored reminders.
        new NoticeReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(m.getTime(), alarm.triggerAtTime);
        // The re-armed alarm keeps the reminder's type in its intent.
        assertEquals("2", shadowOf(alarm.operation).getSavedIntent().getStringExtra("tag_notice_type"));
    }

    /** Day 15 and 09:30 picked: one alarm, on the next 15th at 09:30; switched off, the alarm posts nothing. */
    @Test
    public void repaymentAlarmIsArmedForTheChosenDayAndTime() {
        RemindRepaymentActivity a = Robolectric.buildActivity(RemindRepaymentActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The day wheel's index is the day minus one, so item 14 selects the 15th.
        click(root, R.id.remind_day_set);
        ((WheelView) popupView(R.id.level_1)).setCurrentItem(14);
        popupView(R.id.confim).performClick();
        // The time wheels take hour and minute as indices: 9 and 30 give 09:30.
        click(root, R.id.remind_time_set);
        ((WheelView) popupView(R.id.level_1)).setCurrentItem(9);
        ((WheelView) popupView(R.id.level_2)).setCurrentItem(30);
        popupView(R.id.confim).performClick();

        assertEquals("15日", text(root, R.id.remide_date_text));
        assertEquals("09:30", text(root, R.id.remide_time_text));
        // Setting both the day and the time leaves exactly one alarm scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm falls on a 15th at 09:30 and later than the current time.
        assertTrue(nextAlarmAt(15, 9, 30).getTimeInMillis() > System.currentTimeMillis());

        ((android.widget.CheckBox) root.findViewById(R.id.remind_switch)).setChecked(false);
        // With the switch off, calling the receiver directly must post no notification under id
        // 12343.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12343));
    }

    /** On the day the alarm notifies, then re-arms for the same day and time next month. */
    @Test
    public void repaymentAlarmNotifiesAndRearmsNextMonth() {
        // The receiver reads the day, hour and minute indices from preferences; 14, 9 and 30 mean
        // the 15th at 09:30.
        PreferenceHelper.putInt("dateIndex", 14);
        PreferenceHelper.putInt("hourIndex", 9);
        PreferenceHelper.putInt("secondIndex", 30);
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // The notice names the current date, so the expected text is built from now.
        Calendar now = Calendar.getInstance();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12343);
        // Calendar.MONTH counts from 0, so 1 is added: in March MONTH is 2 and the text reads 3月.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日是您的房贷还款日",
                shadowOf(n).getContentText().toString());
        // The re-armed alarm falls in the next month; (MONTH + 1) % 12 wraps December, 11, round
        // to January, 0.
        assertEquals((now.get(Calendar.MONTH) + 1) % 12, nextAlarmAt(15, 9, 30).get(Calendar.MONTH));
    }
}
