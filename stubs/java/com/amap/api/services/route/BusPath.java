package com.amap.api.services.route;

import java.util.List;

/** Stand-in for the AMap search SDK (old API): a bus path, its steps in order. */
public class BusPath {
    private final List<BusStep> steps;

    BusPath(List<BusStep> steps) {
        this.steps = steps;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public float getWalkDistance() {
        float metres = 0;
        for (BusStep step : steps) {
            if (step.getWalk() != null) {
                metres += step.getWalk().getDistance();
            }
        }
        return metres;
    }
}
