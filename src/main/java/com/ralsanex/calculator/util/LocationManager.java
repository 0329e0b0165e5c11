package com.ralsanex.calculator.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德定位管理者
 * */
public class LocationManager implements AMapLocationListener{
	/**
	 * Created once on the first getInstance; contexts passed to later calls are ignored.
	 */
	private static	LocationManager	instance		= null;
	
	//声明AMapLocationClient类对象  
	public AMapLocationClient locationClient = null;
	
	//声明AMapLocationClientOption对象
	public AMapLocationClientOption locationOption = null;

	private List<OnLocationListener> listeners = new ArrayList<>();
	private boolean locating = false;

	private LocationManager(Context context){
		//初始化定位
		locationClient = new AMapLocationClient(context);
		//设置定位回调监听
		locationClient.setLocationListener(this);
		locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setNeedAddress(true);
		// Continuous mode every 2000 ms, but onLocationChanged stops the client after the first
		// result.
		locationOption.setOnceLocation(false); //  多次定位
		//设置强制刷新WIFI
		locationOption.setWifiActiveScan(true);
		//不允许模拟位置
		locationOption.setMockEnable(false);
		//设置定位间隔,单位毫秒
		locationOption.setInterval(2000);
		//给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
	}
	/**
	 * 获取高德定位
	 * */
	public static LocationManager getInstance(Context context){
		if (instance == null) {
			instance = new LocationManager(context);
		}
		return instance;
	}

	public void startLocation(){
		// The flag prevents a second start while a request runs, and every callback resets it.
		if(!locating){
			locating = true;
			locationClient.startLocation();
		}
	}

	public void addListener(OnLocationListener listener){
		if (listener == null){
			throw new NullPointerException("OnLocationListener is null");
		}
		// Listeners are one-shot and are cleared after the first result. Adding one also starts
		// locating, and null throws.
		listeners.add(listener);
		startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		locating = false;
		// Either way the one-shot listeners are told once, cleared, and the client stops.
		if(aMapLocation != null && aMapLocation.getErrorCode() == 0){
			for (OnLocationListener listener : listeners) {
				listener.onLocated(aMapLocation);
			}
		}else{
			for (OnLocationListener listener : listeners) {
				listener.onLocationFailed();
			}
		}
		listeners.clear();
		locationClient.stopLocation();
	}

	public interface OnLocationListener{
		void onLocated(AMapLocation aMapLocation);
		void onLocationFailed();
	}
}
