/*
 * Converts dp values to pixels using the display density and reads the default display's metrics
 * through the WindowManager service.
 */
package com.ralsanex.calculator.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.SimpleDateFormat;

/**
 * 尺寸适配
 */
public class DisplayUtils {
    /**
     * 数据格式化--日期 dd/MM/yyyy HH:mm:ss
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "dd/MM/yyyy HH:mm:ss");
    /**
     * 数据格式化--日期 yyyy-MM-dd
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    /**
     * 数据格式化--日期 yyyy-MM--dd HH:mm:ss
     */
    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat(
            "yyyy-MM--dd HH:mm:ss");

    /**
     * Adds 0.5 before truncating so positive results round to nearest: 3 dp at density 1.5 gives
     * 4.5 + 0.5 = 5 instead of 4.
     */
    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // A fresh DisplayMetrics is filled and returned on each call.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }


}
