package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the AMap search SDK (old API): a ride on one bus line, one stop about every kilometre. */
public class RouteBusLineItem {
    private final String line;
    private final BusStationItem departure;
    private final BusStationItem arrival;

    RouteBusLineItem(String line, BusStationItem departure, BusStationItem arrival) {
        this.line = line;
        this.departure = departure;
        this.arrival = arrival;
    }

    public String getBusLineName() {
        return line + "(" + departure.getBusStationName() + "--" + arrival.getBusStationName() + ")";
    }

    public BusStationItem getDepartureBusStation() {
        return departure;
    }

    public BusStationItem getArrivalBusStation() {
        return arrival;
    }

    public int getPassStationNum() {
        return Math.max(0, (int) (departure.getLatLonPoint().distanceTo(arrival.getLatLonPoint()) / 1000) - 1);
    }

    /**
     * Only the two stops are returned here, whereas AMap gives the line's full path of points.
     */
    public List<LatLonPoint> getPolyline() {
        return Arrays.asList(departure.getLatLonPoint(), arrival.getLatLonPoint());
    }

    @Override
    public String toString() {
        return getBusLineName();
    }
}
