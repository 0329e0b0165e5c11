/*
 * Sets up process-wide state at launch and keeps it in public static fields that screens read and
 * write directly. onCreate starts feedback, the device id and image loading in every process of
 * the app. Only in the process named after the package does it go on to preferences, the stored
 * key data, the database, toasts, screen metrics, the saved city, channel and version, location
 * and the interest config. Each location fix is written to the statics and to preferences, then
 * passed to requestCity, whose reply reaches CityUtils.parseCityJson through a posted task.
 * PreferenceHelper gets its context before any step that reads or writes preferences.
 */
package com.ralsanex.calculator;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.amap.api.location.AMapLocation;
import com.ralsanex.calculator.encrypt.crypto.KeyDataCodec;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.lib.util.DeviceIds;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.mine.InterestConfigFetcher;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.CityUtils;
import com.ralsanex.calculator.util.LocationManager;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.util.ToastUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class LejuApplication extends MultiDexApplication {

    /**
     * Only a default: in the main process onCreate overwrites it with the installed version name.
     */
    public static String appVersion = "4.1.8";     // APK版本号
    public static String gpsCityName = "北京";
    /**
     * Read when the app-start analytics event is sent, so that event reports this code as it
     * stands at that moment.
     */
    public static String gpsCityCode = "bj";
    public static int screenWidth;  // 屏幕宽度
    public static int screenHeight; // 屏幕高度
    public static float density; // 密度
    public static float widthScale;
    public static float statusBarHeight;
    public static String globalCityName = "";

    //二手房页面使用的城市
    public static String esfCity="";
    public static String locateCityName="";
    public static String moduleCity="";
    public static String moduleCityName="";
    public static long cityChangeFlag=0;
    public static String userId;
    public static String userNickname;
    public static String userPhone;
    public static String userEmail;
    public static String userExtra;
    /**
     * 经度
     */
    public static String longitude;
    public static double mapLongitude;
    public static double mapLatitude;
    //设备id
    public static String deviceId;
    public static boolean saveRecentCity = false;
    //渠道号
    public static String umengChannel;

    public static boolean loginStateChanged = false;
    public static boolean needRefresh;
    /**
     * 纬度
     */
    public static String latitude;

    public static String serviceToken;
    public static String partnerToken;
    public static String tagImageUrl;

    //详细地址
    public static String street;

    public static boolean featureEnabled = true;
    public static String statusCode = "0";
    public static String extraParam = "";
    public static String extraValue = "";
    public static JSONObject appConfigJson;
    //默认城市
    public static String defaultEsfCity = "bj";
    //当前选择的城市（英文代码、中文名），见 CityUtils.loadSavedCity / saveCity
    public static String defaultCityCode = "bj";
    public static String defaultCityName = "北京";
    public static String cityPinyin = "bj";
    public static String cityPinyinOld = "";
    //所选城市的坐标与开关（二手房、楼交会、装修）
    public static double cityLongitude;
    public static double cityLatitude;
    public static boolean esfEnabled;
    public static boolean ljdEnabled;
    public static boolean mcardEnabled;
    //定位所在城市，见 CityUtils.parseCityJson：city_cn, city_en, is_site_city, esf, ljd, mcard, map.x, map.y
    public static String locatedCityCn = "";
    public static String locatedCityEn = "";
    public static String locatedCityInSite = "";
    public static String locatedCityEsf = "";
    public static String locatedCityLjd = "";
    public static String locatedCityMcard = "";
    public static String locatedCityX = "";
    public static String locatedCityY = "";
    public static boolean optionEnabled = true;
    /**
     * Set only in the main process, so it stays null in any other process.
     */
    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();

        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY");
        // Runs before the process check, so every process gets a device id; the main process
        // fetches it again below with the application context.
        deviceId=DeviceIds.getDeviceId(this);

        // Null when no running process matches this pid, and the check below then skips the
        // main-process setup.
        String processName = findProcessName(android.os.Process.myPid());

        ImageLoaderUtil.init(getApplicationContext());

        // A process whose name differs from the package name skips everything below, so in it the
        // city, screen and user statics keep their declared defaults.
        if (processName != null &&
                processName.equalsIgnoreCase("com.ralsanex.calculator")) {

            PreferenceHelper.setContext(this.getApplicationContext());
            // Comes after setContext because initKeyData reads and writes through
            // PreferenceHelper.
            initKeyData();
            //为应用使用数据库而初始化
            DbManager.init(getApplicationContext());
            //初始化ToastUtils
            ToastUtils.init(this);
            //获取机器屏幕信息
            initScreenInfo();

            //载入城市信息
            CityUtils.loadSavedCity(getApplicationContext());

            //获取机器及设备号码设备信息
            deviceId = DeviceIds.getDeviceId(getApplicationContext());

            //获取渠道号
            umengChannel = CommonUtils.getMetaData(getApplicationContext(), "UMENG_CHANNEL");

            appVersion = CommonUtils.getVersionName(getApplicationContext());
            //请求经纬度
            //调用定位工具获取传值
            locationManager = LocationManager.getInstance(getApplicationContext());
            locationManager.addListener(new LocationManager.OnLocationListener() {
                @Override
                public void onLocated(AMapLocation location) {
                    // Coordinates become decimal strings through string concatenation, e.g. 116.4
                    // becomes "116.4"; the same text is persisted under cur_Longitude and
                    // cur_Latitude.
                    LejuApplication.longitude = location.getLongitude() + "";
                    LejuApplication.latitude = location.getLatitude() + "";
                    PreferenceHelper.putString("cur_Longitude", location.getLongitude() + "");
                    PreferenceHelper.putString("cur_Latitude", location.getLatitude() + "");
                    // Arguments go latitude first, matching the parameter order of requestCity.
                    requestCity(location.getLatitude(),location.getLongitude());
                    // Street and number are joined with two spaces; by Java string concatenation a
                    // null part shows up as the text null.
                    LejuApplication.street = location.getStreet()+"  "+location.getStreetNum();
                }


                @Override
                public void onLocationFailed() {
                    // A failed fix still sends the app-start event, using whatever gpsCityCode
                    // holds.
                    AnalyticsEvents.trackAppStart(LejuApplication.this, LejuApplication.userNickname, LejuApplication.gpsCityCode);
                }
            });

            //获取订阅号兴趣配置
            new InterestConfigFetcher().requestInterestConfig(this);
        }
    }

    /**
     * 获取目前城市
     * @param latitude
     * @param longitude
     */
    private void requestCity(final double latitude, final double longitude) {
        // Posts the coordinates to the city geo endpoint and, on a usable reply, hands its entry
        // object to CityUtils.parseCityJson.
        EncryptedRequester requester = new EncryptedRequester(this, new ResponseHandler() {
            @Override
            public boolean onFailure(String code, String msg) {
                AnalyticsEvents.trackAppStart(LejuApplication.this, LejuApplication.userNickname, LejuApplication.gpsCityCode);
                return true;
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Both the response and its entry object must be non-empty; otherwise nothing
                // happens, not even the analytics event.
                if (!EmptyChecks.isEmpty(response)) {
                    final JSONObject entry = response.optJSONObject("entry");
                    if (!EmptyChecks.isEmpty(entry)) {
                        // Fires before the city is parsed, so it reports gpsCityCode as it was
                        // before this reply.
                        AnalyticsEvents.trackAppStart(LejuApplication.this, LejuApplication.userNickname, LejuApplication.gpsCityCode);

                        // Parsing runs inside the Runnable given to postTask rather than directly
                        // in this callback.
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                CityUtils.parseCityJson(entry);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFinish() {
            }

        });

            // Values go as Double.toString text, e.g. 39.9 is sent as "39.9"; both params must be
            // set before postEncrypted sends the request.
            requester.putParam("lat", "" + latitude + "");
            requester.putParam("lng", "" + longitude + "");
            requester.postEncrypted(ApiUrls.cityGeoUrl);
    }


    /**
     * Caches pixel size and density from the application's display metrics; widthScale is the
     * width relative to 320 pixels in float division, e.g. 1080 / 320f = 3.375.
     */
    private void initScreenInfo() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        // 以320像素宽为基准的缩放比例
        widthScale = screenWidth / 320f;
    }

    private void initKeyData() {
        String keydata = PreferenceHelper.getString("leju_pref_key_data", "");
        // Generates a key only when none is stored, so an existing key is kept across launches.
        if (!EmptyChecks.isNotEmpty(keydata)) {

            try {
                // If generation or encoding throws, the trace is printed and nothing is stored, so
                // the next launch tries again.
                PreferenceHelper.putString("leju_pref_key_data", KeyDataCodec.encodeKeyData(KeyDataCodec.generateKeyData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String findProcessName(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Walks the running app processes looking for the given pid.
        List processes = am.getRunningAppProcesses();
        Iterator processIterator = processes.iterator();
        PackageManager pm = this.getPackageManager();
        while (processIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (processIterator.next());
            try {
                if (info.pid == pid) {
                    // The application-info lookup must succeed before the name is returned; if it
                    // throws, the exception is swallowed, the loop goes on, and the method can end
                    // with null even though the pid matched.
                    CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    return info.processName;
                }
            } catch (Exception e) {
                // 取不到应用信息的进程跳过
            }
        }
        // Reached when no process both matched the pid and passed the lookup.
        return null;
    }
}
