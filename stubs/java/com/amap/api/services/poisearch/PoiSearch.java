package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stand-in for the AMap search SDK (old API, success code 0): searches the stand-in's POI data
 * by keyword within the bound's radius, nearest first, and answers on the main thread.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String query;
        private int pageSize = 20;
        private int pageNum;

        /**
         * The category and city are ignored here, whereas AMap uses them to narrow the search.
         */
        public Query(String query, String ctgr, String city) {
            this.query = query;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /**
         * isDistanceSort is ignored. Here, results with a bound are always sorted nearest first,
         * whereas AMap sorts them only when the flag is true.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        for (StandInData.Entry e : StandInData.entries()) {
            if ((e.keyword.equals(query.query) || e.poi.getTitle().contains(query.query))
                    && (bound == null || bound.center.distanceTo(e.poi.getLatLonPoint()) <= bound.radius)) {
                found.add(e.poi);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(bound.center.distanceTo(a.getLatLonPoint()), bound.center.distanceTo(b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        final PoiResult result = new PoiResult(query, (found.size() + query.pageSize - 1) / query.pageSize,
                new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The code is always 0 here, even with no results, whereas AMap reports
                    // nonzero codes when a search fails.
                    listener.onPoiSearched(result, 0);
                }
            }
        });
    }
}
