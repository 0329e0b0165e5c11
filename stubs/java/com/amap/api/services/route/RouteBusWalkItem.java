package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

/** Stand-in for the AMap search SDK (old API): the walking leg of a bus step. */
public class RouteBusWalkItem {
    private final WalkStep step;

    RouteBusWalkItem(WalkStep step) {
        this.step = step;
    }

    public List<WalkStep> getSteps() {
        return Collections.singletonList(step);
    }

    public float getDistance() {
        return Math.round(step.getDistance());
    }
}
