/*
 * Stand-in for UMeng analytics' MobclickAgent, under the obfuscated name com.b.a.b that the app
 * imports: UMeng's servers can't be had, so page and session tracking and events are written to
 * the log (tag "MobclickAgent"). a(boolean)=openActivityDurationTrack, b(Context)=onResume,
 * a(Context)=onPause, a(Context,String,String)=onEvent, a(String)=onPageStart, b(String)=onPageEnd.
 */
package com.b.a;

import android.content.Context;
import android.util.Log;

public class b {

    private static final String TAG = "MobclickAgent";

    public static void a(boolean enable) {
        Log.d(TAG, "openActivityDurationTrack " + enable);
    }

    public static void b(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void a(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void a(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }

    public static void a(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void b(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }
}
