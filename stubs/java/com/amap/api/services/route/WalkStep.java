package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the AMap search SDK (old API): a straight walk towards a named place. */
public class WalkStep {
    private final String road;
    private final LatLonPoint from;
    private final LatLonPoint to;

    WalkStep(String road, LatLonPoint from, LatLonPoint to) {
        this.road = road;
        this.from = from;
        this.to = to;
    }

    public String getRoad() {
        return road;
    }

    public float getDistance() {
        return from.distanceTo(to);
    }

    public List<LatLonPoint> getPolyline() {
        return Arrays.asList(from, to);
    }
}
