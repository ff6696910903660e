package com.garderix.core.common.entities.mission.params;

import com.garderix.core.common.entities.mission.MissionParams;

/**
 * Parameters of the side scan mission.
 */
public interface MissionParamsSideScan extends MissionParams {
    /**
     * Overlap of the camera shots, from 0 to 1.
     */
    double getOverlap();

    /**
     * Offset from the scanned wall.
     */
    double getWallOffset();

    /**
     * Minimal density of the points on each scanline.
     */
    double getPointDensity();
}
