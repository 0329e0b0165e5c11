/*
 * Downloads a file from a URL into the app's Android/data folder and shows a custom notification
 * with a progress bar. When the download ends, it opens the file with a view intent chosen by its
 * extension. start builds the notification first, then passes a WebResource and the
 * downloadListener callback to ApkDownloader. The callback shares the notification, its manager
 * and lastProgress with start. The optional UpdateListener is told of success just before the file
 * is opened.
 */
package com.ralsanex.calculator.lib.apkupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ralsanex.calculator.lib.R;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.lib.util.StorageDirs;

import java.io.File;

public class ApkUpdater {

    public interface UpdateListener {
        void onFinished(boolean isSuc);
    }

    private int iconResId;

    private String appName;

    private Context context = null;

    private String url;

    /**
     * Fixed id used both to post progress updates and to cancel, so each update replaces the same
     * notification.
     */
    private int notificationId = 123456;

    private NotificationManager notificationManager = null;

    private Notification notification = null;

    private UpdateListener listener;

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public ApkUpdater(Context context, String url, int iconResId, String appName) {
        this.url = url;
        this.iconResId = iconResId;
        this.appName = appName;
        this.context = context;
    }

    private void createNotification() {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notification = new Notification();
        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.notice_view);
        // A zero resource id leaves both the small icon and the image view unset.
        if (iconResId != 0) {
            notification.contentView.setImageViewResource(
                    R.id.notice_view_image, iconResId);
            notification.icon = iconResId;
        }
        notification.tickerText = appName+"开始下载更新";

        // The content intent wraps an Intent with no action or target.
        Intent intent = new Intent();

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, intent, 0);
        notification.contentIntent = pendingIntent;

        notificationManager.notify(notificationId, notification);
    }

    /**
     * Progress value from the previous onProgress call, used to skip updates that do not move
     * forward.
     */
    int lastProgress = 0;

    public void start() {
        // Must run before the download starts, because onProgress and onComplete use the
        // notification and notificationManager set here.
        createNotification();

        ApkDownloader downloader = ApkDownloader.getInstance(context);

        WebResource end = new WebResource();

        String path = "Android/data/"
                + context.getPackageName();
        // The directory path gets a trailing slash so that onComplete can join it directly with
        // fileName.
        end.path = new StorageDirs(context.getApplicationContext())
                .ensureDir(path).getAbsolutePath() + "/";
        Logger.error(end.path);

        end.url = url;
        // The file name is the text after the last slash, so a/b/app.apk gives app.apk. With no
        // slash the whole url is kept.
        end.fileName = url.substring(url.lastIndexOf("/") + 1);

        downloader.download(end, downloadListener);
    }

    ApkDownloader.DownloadCallback downloadListener = new ApkDownloader.DownloadCallback() {

        @Override
        public void onComplete(WebResource resources) {
            if (listener != null)
                listener.onFinished(true);

            File file = new File(resources.path
                    + resources.fileName);
            openFile(file);
            notificationManager.cancel(notificationId);
        }

        private void openFile(File file) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            // 根据文件类型设置跳转到的意图
            String type = getMimeType(file);
            intent.setDataAndType(Uri.fromFile(file), type);

            context.startActivity(intent);
        }

        private String getMimeType(File f) {
            String end = f.getName();
            String fType;
            String end_lower = end.substring(end.lastIndexOf(".") + 1,
                    end.length()).toLowerCase();

            // 音频
            if (end_lower.equals("m4a") || end_lower.equals("mp3")
                    || end_lower.equals("mid") || end_lower.equals("xmf")
                    || end_lower.equals("ogg") || end_lower.equals("wav")) {
                fType = "audio";
            }
            // 视频
            else if (end_lower.equals("3gp") || end_lower.equals("mp4")) {
                fType = "video";
            }
            // 图片
            else if (end_lower.equals("jpg") || end_lower.equals("gif")
                    || end_lower.equals("png") || end_lower.equals("jpeg")
                    || end_lower.equals("bmp")) {
                fType = "image";
            }
            // apk
            else if (end_lower.equals("apk")) {
                fType = "application/vnd.android.package-archive";
            }
            // 其他的
            else {
                fType = "*";
            }
            // 除apk外，补上通配子类型
            if (!end_lower.equals("apk")) {
                fType += "/*";
            }

            return fType;
        }

        @Override
        public void onMessage(String msg) {
            Toast.makeText(context.getApplicationContext(), msg,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgress(WebResource resources, int progress) {

            // Only a rise redraws the notification: 10 then 10 is skipped, and 10 then 12 updates
            // the bar out of 100. lastProgress still follows every value, so after a drop to 5 a
            // following 6 counts as a rise.
            if (progress > lastProgress) {

                notification.contentView.setTextViewText(R.id.notice_view_text, "正在下载"
                        + appName);
                notification.contentView.setProgressBar(
                        R.id.notice_view_progress, 100, progress, false);
                notificationManager.notify(notificationId, notification);
            }
            lastProgress = progress;
        }
    };
}
