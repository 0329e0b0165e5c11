/*
 * Broadcast receiver that classifies the current connection as 0 for Wi-Fi, 1 for mobile or 2 for
 * none, and calls the matching method on every registered listener. The listener list is static,
 * so listeners registered anywhere in the process receive each dispatch. dispatchNetworkChange can
 * also be called directly to push the current state out.
 */
package com.ralsanex.calculator.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class LJNetworkReceiver extends BroadcastReceiver {
    /**
     * The notify loops iterate this list directly, so listeners must not add or remove entries
     * from inside a callback.
     */
    private static List<NetworkListener> listeners = new ArrayList<>();

    /**
     * Wi-Fi is checked first, so a device connected to both reports 0. CONNECTING counts as
     * connected, and a missing mobile network info results in 2.
     */
    public static int getNetworkType(Context context) {
        int netType = 2;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            netType = 0;
        } else {
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            state = mobileInfo == null ? null : mobileInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                netType = 1;
            }
        }
        return netType;
    }

    public static void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    private static void notifyWifiConnected() {
        for (NetworkListener listener : listeners) {
            listener.onWifiConnected();
        }
    }

    private static void notifyMobileConnected() {
        for (NetworkListener lisener : listeners) {
            lisener.onMobileConnected();
        }
    }

    private static void notifyDisconnected() {
        for (NetworkListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    /**
     * The result 2, and any other value, is reported as a disconnect.
     */
    public static void dispatchNetworkChange(Context context) {
        int netType = getNetworkType(context);
        switch (netType) {
            case 0:
                notifyWifiConnected();
                break;
            case 1:
                notifyMobileConnected();
                break;
            case 2:
                notifyDisconnected();
                break;
            default:
                notifyDisconnected();
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        dispatchNetworkChange(context);
    }

    public interface NetworkListener {
        void onMobileConnected();

        void onDisconnected();

        void onWifiConnected();
    }
}
