package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AMap search SDK (old API, success code 0): a bus route from start to end
 * through the data file's bus stops (the stop nearest each end, walks to and from them), or a
 * walk when that is not shorter; answers on the main thread.
 */
public class RouteSearch {
    public static final int BusDefault = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * The mode, city and night flag are ignored here, whereas AMap uses them to plan the
         * route.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        StandInData.Entry a = nearestStop(from);
        StandInData.Entry b = nearestStop(to);
        List<BusStep> steps = new ArrayList<BusStep>();
        if (a != null && b != null && a != b && from.distanceTo(a.poi.getLatLonPoint())
                + b.poi.getLatLonPoint().distanceTo(to) < from.distanceTo(to)) {
            BusStationItem departure = new BusStationItem(a.poi.getTitle(), a.poi.getLatLonPoint());
            BusStationItem arrival = new BusStationItem(b.poi.getTitle(), b.poi.getLatLonPoint());
            steps.add(new BusStep(null, new RouteBusWalkItem(new WalkStep(a.poi.getTitle(), from, departure.getLatLonPoint()))));
            steps.add(new BusStep(new RouteBusLineItem(a.line, departure, arrival), null));
            steps.add(new BusStep(null, new RouteBusWalkItem(new WalkStep("终点", arrival.getLatLonPoint(), to))));
        } else {
            steps.add(new BusStep(null, new RouteBusWalkItem(new WalkStep("终点", from, to))));
        }
        // There is always exactly one path here, whereas AMap may return several.
        final BusRouteResult result = new BusRouteResult(Collections.singletonList(new BusPath(steps)), from, to);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The code is always 0 here, whereas AMap reports nonzero codes when a route
                    // search fails.
                    listener.onBusRouteSearched(result, 0);
                }
            }
        });
    }

    private static StandInData.Entry nearestStop(LatLonPoint point) {
        StandInData.Entry nearest = null;
        for (StandInData.Entry e : StandInData.entries()) {
            if (e.line != null && (nearest == null
                    || point.distanceTo(e.poi.getLatLonPoint()) < point.distanceTo(nearest.poi.getLatLonPoint()))) {
                nearest = e;
            }
        }
        return nearest;
    }
}
