/*
 * Static helpers whose only shared state is one main-looper Handler, used to post work to the UI
 * thread from any thread. The status-bar methods do nothing for a null activity or before
 * Lollipop. setTranslucentStatusBar lays content under the bar, then reuses setStatusBarColor to
 * make the bar transparent. The size and resource helpers read from the activity's or context's
 * Resources. The text helpers turn text that EmptyChecks rejects into an empty label.
 */
package com.ralsanex.calculator.lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsanex.calculator.util.KeyboardUtils;

/**
 * 状态栏、屏幕尺寸、视图查找与主线程任务的工具方法。
 */
public class StatusBarUtil {

    /**
     * The Handler is built on the main looper when the class loads, so post behaves the same from
     * whichever thread calls it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs r on the main thread.
     */
    public static void post(Runnable r) {
        handler.post(r);
    }

    /**
     * delayMillis counts from the call, and the task runs on the main thread, not on the caller's
     * thread.
     */
    public static void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // Before API 21, Window has no setStatusBarColor, so the call is skipped and the bar keeps
        // its theme colour.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag would override the colour, and the draws-system-bar-backgrounds
            // flag is needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 透明状态栏，内容延伸到状态栏下方（页面自己用占位视图留出其高度）
     */
    public static void setTranslucentStatusBar(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LAYOUT_STABLE keeps
            // the insets fixed as system bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor clears the translucent-status flag, so the transparency here comes
            // from the colour, not from that flag.
            setStatusBarColor(activity, Color.TRANSPARENT);
        }
    }

    /**
     * Returns true for an activity that has either the translucent-status window flag or the
     * layout-fullscreen UI flag set. Any non-activity context returns false.
     */
    public static boolean isTranslucentStatusBar(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Window window = ((Activity) context).getWindow();
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the framework dimen by name and falls back to 0 if the platform does not define
        // it.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenWidth(Activity activity) {
        // The result is in pixels, not dp.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so there is still a window token to
        // hide the keyboard with.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        KeyboardUtils.hideKeyboard(activity, view.getWindowToken());
    }

    public static void setText(TextView textView, String text) {
        // Text that EmptyChecks treats as empty is replaced with "", so null never reaches
        // setText.
        textView.setText(EmptyChecks.isNotEmpty(text) ? text : "");
    }

    /**
     * 有内容时显示，否则隐藏
     */
    public static void setTextAndVisibility(TextView textView, String text) {
        setText(textView, text);
        // GONE removes the view from layout, so empty text leaves no blank gap.
        textView.setVisibility(EmptyChecks.isNotEmpty(text) ? View.VISIBLE : View.GONE);
    }
}
