package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/** Stand-in for the AMap search SDK (old API): POI detail; the stand-in never searches details. */
public class PoiItemDetail extends PoiItem {
    public PoiItemDetail(String title, LatLonPoint point) {
        super(title, point);
    }
}
