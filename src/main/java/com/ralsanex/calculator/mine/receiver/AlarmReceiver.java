/*
 * Each time this alarm fires, it posts a notification that names today's month and day as the
 * mortgage repayment day. It then sets a one-shot RTC_WAKEUP alarm for the stored day, hour and
 * minute of the following month. The whole run is skipped when the "isRepayment_Remind" preference
 * is false. loadSettings fills the three fields before onReceive reads them. Because each run
 * schedules the next, the monthly chain continues only as long as each alarm fires and re-arms.
 */
package com.ralsanex.calculator.mine.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.ralsanex.calculator.MainActivity;
import com.ralsanex.calculator.R;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {


    /**
     * After loadSettings, this holds the stored zero-based value plus one, so it is the day of the
     * month.
     */
    int dateIndex;
    /**
     * Hour of day for the next alarm; it defaults to 8 when nothing is stored.
     */
    int hourIndex;
    /**
     * Despite its name, this is written into Calendar.MINUTE when the next alarm is set.
     */
    int secondIndex;

    private void loadSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences("leju_pref", Context.MODE_PRIVATE);
        dateIndex = settings.getInt("dateIndex", 0);
        hourIndex = settings.getInt("hourIndex", 8);
        secondIndex = settings.getInt("secondIndex", 0);

        // Converts the stored index into a day of the month. For example, a stored 0 gives day 1
        // and a stored 14 gives the 15th.
        dateIndex = dateIndex + 1;
    }


    private void showNotification(Context context, Intent intent, int uid, String contentText) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier content PendingIntent for
        // an equal intent, so tapping opens MainActivity with the latest "tip".
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("示例应用")
                .setTicker("示例应用")
                .setContentText(contentText)
                .setContentIntent(
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        manager.notify(uid, notification);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is shown or re-armed once the reminder has been switched off.
        if (!context.getSharedPreferences("leju_pref", Context.MODE_PRIVATE).getBoolean("isRepayment_Remind", true)) {
            return;
        }
        loadSettings(context);
        Calendar mCal = Calendar.getInstance();
        StringBuffer stringBuffer = new StringBuffer();


        // The text is built while mCal still holds the current date, before it is moved to next
        // month. Calendar.MONTH is zero-based, hence the + 1.
        stringBuffer.append(mCal.get(Calendar.MONTH) + 1)
                .append("月").append(mCal.get(Calendar.DAY_OF_MONTH)).append("日").append("是您的房贷还款日");


        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("tip", stringBuffer.toString());

        // Setting day 1 before advancing the month keeps the lenient Calendar from overflowing. On
        // 31 January, moving to February with day 31 would roll over into March. From December
        // (11), month 12 rolls over to January of the next year.
        mCal.setTimeInMillis(System.currentTimeMillis());
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        mCal.set(Calendar.MONTH, mCal.get(Calendar.MONTH) + 1);
        // Length of next month, used to clamp days such as 29 to 31.
        int maxDay = mCal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Clamp to the month's last day, e.g. day 31 becomes 30 in April and 28 or 29 in February.
        // The time of day is the one chosen in the settings.
        if (dateIndex > maxDay) {
            mCal.set(Calendar.DAY_OF_MONTH, maxDay);
        } else {
            mCal.set(Calendar.DAY_OF_MONTH, dateIndex);
        }
        mCal.set(Calendar.HOUR_OF_DAY, hourIndex);
        mCal.set(Calendar.MINUTE, secondIndex);
        mCal.set(Calendar.SECOND, 0);

        // Request code 100 with the same intent as RemindRepaymentActivity, so the screen can
        // cancel or replace the next alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, 100, new Intent(context, AlarmReceiver.class), 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set() is one-shot, so this alarm only fires again because the next onReceive schedules
        // it.
        am.set(AlarmManager.RTC_WAKEUP, mCal.getTimeInMillis(), pending);


        // The fixed id 12343 makes each reminder replace the previous one in the notification
        // shade instead of stacking.
        showNotification(context, notificationIntent, 12343, stringBuffer.toString());
    }
}
