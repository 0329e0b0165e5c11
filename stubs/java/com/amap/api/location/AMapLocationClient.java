/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationClient: the device's own location service.
 * startLocation reports, on the main thread, android.location.LocationManager's last known fix
 * (GPS, network, passive) with error code 0, its street from Geocoder when one is present; with no
 * fix it reports error code 4 (定位失败), without location permission error code 12. One result per
 * startLocation: the app stops the client after its first result.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            started = false;
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, whereas AMap's client applies its mode, interval and once-only
     * settings.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                    LocationManager.PASSIVE_PROVIDER}) {
                fix = lm.getLastKnownLocation(provider);
                if (fix != null) {
                    break;
                }
            }
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation("lbs");
            error.setErrorCode(12);
            return error;
        }
        if (fix == null) {
            AMapLocation error = new AMapLocation("lbs");
            error.setErrorCode(4);
            return error;
        }
        AMapLocation location = new AMapLocation(fix);
        if (Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    location.setStreet(address.getThoroughfare() != null ? address.getThoroughfare() : "");
                    location.setStreetNum(address.getSubThoroughfare() != null ? address.getSubThoroughfare() : "");
                }
            } catch (Exception e) {
                // 取不到地址时只给坐标
            }
        }
        return location;
    }
}
