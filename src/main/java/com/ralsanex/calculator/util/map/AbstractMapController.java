/*
 * Base controller for an AMap 2D map view: the constructor hides the zoom and location buttons,
 * shows the user's position and routes marker, camera, info-window, touch and click callbacks to
 * itself, leaving marker clicks, info-window clicks and info-window views to subclasses. Points
 * enter through setData or setDataByDistance, which store them in markerList, clear the map and
 * call fitBounds. fitBounds draws one marker per kept point with the icon provider set beforehand,
 * fits the camera to their extent and derives the area and house zoom levels. The camera position
 * is cached after each programmatic move, and onCameraChangeFinish passes a position to
 * onCenterMoved only when it differs from that cache. Marker titles hold the point's list index as
 * a string.
 */
package com.ralsanex.calculator.util.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.util.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图视图控制器，提供添加标注、移动地图中心、地图缩放等操作
 */
public abstract class AbstractMapController implements AMap.OnMarkerClickListener, AMap.OnCameraChangeListener,
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, LocationManager.OnLocationListener {

	private AMap map;
	private MapView mapView;
	private Context context;
	private LatLng center;
	private LatLng location;
	/**
	 * Area and house zoom levels; they start at 10 and 14, and fitBounds keeps them 4 apart
	 * whenever it fits the camera.
	 */
	private int areaZoom = 10;
	private int houseZoom = 14;
	/**
	 * Last known camera position, refreshed after each programmatic move and compared in
	 * onCameraChangeFinish.
	 */
	private CameraPosition cameraPosition;
	/**
	 * Margin passed to newLatLngBounds when the camera is fitted to the markers.
	 */
	public int padding = 100;
	private boolean isNearby;
	private Marker nearMarker;
	private final int maxDistance = 80 * 1000;
	private final int defaultDistance = 1 * 1000;

	private LocationManager locationHelper;
	private Drawable defaultIcon;
	private MarkerIconProvider iconProvider;
	/**
	 * Points currently shown; setData replaces it, using an empty list when EmptyChecks reports
	 * the input empty.
	 */
	public List<? extends MapPoint> markerList;

	@SuppressWarnings("deprecation")
	public AbstractMapController(Context context, MapView mapView, Drawable defaultIcon) {
		this.context = context;
		this.mapView = mapView;
		this.defaultIcon = defaultIcon;

		// The map comes from the given view, so mapView must already provide it when the
		// controller is built.
		map = mapView.getMap();
		// 隐藏缩放控件和定位按钮
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);
		// 显示我的位置
		map.setMyLocationEnabled(true);

		// 注册标签点击监听器
		map.setOnMarkerClickListener(this);
		// 注册地图移动监听器
		map.setOnCameraChangeListener(this);
		// 注册信息窗口监听器
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);
		// 注册地图触摸监听器
		map.setOnMapTouchListener(this);
		map.setOnMapClickListener(this);

		locationHelper = LocationManager.getInstance(context);

	}

	/**
	 * 设置地图缩放级别
	 * 
	 * @param zoomLevel
	 *            缩放等级
	 */
	public void setZoom(int zoomLevel) {
		// Non-positive levels are ignored; the position is recached so onCameraChangeFinish
		// compares the next change against this zoom.
		if (zoomLevel > 0) {
			CameraUpdate update = CameraUpdateFactory.zoomTo(zoomLevel);
			map.moveCamera(update);
			cameraPosition = map.getCameraPosition();
		}
	}

	protected abstract View createInfoView(Marker marker);

	/**
	 * Hook fed the new camera target by onCameraChangeFinish, which always passes byUser as false;
	 * the base version only logs the zoom levels.
	 */
	public void onCenterMoved(LatLng position, boolean byUser) {
		Logger.debug("areaZoom:" + areaZoom + ",houseZoom:" + houseZoom);
	}

	/**
	 * Hook receiving the midpoint of the kept points' bounding box from fitBounds; empty by
	 * default.
	 */
	public void onCenterChanged(double latitude, double longitude) {
	}

	/**
	 * Must be set before addMarkers or fitBounds run, as they ask it for the icon of every drawn
	 * point.
	 */
	public void setIconProvider(MarkerIconProvider provider) {
		this.iconProvider = provider;

	}

	/**
	 * Adds markers without clearing the map or touching markerList or the camera; Y is read as
	 * latitude, X as longitude, and points with either empty are skipped. Titles are indexes
	 * within this list, so they can repeat titles from fitBounds.
	 */
	public void addMarkers(List<? extends MapPoint> markers) {
		for (int i = 0; i < markers.size(); i++) {
			if (TextUtils.isEmpty(markers.get(i).getY()) || TextUtils.isEmpty(markers.get(i).getX())) {
				continue;
			}
			LatLng center = new LatLng(Double.valueOf(markers.get(i).getY()), Double.valueOf(markers.get(i).getX()));
			Bitmap bitmap = iconProvider.createIcon(markers.get(i));
			BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
			MarkerOptions markerOption = new MarkerOptions().position(center).title(i + "").icon(markerIcon).draggable(true);

			map.addMarker(markerOption);
		}
	}

	/**
	 * The map is cleared before fitBounds redraws, so only the new points and the location marker
	 * remain; the fitBounds flag decides whether the camera moves.
	 */
	public void setData(List<? extends MapPoint> markers, boolean fitBounds, boolean isNearby) {
		if (EmptyChecks.isNotEmpty(markers)) {
			markerList = markers;
		} else {
			markerList = new ArrayList<MapPoint>();
		}
		this.isNearby = isNearby;
		clearMarkers();
		fitBounds(fitBounds);
	}

	public void fitBounds(boolean fitBounds) {
		// Zero in minLatitude stands for no kept point yet, so the first kept point seeds all four
		// bounds.
		double maxLatitude = 0;
		double maxLongitude = 0;
		double minLatitude = 0;
		double minLongitude = 0;

		for (int i = 0; i < markerList.size(); i++) {
			if (TextUtils.isEmpty(markerList.get(i).getY()) || TextUtils.isEmpty(markerList.get(i).getX())) {
				continue;
			}

			LatLng center = new LatLng(Double.valueOf(markerList.get(i).getY()), Double.valueOf(markerList.get(i).getX()));

			// 非附近模式时，地图内只显示80公里以内的
			if (!isNearby) {
				float distance = AMapUtils.calculateLineDistance(new LatLng(LejuApplication.cityLatitude, LejuApplication.cityLongitude), center);
				Logger.error("distance:" + distance);
				if (distance > 80000f) {
					continue;
				}
			}

			if (minLatitude == 0) {
				minLatitude = Double.valueOf(markerList.get(i).getY());
				maxLatitude = Double.valueOf(markerList.get(i).getY());
				minLongitude = Double.valueOf(markerList.get(i).getX());
				maxLongitude = Double.valueOf(markerList.get(i).getX());
			}
			Bitmap bitmap = iconProvider.createIcon(markerList.get(i));
			BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
			MarkerOptions markerOption = new MarkerOptions().position(center).title(i + "").icon(markerIcon).draggable(true);

			map.addMarker(markerOption);

			// Example: kept points (39.9, 116.3) and (40.1, 116.5) give latitudes 39.9 to 40.1 and
			// longitudes 116.3 to 116.5, so onCenterChanged gets (40.0, 116.4).
			if (Double.valueOf(markerList.get(i).getY()) < minLatitude) {
				minLatitude = Double.valueOf(markerList.get(i).getY());
			}
			if (Double.valueOf(markerList.get(i).getY()) > maxLatitude) {
				maxLatitude = Double.valueOf(markerList.get(i).getY());
			}
			if (Double.valueOf(markerList.get(i).getX()) < minLongitude) {
				minLongitude = Double.valueOf(markerList.get(i).getX());
			}
			if (Double.valueOf(markerList.get(i).getX()) > maxLongitude) {
				maxLongitude = Double.valueOf(markerList.get(i).getX());
			}
		}
		// With no kept point all bounds stay 0 and the midpoint is (0, 0).
		onCenterChanged((minLatitude + maxLatitude) / 2, (minLongitude + maxLongitude) / 2);
		// The camera moves only when fitBounds is true and the list has more than one entry,
		// counting entries that were skipped above.
		if (markerList.size() > 1 && fitBounds) {
			// The first corner holds the minimum latitude and longitude, the second the maximum.
			LatLng southeast = new LatLng(minLatitude, minLongitude);
			LatLng northwest = new LatLng(maxLatitude, maxLongitude);
			// 创建LatLngBounds对象
			LatLngBounds bounds = null;
			try {
				bounds = new LatLngBounds(southeast, northwest);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 将底图移动到该范围，界面上样子随屏幕条件而异。
			CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
			map.moveCamera(update);
			// Recaching the position and center keeps this move from reaching onCenterMoved and
			// gives setDataByDistance its reference point.
			cameraPosition = map.getCameraPosition();
			center = cameraPosition.target;

			// Nearby mode takes the fitted zoom as the area zoom and adds 4 for houses; otherwise
			// it is the house zoom and area is 4 less. Fitted zoom 12.7 truncates to 12, giving
			// house 12 and area 8.
			if (isNearby) {
				areaZoom = (int) map.getCameraPosition().zoom;
				houseZoom = areaZoom + 4;
			} else {
				houseZoom = (int) map.getCameraPosition().zoom;
				areaZoom = houseZoom - 4;

			}
		}
		// The location marker is added whether or not the camera moved.
		addNearMarker();
	}

	public int getAreaZoom() {
		return areaZoom;
	}

	/**
	 * Moves the camera without changing zoom and records the center that setDataByDistance
	 * measures from.
	 */
	public void setCenter(double latitude, double longitude) {
		center = new LatLng(latitude, longitude);
		CameraUpdate update = CameraUpdateFactory.changeLatLng(center);
		map.moveCamera(update);
		cameraPosition = map.getCameraPosition();
	}

	/**
	 * 设置外围留白
	 * 
	 * @param padding
	 *            外围留白
	 */
	public void setPadding(int padding) {
		this.padding = padding;
	}

	protected abstract void onInfoWindowClicked(Marker marker);

	/**
	 * Points within 60000 m of the cached center go through setData, which clears the map and fits
	 * the camera to them; farther ones are then drawn by addMarkers but stay out of markerList and
	 * the bounds. Points with an empty coordinate land in neither list, and input EmptyChecks
	 * reports empty changes nothing.
	 */
	public void setDataByDistance(List<? extends MapPoint> markers, boolean fitBounds, boolean isNearby) {

		if (EmptyChecks.isNotEmpty(markers)) {
			List<MapPoint> nearby = new ArrayList<MapPoint>();
			List<MapPoint> far = new ArrayList<MapPoint>();
			LatLng center = this.center;
			for (MapPoint market : markers) {
				if (TextUtils.isEmpty(market.getY()) || TextUtils.isEmpty(market.getX())) {
					continue;
				}

				LatLng position = new LatLng(Double.valueOf(market.getY()), Double.valueOf(market.getX()));
				float distance = AMapUtils.calculateLineDistance(center, position);
				if (distance <= 60000) {
					nearby.add(market);
				} else {
					far.add(market);
				}

			}
			markerList = nearby;
			setData(markerList, fitBounds, isNearby);
			addMarkers(far);
		}

	}

	public int getHouseZoom() {
		return houseZoom;
	}

	protected abstract void onMarkerClicked(Marker marker);

	/**
	 * Clearing the map also removes the location marker from addNearMarker.
	 */
	public void clearMarkers() {
		map.clear();
	}

	public void addNearMarker() {
		// The location marker, at the application's city coordinates, is added only when the
		// default city name equals the located city name.
		if (LejuApplication.defaultCityName.equals(LejuApplication.locatedCityCn)) {
			this.location = new LatLng(LejuApplication.cityLatitude, LejuApplication.cityLongitude);
			MarkerOptions markerOption = new MarkerOptions().position(this.location).icon(BitmapDescriptorFactory.fromResource(R.mipmap.activity_map_near_marker)).draggable(true);
			nearMarker = map.addMarker(markerOption);
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// The cache is updated before the hook runs, so a repeated notice for the same position is
		// ignored.
		if (!position.equals(cameraPosition)) {
			Logger.debug("cameraPosition:" + position + ",mCurrentCameraPosition:" + cameraPosition);
			cameraPosition = position;
			onCenterMoved(position.target, false);
		}
	}

	@Override
	public void onTouch(MotionEvent event) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		onMarkerClicked(marker);
		// Returning true tells the map the click is handled, so its own default marker-click
		// behaviour does not run.
		return true;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Both adapter hooks return the subclass view; the map uses the info-window result when it
		// is not null.
		return createInfoView(marker);
	}

	@Override
	public View getInfoContents(Marker marker) {
		return createInfoView(marker);
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		onInfoWindowClicked(marker);
	}

	@Override
	public void onMapClick(LatLng point) {
	}

}
