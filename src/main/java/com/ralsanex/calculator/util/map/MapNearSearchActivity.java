/*
 * Shows a map centred on a location passed in the launching intent, searches seven kinds of nearby
 * places within 10 km of that centre, and plans a bus route from the device's position to it.
 * onCreate reads the extras in init, builds the map and centre marker in initMap, wires the
 * buttons in initViews, then may run a POI search at once through searchFromFlag. A POI button tap
 * removes old markers, highlights the button and calls searchPoi, whose asynchronous answer
 * reaches onPoiSearched and is drawn by showPoiMarkers. Tapping the centre marker's info window
 * leads through startNavigation or startLocating to LocationManager, whose onLocated either opens
 * an external map app, searches a bus route at once, or first checks the city through
 * loadNearbyInfo. The flags locationDone, navigateAfterLocate, useBaiduNavi and useGaodeNavi are
 * set before locating and decide which of these paths onLocated takes.
 */
package com.ralsanex.calculator.util.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.CityUtils;
import com.ralsanex.calculator.util.LocationManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Poi搜索
 */
public class MapNearSearchActivity extends BaseActivity implements View.OnClickListener,
        AMap.InfoWindowAdapter, // 监听自定义infowindow窗口的infocontents事件回调。
        AMap.OnInfoWindowClickListener, // 监听infowindow的点击
        AMap.OnMarkerClickListener, // 动画显示、隐藏指定的信息窗口。
        LocationSource,// 获取我的位置
        PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener, LocationManager.OnLocationListener {
    /**
     * The MapView has to receive each activity lifecycle call, so onCreate, onResume, onPause,
     * onDestroy and onSaveInstanceState all forward to it.
     */
    private MapView mapView;
    private AMap aMap;

    private ImageView naviButton;// 导航
    private TextView myPositionText;// 我的位置描述
    private TextView distanceText;// 路线距离
    private RelativeLayout routeLayout;// 路线布局

    /**
     * Read from the "y" extra, with the longitude below read from "x". This point is the centre of
     * every POI search and the fixed destination of every route.
     */
    private double centerLatitude;
    private double centerLongitude;
    private String address;


    /**
     * poiTypeNames and the three icon arrays are parallel and are indexed by poiTypeIndex 0 to 6,
     * in the same order as poiButtons. Each name is used as it stands as the POI search keyword.
     */
    private String[] poiTypeNames = {"公交", "地铁", "学校", "楼盘", "医院", "银行", "购物"};
    private int[] poiNormalIconIds = {R.mipmap.poi_bus_normal, R.mipmap.poi_subway_normal,
            R.mipmap.poi_school_normal, R.mipmap.poi_house_normal,
            R.mipmap.poi_hospital_normal, R.mipmap.poi_bank_normal,
            R.mipmap.poi_shop_normal};
    private int[] poiPressedIconIds = {R.mipmap.poi_bus_pressed,
            R.mipmap.poi_subway_pressed, R.mipmap.poi_school_pressed,
            R.mipmap.poi_house_pressed, R.mipmap.poi_hospital_pressed,
            R.mipmap.poi_bank_pressed, R.mipmap.poi_shop_pressed};
    private int[] poiMarkerIconIds = {R.mipmap.poi_bus_marker,
            R.mipmap.poi_subway_marker, R.mipmap.poi_school_marker,
            R.mipmap.poi_house_marker, R.mipmap.poi_hospital_marker,
            R.mipmap.poi_bank_marker, R.mipmap.poi_shop_marker};
    /**
     * Filled in initPoiButtons. Its order must match the arrays above, because selectPoiType and
     * resetPoiButtons read both with the same index.
     */
    private TextView[] poiButtons;
    private TextView busBtn;
    private TextView subwayBtn;
    private TextView schoolBtn;
    private TextView houseBtn;
    private TextView hospitalBtn;
    private TextView bankBtn;
    private TextView shopBtn;
    /**
     * These descriptors are only gathered into poiMarkerIcons by initPoiMarkerIcons.
     */
    public BitmapDescriptor busMarkerIcon;
    public BitmapDescriptor subwayMarkerIcon;
    public BitmapDescriptor schoolMarkerIcon;
    public BitmapDescriptor houseMarkerIcon;
    public BitmapDescriptor hospitalMarkerIcon;
    public BitmapDescriptor bankMarkerIcon;
    public BitmapDescriptor shopMarkerIcon;
    /**
     * Indexed by poiTypeIndex when showPoiMarkers creates markers. It stays null until initViews
     * has run.
     */
    private BitmapDescriptor[] poiMarkerIcons;
    /**
     * LatLng是一个Public类型经纬度对象
     */
    private LatLng myLatLng;
    /**
     * Set in initMap from the intent extras. myLatLng, by contrast, is set only in onLocated, and
     * formatDistance needs both.
     */
    private LatLng centerLatLng;

    /**
     * 开始搜索路径规划方案
     */
    private RouteSearch.BusRouteQuery busRouteQuery;
    /**
     * Stored by activate and cleared by deactivate.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private BusRouteResult busRouteResult;// 公交线路结果
    private PoiSearch.Query poiQuery;// Poi查询条件类
    private PoiResult poiResult; // poi返回的结果
    /**
     * 公交路线查询服务类
     */
    private RouteSearch routeSearch;// 搜索相关的类
    private PoiSearch poiSearch;// Poi查询类
    /**
     * Built by formatDistance from the straight line between my position and the centre, not from
     * the bus path's length. It is passed on to RouteDetailActivity.
     */
    private String routeDistance;
    /**
     * 出行方式
     */
    private int busRouteMode = RouteSearch.BusDefault;
    /**
     * 公交起始位置,经纬度对象LatLonPoint
     */
    private LatLonPoint fromPoint;
    /**
     * 公交终点位置,经纬度对象LatLonPoint
     */
    private LatLonPoint toPoint;
    private LayoutInflater inflater;

    private boolean isNavigation;
    /**
     * routeDetails and routeDetailFlags are filled in step in onBusRouteSearched, one entry per
     * bus step. The flag is "1" for a bus line and "0" for a walk.
     */
    private ArrayList<String> routeDetails;
    private ArrayList<String> routeDetailFlags;

    /**
     * Must be set before searchPoi, which reads it for the keyword. showPoiMarkers reads it again
     * for the marker icon when the results arrive.
     */
    private int poiTypeIndex;
    /**
     * Holds only POI markers, so they can be removed one by one without also clearing the centre
     * marker.
     */
    private List<Marker> poiMarkers;

    private Button routeDetailButton;

    /**
     * Registering this activity with the helper is what leads to onLocated being called.
     */
    private LocationManager locationHelper;

    /**
     * Becomes true only when a bus route has been found. While it is false, the navigate paths
     * clear POIs and request a location again.
     */
    private boolean locationDone = false;
    /**
     * True makes onLocated search the bus route at once. False sends the position through
     * loadNearbyInfo and its city comparison first.
     */
    private boolean navigateAfterLocate = false;
    /**
     * The chooser sets these two flags before calling startNavigation. onLocated acts on at most
     * one of them and resets it after that single use.
     */
    private boolean useBaiduNavi = false;
    private boolean useGaodeNavi = false;

    /**
     * 地图中心点
     */
    private Marker centerMarker;
    /**
     * 打开页面时要搜索的poi类型序号加一，0表示不搜索
     */
    private int searchFlag;

    private String currentCity;

    /**
     * Straight-line metres from AMapUtils, shown with two decimals in metres below 1000 and in
     * kilometres above. For example, 850.5 gives "850.50米" and 2340 gives "2.34公里". A value such
     * as 999.999 stays in the metre branch and formats as "1000.00米".
     */
    private String formatDistance(LatLng origin, LatLng goal) {
        String resData = null;
        float meter = AMapUtils.calculateLineDistance(origin, goal);
        DecimalFormat df = new DecimalFormat("0.00");
        if (meter < 1000) {
            resData = df.format(meter) + "米";
        } else {
            meter = meter / 1000;
            resData = df.format(meter) + "公里";
        }
        return resData;
    }

    /**
     * 获取当前位置所在城市
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void loadNearbyInfo(double latitude, double longitude) {
        // Sends the given coordinates to the city geo endpoint. Only a success carrying a
        // non-empty "entry" object leads anywhere: its follow-up is queued with postTask. Failure
        // and finish do nothing here.
        EncryptedRequester requester = new EncryptedRequester(getApplicationContext(), new ResponseHandler() {

            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onSuccess(final JSONObject data) {
                final JSONObject entry = data.optJSONObject("entry");
                if (!EmptyChecks.isEmpty(entry)) {
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            CityUtils.parseCityJson(entry);
                            // The comparison runs after parseCityJson, so it sees the values as that
                            // call leaves them. When the cities match, POI markers are cleared and
                            // a bus route is searched; otherwise the cross-city dialog is shown.
                            if (LejuApplication.defaultCityName.equals(LejuApplication.locatedCityCn)) {
                                showToast("正在进行导航，请稍候！");
                                // 同城市，清除现在的所有可用信息，开始路线规划
                                if (poiMarkers.size() > 0) {
                                    // Each marker is taken off the map before the list is emptied,
                                    // so no stale marker stays drawn.
                                    Iterator iterator = poiMarkers.iterator();
                                    while (iterator.hasNext()) {
                                        Marker marker = (Marker) iterator.next();
                                        marker.remove();
                                    }
                                    poiMarkers.clear();
                                }
                                // searchBusRoute depends on fromPoint, which onLocated sets before
                                // it calls loadNearbyInfo.
                                resetPoiButtons();
                                searchBusRoute();
                            } else {
                                checkSameCity();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
            }
        });
        requester.putParam("appkey", "YOUR_APP_KEY");
        // The coordinates are sent as decimal strings built by concatenation.
        requester.putParam("lat", latitude + "");
        requester.putParam("lng", longitude + "");
        requester.postEncrypted(ApiUrls.cityGeoUrl);
    }

    /**
     * The parameter order is slat, slon, dlon, dlat, with the destination longitude before its
     * latitude. onLocated passes centerLongitude and then centerLatitude to match. The URI asks
     * for a driving route and is launched only if the com.baidu.BaiduMap package is installed;
     * otherwise the call only logs. Any exception from parsing the URI or starting the activity is
     * caught and printed.
     */
    private void navigateBaidu(double slat, double slon, double dlon, double dlat,
                               String startName, String endName) {
        try {
            Intent intent = Intent
                    .getIntent("intent://map/direction?origin=latlng:" + slat + "," + slon + "|name:" + "我的位置"
                            + "&destination=latlng:" + dlat + "," + dlon
                            + "|name:" + "终点"
                            + "&mode=driving&src=LJMF&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isAppInstalled(this, "com.baidu.BaiduMap")) {
                startActivity(intent);
                Logger.error("LJMF", "百度地图客户端已经安装");
            } else {
                Logger.error("LJMF", "没有安装百度地图客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 在地图中显示搜索的POI
     */
    private void showPoiMarkers(List<PoiItem> poiItems) {
        // Builds the bounding box of the results for the camera. With two or more items the box is
        // seeded from the first item. With exactly one item it is seeded from the centre, so the
        // view spans both the centre and that POI. For example, a centre of (30.0, 120.0) and one
        // POI at (30.01, 120.02) give south-west (30.0, 120.0) and north-east (30.01, 120.02).
        double minlat = 0;
        double minlng = 0;
        double maxlat = 0;
        double maxlng = 0;
        if (poiItems.size() > 1) {
            minlat = java.lang.Double.valueOf(poiItems.get(0).getLatLonPoint().getLatitude());
            maxlat = java.lang.Double.valueOf(poiItems.get(0).getLatLonPoint().getLatitude());
            minlng = java.lang.Double.valueOf(poiItems.get(0).getLatLonPoint().getLongitude());
            maxlng = java.lang.Double.valueOf(poiItems.get(0).getLatLonPoint().getLongitude());
        } else if (poiItems.size() == 1) {
            minlat = java.lang.Double.valueOf(centerLatitude);
            maxlat = java.lang.Double.valueOf(centerLatitude);
            minlng = java.lang.Double.valueOf(centerLongitude);
            maxlng = java.lang.Double.valueOf(centerLongitude);
        }
        for (PoiItem poiItem : poiItems) {
            double latitude = poiItem.getLatLonPoint().getLatitude();
            double longitude = poiItem.getLatLonPoint().getLongitude();
            LatLng poiLatLng = new LatLng(latitude, longitude);
            // Every result is drawn with the icon of the current poiTypeIndex and is recorded in
            // poiMarkers so the next search can remove it.
            Marker poiMarker = aMap.addMarker(new MarkerOptions().position(poiLatLng).icon(poiMarkerIcons[poiTypeIndex]).draggable(true).title(poiItem.getTitle()));
            poiMarkers.add(poiMarker);
            if (java.lang.Double.valueOf(poiItem.getLatLonPoint().getLatitude()) < minlat) {
                minlat = java.lang.Double.valueOf(poiItem.getLatLonPoint().getLatitude());
            }
            if (java.lang.Double.valueOf(poiItem.getLatLonPoint().getLatitude()) > maxlat) {
                maxlat = java.lang.Double.valueOf(poiItem.getLatLonPoint().getLatitude());
            }
            if (java.lang.Double.valueOf(poiItem.getLatLonPoint().getLongitude()) < minlng) {
                minlng = java.lang.Double.valueOf(poiItem.getLatLonPoint().getLongitude());
            }
            if (java.lang.Double.valueOf(poiItem.getLatLonPoint().getLongitude()) > maxlng) {
                maxlng = java.lang.Double.valueOf(poiItem.getLatLonPoint().getLongitude());
            }
        }
        final LatLng southwestLatlng = new LatLng(minlat, minlng);
        final LatLng northeastLatlng = new LatLng(maxlat, maxlng);
        LatLngBounds bounds = LatLngBounds.builder().include(southwestLatlng).include(northeastLatlng).build();
        // The second argument is the padding around the bounds, in pixels.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));

        aMap.invalidate();// 刷新地图
    }

    /**
     * Lists every installed package on each call. onInfoWindowClick and showNavigationChooser can
     * each call it twice, so each click rescans the list.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {

            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }

            return pName.contains(packageName);
        } else {
            return false;
        }
    }

    /**
     * Follows the same pattern as navigateBaidu, with the same slat, slon, dlon, dlat order. It
     * launches only when com.autonavi.minimap is installed, otherwise it logs. Exceptions are
     * caught and printed.
     */
    private void navigateGaode(double slat, double slon, double dlon, double dlat,
                               String startName, String endName) {
        // 开启高德导航
        try {
            Intent intent = Intent
                    .getIntent("androidamap://route?sourceApplication=LJMF&slat="
                            + slat + "&slon=" + slon + "&dlat=" + dlat + "&dlon=" + dlon
                            + "&sname=" + "当前位置" + "&dname=" + "终点" + "&dev=0&m=2&t=2");
            if (isAppInstalled(this, "com.autonavi.minimap")) {
                startActivity(intent);
                Logger.error("LJMF", "高德地图客户端已经安装");
            } else {
                Logger.error("LJMF", "没有安装高德地图客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.MAPNEARSEARCH.title;
    }

    @Override
    protected void init() {
        // The launching intent must carry extras, since getExtras returns null without them.
        // searchFlag is the POI index plus one, and 0 means no automatic search.
        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        centerLatitude = bundle.getDouble("y");
        centerLongitude = bundle.getDouble("x");
        int index = bundle.getInt("index");
        isNavigation = bundle.getBoolean("is_nav");
        address = bundle.getString("address");
        searchFlag = bundle.getInt("searchFlag");
        // Only index values 0, 1 and 2 change the title. Any other value keeps the title already
        // set.
        if (index == 0) {
            setTitle("二手房-地址");
        } else if (index == 1) {
            setTitle("租房-地址");
        } else if (index == 2) {
            setTitle("新房楼盘-地址");
        }
        routeDetails = new ArrayList<String>();
        routeDetailFlags = new ArrayList<String>();
        poiMarkers = new ArrayList<Marker>();
        locationHelper = LocationManager.getInstance(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // Only code 0 with at least one path is drawn, and only the first path is used. Setting
        // locationDone here makes later taps on the navigate button simply show the route panel.
        if (errorCode == 0) {// 为0时正常返回
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                routeLayout.setVisibility(View.VISIBLE);
                locationDone = true;
                routeDistance = formatDistance(myLatLng, centerLatLng);
                busRouteResult = result;
                routeDetails.clear();
                routeDetailFlags.clear();
                // The taxi cost is rounded half up to one decimal place; for example, 12.26 would
                // be shown as "12.3元".
                distanceText.setText(routeDistance + "/打车约" + new BigDecimal(busRouteResult.getTaxiCost()).setScale(1, BigDecimal.ROUND_HALF_UP) + "元");
                final BusPath busPath = busRouteResult.getPaths().get(0);
                Logger.error(busPath.getSteps().size() + "  " + busPath.getWalkDistance() + "  ");
                for (BusStep busStep : busPath.getSteps()) {
                    RouteBusLineItem bll = busStep.getBusLine();
                    String toast = "";
                    if (bll != null) {
                        BusStationItem start = bll.getDepartureBusStation();
                        BusStationItem end = bll.getArrivalBusStation();
                        // Keeps the line's toString text up to and including its first "(", then
                        // adds departure->arrival and the passed-station count plus one. For
                        // example, "L5(A--B)" with stations X and Y and 3 passed stations gives
                        // "L5(X->Y)经过4站". If the text has no "(", indexOf returns -1 and the
                        // prefix is empty.
                        toast = bll.toString().substring(0, bll.toString().indexOf("(") + 1) + start.getBusStationName() + "->" + end.getBusStationName() + ")经过" + (bll.getPassStationNum() + 1) + "站";
                        routeDetailFlags.add("1");
                    } else {
                        RouteBusWalkItem walk = busStep.getWalk();
                        // Walk steps use the road name of the first sub-step and the distance of
                        // the whole walk.
                        WalkStep ws = walk.getSteps().get(0);
                        toast = ws.getRoad() + " 步行" + walk.getDistance() + "米";
                        routeDetailFlags.add("0");
                    }
                    Logger.error(toast);
                    routeDetails.add(toast);
                }
                // Clearing the map also removes the centre marker and any POI markers, leaving
                // only the route overlay that is drawn next.
                aMap.clear();
                BusRouteOverlay busRouteOverlay = new BusRouteOverlay(MapNearSearchActivity.this, aMap, busPath, busRouteResult.getStartPos(), busRouteResult.getTargetPos());
                busRouteOverlay.removeFromMap();
                busRouteOverlay.addToMap();
                busRouteOverlay.zoomToSpan();
                busRouteOverlay.setNodeIconVisibility(true);// 设置节点marker是否显示
            } else {
                showToast("很遗憾，附近没有搜索结果！");
            }
        } else if (errorCode == 27) {
            showToast("搜索失败,请检查网络连接！");
        } else if (errorCode == 32) {
            showToast("key验证无效！");
        } else {
            showToast("未知错误，请稍候重试!错误码为" + errorCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            // Each POI button runs the same sequence: clear old results, hide the route panel,
            // highlight the button, set poiTypeIndex, then search. The index has to be set before
            // searchPoi reads it.
            case R.id.poi_bus_btn:
                clearSearchResults();
                routeLayout.setVisibility(View.GONE);
                selectPoiType(0);
                poiTypeIndex = 0;
                searchPoi();
                break;

            case R.id.poi_subway_btn:
                clearSearchResults();
                routeLayout.setVisibility(View.GONE);
                selectPoiType(1);
                poiTypeIndex = 1;
                searchPoi();
                break;

            case R.id.poi_school_btn:
                clearSearchResults();
                routeLayout.setVisibility(View.GONE);
                selectPoiType(2);
                poiTypeIndex = 2;
                searchPoi();
                break;

            case R.id.poi_house_btn:
                clearSearchResults();
                routeLayout.setVisibility(View.GONE);
                selectPoiType(3);
                poiTypeIndex = 3;
                searchPoi();
                break;

            case R.id.poi_hospital_btn:
                clearSearchResults();
                routeLayout.setVisibility(View.GONE);
                selectPoiType(4);
                poiTypeIndex = 4;
                searchPoi();
                break;

            case R.id.poi_bank_btn:
                clearSearchResults();
                routeLayout.setVisibility(View.GONE);
                selectPoiType(5);
                poiTypeIndex = 5;
                searchPoi();
                break;

            case R.id.poi_shop_btn:
                clearSearchResults();
                routeLayout.setVisibility(View.GONE);
                selectPoiType(6);
                poiTypeIndex = 6;
                searchPoi();
                break;
            // Before a route exists, this clears the POIs and sets navigateAfterLocate, so the
            // next position goes straight to searchBusRoute without the city check in
            // loadNearbyInfo.
            case R.id.route_nava_btn:
                if (!locationDone) {
                    showToast("正在进行定位和搜索，请稍候！");
                    // 清除现在的所有可用信息
                    if (poiMarkers.size() > 0) {
                        Iterator iterator = poiMarkers.iterator();
                        while (iterator.hasNext()) {
                            Marker marker = (Marker) iterator.next();
                            marker.remove();
                        }
                        poiMarkers.clear();
                    }
                    resetPoiButtons();
                    // 定位完成后开始规划路线
                    navigateAfterLocate = true;
                    locationHelper.addListener(this);
                } else {
                    routeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.routeDetailBtn:
                // Opens the detail page only when a route has filled routeDetails. It passes both
                // parallel lists together with the destination address and the straight-line
                // distance.
                if (routeDetails != null && routeDetails.size() > 0) {
                    Intent intent = new Intent(this, RouteDetailActivity.class);
                    intent.putStringArrayListExtra("detail", routeDetails);
                    intent.putStringArrayListExtra("detailFlag", routeDetailFlags);
                    intent.putExtra("start", "我的位置");
                    intent.putExtra("end", address);
                    intent.putExtra("distance", routeDistance);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. init reads the extras that initMap (centre) and initViews (address)
        // need, and initViews must run before searchFromFlag, because selectPoiType uses
        // poiButtons and showPoiMarkers uses poiMarkerIcons.
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_map_near_search_layout);
        inflater = LayoutInflater.from(this);
        mapView = (MapView) findViewById(R.id.activity_rent_hourse_map);
        mapView.onCreate(savedInstanceState);// 必须要写
        setTitleMsg("位置及周边");
        init();
        initMap();// 初始化地图
        initViews();
        searchFromFlag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();// 必须要写
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Only a marker with an empty title reacts; initMap and clearSearchResults give the centre
        // marker that title, while POI markers carry their place titles. With either external app
        // installed the chooser opens. Otherwise startNavigation runs with the external flags left
        // as they are.
        if ("".equals(marker.getTitle())) {
            if (isAppInstalled(this, "com.baidu.BaiduMap") || isAppInstalled(this, "com.autonavi.minimap")) {
                // 有安装第三方导航
                showNavigationChooser();
            } else {
                startNavigation();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Toggles the info window and pans to the marker while keeping the current zoom. Returning
        // true marks the click as handled.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        CameraPosition current = aMap.getCameraPosition();
        LatLng latLng = marker.getPosition();
        // 移动地图
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, current.zoom));
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();// 必须要写
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
        Logger.error("onPoiItemDetailSearched");
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results are kept only when their query equals the current poiQuery. A search
                // answer that arrives after a newer button tap is therefore dropped instead of
                // being drawn with the new icon.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    // 取得搜索到的poiitems有多少页
                    int totalPage = poiResult.getPageCount();
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    // showPoiMarkers is reached only with a non-empty list, so its bounding box is
                    // never built from zero items.
                    if (poiItems != null && poiItems.size() > 0) {
                        showPoiMarkers(poiItems);// 筛选后有poiitem再刷新地图
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showToast("很遗憾，附近没有搜索结果！");
                    } else {
                        showToast("很遗憾，附近没有搜索结果！");
                    }

                }
            } else {
                showToast("很遗憾，附近没有搜索结果！");
            }
        } else {
            showToast("对不起，请稍候重试!");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();// 必须要写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);// 必须要写
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
    }

    private void initViews() {
        // The route panel starts hidden and onBusRouteSearched reveals it. initPoiButtons runs
        // last because it needs the button views found above.
        _baseRight.setVisibility(View.INVISIBLE);
        routeLayout = (RelativeLayout) findViewById(R.id.route_layout);
        busBtn = (TextView) findViewById(R.id.poi_bus_btn);
        subwayBtn = (TextView) findViewById(R.id.poi_subway_btn);
        schoolBtn = (TextView) findViewById(R.id.poi_school_btn);
        houseBtn = (TextView) findViewById(R.id.poi_house_btn);
        hospitalBtn = (TextView) findViewById(R.id.poi_hospital_btn);
        bankBtn = (TextView) findViewById(R.id.poi_bank_btn);
        shopBtn = (TextView) findViewById(R.id.poi_shop_btn);

        myPositionText = (TextView) findViewById(R.id.route_myPosition);
        distanceText = (TextView) findViewById(R.id.route_distance);
        naviButton = (ImageView) findViewById(R.id.route_nava_btn);
        routeDetailButton = (Button) findViewById(R.id.routeDetailBtn);
        busBtn.setOnClickListener(this);
        subwayBtn.setOnClickListener(this);
        schoolBtn.setOnClickListener(this);
        houseBtn.setOnClickListener(this);
        hospitalBtn.setOnClickListener(this);
        bankBtn.setOnClickListener(this);
        shopBtn.setOnClickListener(this);
        naviButton.setOnClickListener(this);
        routeDetailButton.setOnClickListener(this);
        routeLayout.setVisibility(View.GONE);
        myPositionText.setText("我的位置->" + address);

        initPoiButtons();
    }

    private void searchFromFlag() {
        // A searchFlag of 1 to 7 maps to POI index 0 to 6; for example, 3 selects index 2, the
        // school search. Any value above 7 would index past the arrays.
        if (searchFlag != 0) {
            clearSearchResults();
            selectPoiType(searchFlag - 1);
            poiTypeIndex = searchFlag - 1;
            searchPoi();
        }
    }

    private void initPoiButtons() {
        poiButtons = new TextView[7];
        poiButtons[0] = busBtn;
        poiButtons[1] = subwayBtn;
        poiButtons[2] = schoolBtn;
        poiButtons[3] = houseBtn;
        poiButtons[4] = hospitalBtn;
        poiButtons[5] = bankBtn;
        poiButtons[6] = shopBtn;
        initPoiMarkerIcons();
    }

    private void initPoiMarkerIcons() {
        busMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.poi_bus_marker);
        subwayMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.poi_subway_marker);
        schoolMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.poi_school_marker);
        houseMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.poi_house_marker);
        hospitalMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.poi_hospital_marker);
        bankMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.poi_bank_marker);
        shopMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.poi_shop_marker);
        poiMarkerIcons = new BitmapDescriptor[]{busMarkerIcon, subwayMarkerIcon, schoolMarkerIcon, houseMarkerIcon, hospitalMarkerIcon, bankMarkerIcon, shopMarkerIcon};
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // toPoint is fixed to the centre here. fromPoint stays unset until onLocated, which is why
        // a bus route can only be searched after a position has arrived.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        aMap = mapView.getMap();
        centerLatLng = new LatLng(centerLatitude, centerLongitude);
        toPoint = new LatLonPoint(centerLatitude, centerLongitude);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerLatLng));
        // 设置定位监听
        aMap.setLocationSource(this);
        // 是否显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 是否显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
        aMap.setOnInfoWindowClickListener(this);// 设置infowindow的点击事件
        // The empty title is what onInfoWindowClick and fillInfoWindow test for. Opening the
        // window at once shows the user the tap target for navigation.
        centerMarker = aMap.addMarker(new MarkerOptions().position(centerLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.assessment_activity_map_marker)).draggable(true).title(""));
        centerMarker.showInfoWindow();
    }

    /**
     * 清除地图上的结果和路线
     */
    private void clearSearchResults() {
        showToast("正在进行搜索，请稍候！");
        // If POI markers exist, only they are removed. Otherwise the whole map is cleared, which
        // also removes a drawn bus route, and the centre marker is added again with the same empty
        // title.
        if (poiMarkers.size() > 0) {
            Iterator iterator = poiMarkers.iterator();
            while (iterator.hasNext()) {
                Marker marker = (Marker) iterator.next();
                marker.remove();
            }
            poiMarkers.clear();
        } else {
            aMap.clear();
            centerMarker = aMap.addMarker(new MarkerOptions().position(centerLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.assessment_activity_map_marker)).draggable(true).title(""));
        }
        aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
        // Resets the camera to zoom 16 on the centre, so each new search starts from the same
        // view.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerLatLng));
    }

    /**
     * 开始进行poi搜索
     */
    private void searchPoi() {
        // The keyword comes from poiTypeNames, with no type and no city. Only the first page of up
        // to 30 items is requested, inside a 10000 m circle around the centre.
        poiQuery = new PoiSearch.Query(poiTypeNames[poiTypeIndex], "", null);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // 设置每页最多返回多少条poiitem
        poiQuery.setPageSize(30);
        // 设置查第一页
        poiQuery.setPageNum(0);
        poiSearch = new PoiSearch(this, poiQuery);// 在activity类里面实现PoiSearch类重写的OnPoiSearchListener类，实现接口，完成回调
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude), 10000, true));// 设置搜索区域为以中心点为圆心，其周围10000米范围
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Requires fromPoint from onLocated and searches within LejuApplication.defaultCityName. The
     * answer arrives in onBusRouteSearched.
     */
    private void searchBusRoute() {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromPoint, toPoint);
        busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, busRouteMode,
                LejuApplication.defaultCityName, 0);
        routeSearch.calculateBusRouteAsyn(busRouteQuery);// 异步路径规划公交模式
    }

    /**
     * 地图上显示用户所在城市，和所选城市不同时，路径规划将不能进行
     */
    private boolean checkSameCity() {
        // When the cities differ, the dialog is created once and reused. Each call gives it a
        // freshly inflated view, so the text and the dismiss button both belong to the view being
        // shown.
        if (!LejuApplication.defaultCityName.equals(currentCity)) {
            cityDialogShown = true;
            View view = View.inflate(this, R.layout.route_city_dialog, null);
            TextView btn_done = (TextView) view.findViewById(R.id.dialog_cancel_btn);
            TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
            btn_done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cityDialog.dismiss();

                }

            });
            if (cityDialog == null) {
                cityDialog = new Dialog(this, R.style.dialog);
                cityDialog.setCancelable(false);
                cityDialog.setContentView(view);
                dialog_content.setText("非常抱歉，检测到您的当前位置是“" + LejuApplication.locatedCityCn + "”，本应用暂不支持跨市导航。");
                cityDialog.setCanceledOnTouchOutside(true);
            } else {
                cityDialog.setContentView(view);
                dialog_content.setText("非常抱歉，检测到您的当前位置是“" + LejuApplication.locatedCityCn + "”，本应用暂不支持跨市导航。");
            }
            cityDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 打开路线规划
     */
    private void startNavigation() {
        // No default city means locating starts at once. An empty located city shows the failure
        // dialog. Matching cities start locating, and different cities show the cross-city dialog.
        // navigateAfterLocate is left unchanged here, so whichever value was set earlier decides
        // onLocated's path.
        if (TextUtils.isEmpty(LejuApplication.defaultCityName)) {
            startLocating();
        } else {
            if (TextUtils.isEmpty(LejuApplication.locatedCityCn)) {
                showLocateFailedDialog();
            } else {
                if (LejuApplication.defaultCityName.equals(LejuApplication.locatedCityCn)) {
                    startLocating();
                } else {
                    checkSameCity();
                }
            }
        }
    }

    private Dialog cityDialog;
    private Dialog locateFailedDialog;
    private boolean cityDialogShown;

    /**
     * 展示定位失败信息
     */
    private void showLocateFailedDialog() {
        // The retry button clears navigateAfterLocate, so the next position goes through
        // loadNearbyInfo and its city check before any route search. The dialog is built only on
        // the first call.
        View view = View.inflate(this, R.layout.route_city_dialog, null);
        TextView btn_done = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        dialog_content.setText("定位失败，请再给一次机会");
        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                locateFailedDialog.dismiss();
                showToast("正在进行定位，请稍候！");
                navigateAfterLocate = false;
                locationHelper.addListener(MapNearSearchActivity.this);
            }

        });
        if (locateFailedDialog == null) {
            locateFailedDialog = new Dialog(this, R.style.dialog);
            locateFailedDialog.setCancelable(false);
            locateFailedDialog.setContentView(view);
            locateFailedDialog.setCanceledOnTouchOutside(true);
        }
        locateFailedDialog.show();
    }

    /**
     * 开始定位，定位已完成时显示路线信息
     */
    private void startLocating() {
        // Once a route exists this only reveals the route panel. Before that it clears the POIs,
        // resets the buttons and waits for a position.
        if (!locationDone) {
            // 定位未完成
            showToast("正在进行定位和搜索，请稍候！");
            // 清除现在的所有可用信息
            if (poiMarkers.size() > 0) {
                Iterator iterator = poiMarkers.iterator();
                while (iterator.hasNext()) {
                    Marker marker = (Marker) iterator.next();
                    marker.remove();
                }
                poiMarkers.clear();
            }
            resetPoiButtons();
            locationHelper.addListener(this);
        } else {
            // 定位完成
            routeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showNavigationChooser() {
        // The popup fills the screen over a translucent backdrop. The two external-app buttons are
        // made visible only when their packages are installed.
        View v = findViewById(R.id.rootView_Layout);
        View layout = View.inflate(this, R.layout.map_select_bottom_select, null);
        Button localButton = (Button) layout.findViewById(R.id.btn_local_map);
        Button baiduButton = (Button) layout.findViewById(R.id.btn_baidu_map);
        Button gaodeButton = (Button) layout.findViewById(R.id.btn_gaode_map);
        Button cancelButton = (Button) layout.findViewById(R.id.btn_pop_cancel);
        LinearLayout mapLayout = (LinearLayout) layout.findViewById(R.id.map_layout);
        if (isAppInstalled(this, "com.baidu.BaiduMap")) {
            baiduButton.setVisibility(View.VISIBLE);
        }
        if (isAppInstalled(this, "com.autonavi.minimap")) {
            gaodeButton.setVisibility(View.VISIBLE);
        }

        final PopupWindow popupNaviWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupNaviWindow.setAnimationStyle(R.style.AnimBottom);
        popupNaviWindow.setFocusable(true);
        popupNaviWindow.setOutsideTouchable(true);
        popupNaviWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Each map choice sets both external flags before calling startNavigation, so at most one
        // of them is true. Cancel and taps on the backdrop layout fall through to default, and
        // every click closes the popup.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_local_map:
                        // 使用本地地图
                        useBaiduNavi = false;
                        useGaodeNavi = false;
                        startNavigation();
                        break;
                    case R.id.btn_baidu_map:
                        useGaodeNavi = false;
                        useBaiduNavi = true;
                        startNavigation();
                        break;
                    case R.id.btn_gaode_map:
                        useBaiduNavi = false;
                        useGaodeNavi = true;
                        startNavigation();
                        break;
                    default:
                        break;
                }
                if (popupNaviWindow != null) {
                    popupNaviWindow.dismiss();
                }

            }
        };
        localButton.setOnClickListener(listener);
        baiduButton.setOnClickListener(listener);
        gaodeButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        mapLayout.setOnClickListener(listener);
        ColorDrawable cd = new ColorDrawable(0x90000000);
        popupNaviWindow.setBackgroundDrawable(cd);
        popupNaviWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 0 到 1
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha. The popup's dismiss listener sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Gives the chosen button its pressed icon and blue text, and every other button its normal
     * icon and grey text. setCompoundDrawablesWithIntrinsicBounds also sets the drawable bounds
     * from its intrinsic size.
     */
    public void selectPoiType(int index) {
        selectedPoiIndex = index;
        for (int i = 0; i < poiNormalIconIds.length; i++) {
            if (i == index) {
                Drawable drawable = getResources().getDrawable(poiPressedIconIds[index]);
                // 这一步必须要做,否则不会显示.
                poiButtons[index].setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                poiButtons[index].setTextColor(Color.parseColor("#819ddf"));
            } else {
                Drawable drawable = getResources().getDrawable(poiNormalIconIds[i]);
                // 这一步必须要做,否则不会显示.
                poiButtons[i].setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                poiButtons[i].setTextColor(Color.parseColor("#BBBBBB"));
            }
        }
    }

    private int selectedPoiIndex;

    @Override
    public void onLocated(AMapLocation location) {
        // Only fixes with error code 0 are used; failed fixes are ignored. fromPoint and myLatLng
        // are stored first, because searchBusRoute and formatDistance read them. The external-app
        // flags take precedence over the route and city paths.
        if (location.getErrorCode() == 0) {
            Double currentLat = location.getLatitude();
            Double currentLng = location.getLongitude();
            fromPoint = new LatLonPoint(currentLat, currentLng);
            myLatLng = new LatLng(currentLat, currentLng);
            if (useBaiduNavi) {
                // 调用百度地图
                navigateBaidu(currentLat, currentLng, centerLongitude, centerLatitude, null, "导航");
                useBaiduNavi = false;
            } else if (useGaodeNavi) {
                // 调用高德地图
                navigateGaode(currentLat, currentLng, centerLongitude, centerLatitude, null, "导航");
                useGaodeNavi = false;
            } else {
                if (navigateAfterLocate) {
                    // 定位完成开始规划路线
                    searchBusRoute();
                } else {
                    loadNearbyInfo(location.getLatitude(), location.getLongitude());
                }
            }
        }
    }

    @Override
    public void onLocationFailed() {
    }

    public void fillInfoWindow(Marker marker, View view) {
        // Concatenating with "" turns a null title into the text "null".
        String title = marker.getTitle();
        ImageView imageView_arrow = (ImageView) view.findViewById(R.id.view_map_near_img_arrow);
        TextView tv_title = (TextView) view.findViewById(R.id.view_map_near_tv_name);
        tv_title.setText("" + title);
        if ("".equals(title)) {
            imageView_arrow.setVisibility(View.GONE);
        } else {
            imageView_arrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        Logger.error("activate");
        locationChangedListener = listener;
    }


    public void resetPoiButtons() {
        // Returns all seven buttons to their normal icon and grey text. It is called whenever
        // navigation clears the POI results.
        for (int i = 0; i < poiNormalIconIds.length; i++) {
            // 恢复poi搜索btn的原始状态
            Drawable drawable = getResources().getDrawable(poiNormalIconIds[i]);
            // 这一步必须要做,否则不会显示.
            poiButtons[i].setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            poiButtons[i].setTextColor(Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    public void deactivate() {
        Logger.error("deactivate");
        locationChangedListener = null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Both adapter methods inflate the same layout and fill it in the same way. Because
        // getInfoWindow returns a non-null view, the map uses that view as the whole window.
        View view = getLayoutInflater().inflate(R.layout.view_map_near_window, null);
        fillInfoWindow(marker, view);
        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.view_map_near_window, null);
        fillInfoWindow(marker, view);
        return view;
    }
}
