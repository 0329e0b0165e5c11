package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** Stand-in for the AMap search SDK (old API): the bus paths between two points and the taxi fare. */
public class BusRouteResult {
    private final List<BusPath> paths;
    private final LatLonPoint start;
    private final LatLonPoint target;

    BusRouteResult(List<BusPath> paths, LatLonPoint start, LatLonPoint target) {
        this.paths = paths;
        this.start = start;
        this.target = target;
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    /** 13 yuan for the first 3 km, then 2.3 yuan a km. */
    public float getTaxiCost() {
        float km = start.distanceTo(target) / 1000;
        return 13 + Math.max(0, km - 3) * 2.3f;
    }

    public LatLonPoint getStartPos() {
        return start;
    }

    public LatLonPoint getTargetPos() {
        return target;
    }
}
