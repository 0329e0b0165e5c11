/*
 * Handles two broadcasts: the custom NOTICE action, which this receiver schedules itself, and
 * BOOT_COMPLETED. A NOTICE broadcast is turned straight into a notification from its extras. On
 * boot, the receiver initializes the database and loads the current user's NoticeModel rows. Each
 * row is either shown at once, scheduled as a NOTICE alarm, or skipped when its time has passed.
 * The model's numeric id serves as the alarm request code, the content PendingIntent request code
 * and the notification id, so one notice maps to one slot of each.
 */
package com.ralsanex.calculator.mine.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.mine.bean.NoticeModel;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.CondoTourActivity;
import com.ralsanex.calculator.mine.ui.ShuttleBusLineActivity;

import java.util.Calendar;
import java.util.List;

public class NoticeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug(" extra " + intent.getExtras());
        Logger.debug(" action " + intent.toString());
        // Alarm path: the notification is built straight from the extras. Type "1" opens the tour
        // list and "2" the car list; any other or missing type leaves the intent with no class.
        if ("com.ralsanex.platform.NOTICE".equals(action)) {
            // The id that scheduleNotice stored. If it is absent, 0 is used.
            int uid = intent.getIntExtra(Intent.EXTRA_UID, 0);
            String title = intent.getStringExtra("tag_notice_title");
            String content = intent.getStringExtra("tag_notice_content");
            String model = intent.getStringExtra("tag_notice_type");
            Intent notificationIntent = new Intent();
            notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
            if ("1".equals(model)){
                notificationIntent.setClass(context, CondoTourActivity.class);
            }else if ("2".equals(model)){
                notificationIntent.setClass(context, ShuttleBusLineActivity.class);
            }
            showNotification(context, notificationIntent, uid, System.currentTimeMillis(), title, content);
            return;
        } else  if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // Runs only on the boot path, so it happens before DbManager.getInstance() is used
            // below.
            DbManager.init(context);
        } else {
            return;
        }
        try {
            Calendar now = Calendar.getInstance();
            // Zeroing seconds and milliseconds rounds down to the current minute, not to midnight.
            // For example, 09:30:42.517 becomes 09:30:00.000.
            now.set(Calendar.MILLISECOND, 0);
            now.set(Calendar.SECOND, 0);
            long todayTime = now.getTimeInMillis();

            UserBean user = UserBean.getInstance();
            // With no signed-in user there is no uid to query, so nothing is shown or scheduled.
            if (user == null) {
                return;
            }

            // quotes are doubled so the uid cannot break out of the SQL literal
            List<NoticeModel> models = DbManager.getInstance().findAllWhere(NoticeModel.class,
                    "uid = '" + String.valueOf(user.getUid()).replace("'", "''") + "'");
            if (models == null) {
                return;
            }

            for (NoticeModel model : models) {
                int uid = 0;
                try {
                    // If the id is not numeric, uid stays 0, and such notices share request code
                    // and notification id 0.
                    uid = Integer.valueOf(model.getId()) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String title ;
                String content ;
                // Type "1" is a viewing tour. Every other type, not only "2", gets the shuttle car
                // wording.
                if("1".equals(model.getType())){
                    title = "看房团提醒:";
                }else {
                    title = "专车提醒:";
                }

                if ("1".equals(model.getType())){
                    content = String.format("您预约的%s看房团已接近出发时间，请做好准备", model.getNotice());
                }else {
                    content = String.format("您预约的%s看房专车已接近出发时间，请做好准备", model.getNotice());
                }
                // For a type other than "1" or "2", the intent has no target class.
                Intent mineIntent = new Intent(Intent.ACTION_VIEW);
                if ("1".equals(model.getType())){
                    mineIntent.setClass(context, CondoTourActivity.class);
                }
                else if ("2".equals(model.getType())){
                    mineIntent.setClass(context, ShuttleBusLineActivity.class);
                }
                // Exact match only: a notice is shown now only if its stored time equals this
                // minute to the millisecond.
                if (model.getTime() == todayTime) {
                    // The notification's displayed time is set two seconds ahead of now.
                    showNotification(context, mineIntent, uid, System.currentTimeMillis() + 2000L, title, content);
                } else if (model.getTime() > System.currentTimeMillis()) {
                    scheduleNotice(context, model.getType(), title, content, uid, model.getTime());
                }

            }

        } catch (Exception e) {
            // An exception stops the loop, so the notices after it are not handled in this run.
            e.printStackTrace();
        }

    }

    /**
     * FLAG_CANCEL_CURRENT with request code uid cancels any earlier PendingIntent whose intent is
     * equal, ignoring extras, before making a new one.
     */
    private void showNotification(Context context, Intent intent, int uid, long when, String title, String content) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The when value only sets the time shown on the notification; it does not delay posting.
        Notification notification = new NotificationCompat.Builder(context)
                .setWhen(when)
                .setSmallIcon(R.drawable.ic_launcher).setTicker("您有一条消息")
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(
                        PendingIntent.getActivity(context, uid, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        // Posting again with the same uid replaces that notice's earlier notification.
        mNotificationManager.notify(uid, notification);

    }

    /**
     * Builds the NOTICE broadcast that onReceive handles, carrying type, title, content and uid as
     * extras, and arms it for the given time. With flags 0, an existing PendingIntent for an equal
     * intent and request code is reused as is, keeping the extras it was made with.
     */
    private void scheduleNotice(Context context, String type, String title, String content, int uid, long time) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent receiver = new Intent(context, NoticeReceiver.class);
        receiver.setAction("com.ralsanex.platform.NOTICE");
        receiver.putExtra("tag_notice_type", type);
        receiver.putExtra("tag_notice_title", title);
        receiver.putExtra("tag_notice_content", content);
        receiver.putExtra(Intent.EXTRA_UID, uid);
        PendingIntent sender = PendingIntent.getBroadcast(context, uid, receiver, 0);
        // Clears any alarm already armed with an equal PendingIntent, so rescheduling a notice
        // after another boot replaces it rather than adding a second alarm.
        am.cancel(sender);
        am.set(AlarmManager.RTC_WAKEUP, time, sender);
    }

}
