/*
 * Stand-in for UMeng analytics' MobclickAgent. The real SDK is served (com.umeng.umsdk:analytics
 * 7.5.4 with common 1.5.4), but its common module fails the JVM's bytecode verification under
 * Robolectric, and UMeng's servers can't be had; so page and session tracking and events are
 * written to the log (tag "MobclickAgent").
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void openActivityDurationTrack(boolean enable) {
        Log.d(TAG, "openActivityDurationTrack " + enable);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }
}
