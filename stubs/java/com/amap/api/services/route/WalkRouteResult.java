package com.amap.api.services.route;

/** Stand-in for the AMap search SDK (old API): walk routes; the stand-in plans none. */
public class WalkRouteResult {
}
