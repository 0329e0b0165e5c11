package com.amap.api.services.core;

/** Stand-in for the AMap search SDK (old API): one point of interest from the stand-in's data file. */
public class PoiItem {
    private final String title;
    private final LatLonPoint point;

    public PoiItem(String title, LatLonPoint point) {
        this.title = title;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
