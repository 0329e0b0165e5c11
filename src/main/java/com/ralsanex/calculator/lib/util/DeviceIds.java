package com.ralsanex.calculator.lib.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceIds {
	
	private static String macAddress = null;
	private static String deviceId = null;
	
	/**
	 * The result is cached statically. An empty result is fetched again on the next call.
	 */
	public static String getMacAddress(Context mContext){
		if(TextUtils.isEmpty(macAddress)){
			WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);  
			WifiInfo winfo = wifiManager.getConnectionInfo(); 
			macAddress = winfo.getMacAddress();
		}
		return macAddress;
	}

	/**
	 * Falls back to ANDROID_ID when the telephony id is refused, and to the MD5 hex of the Wi-Fi MAC
	 * when it is empty. That gives null if the MAC is empty too.
	 */
	public static String getDeviceId(Context mContext){
		if(TextUtils.isEmpty(deviceId)){
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				deviceId = tm.getDeviceId();
			} catch (SecurityException e) {
				// API 29+ (or no READ_PHONE_STATE) refuses the IMEI: use ANDROID_ID instead.
				deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			if(TextUtils.isEmpty(deviceId)){
				deviceId = CommonUtils.md5(getMacAddress(mContext));
			}
		}
		return deviceId;
	}


}
