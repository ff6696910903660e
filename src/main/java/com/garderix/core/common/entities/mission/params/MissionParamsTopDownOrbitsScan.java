package com.garderix.core.common.entities.mission.params;

public interface MissionParamsTopDownOrbitsScan extends MissionParamsTopDownScan {
    // Parameters specific to orbit scans.

    /**
     * Discretization angle for the orbit circles.
     */
    double getOrbitDiscretizationAngle();

    /**
     * Radius of each orbit, in meters.
     */
    double getOrbitRadius();

    boolean isReverseOrbitConnectionSide();
}
