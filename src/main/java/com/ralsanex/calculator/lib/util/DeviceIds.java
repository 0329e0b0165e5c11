package com.ralsanex.calculator.lib.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceIds {
	
	private static String macAddress = null;
	private static String deviceId = null;
	
	/**
	 * The result is cached statically. An empty result is fetched again on the next call.
	 */
	public static String getMacAddress2(Context mContext){
		if(TextUtils.isEmpty(macAddress)){
			WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);  
			WifiInfo winfo = wifiManager.getConnectionInfo(); 
			macAddress = winfo.getMacAddress();
		}
		return macAddress;
	}

	/**
	 * Falls back to the MD5 hex of the Wi-Fi MAC when the telephony id is empty. That gives null
	 * if the MAC is empty too.
	 */
	public static String getDeviceId2(Context mContext){
		if(TextUtils.isEmpty(deviceId)){
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			if(TextUtils.isEmpty(deviceId)){
				deviceId = CommonUtils.md5(getMacAddress2(mContext));
			}
		}
		return deviceId;
	}


}
