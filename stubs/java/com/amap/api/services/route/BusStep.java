package com.amap.api.services.route;

/** Stand-in for the AMap search SDK (old API): one step of a bus path, a bus ride or a walk. */
public class BusStep {
    private final RouteBusLineItem busLine;
    private final RouteBusWalkItem walk;

    BusStep(RouteBusLineItem busLine, RouteBusWalkItem walk) {
        this.busLine = busLine;
        this.walk = walk;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }

    public RouteBusWalkItem getWalk() {
        return walk;
    }
}
