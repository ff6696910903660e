/*
 * Adds perimeter scan settings to the side scan ones: polygon id, fence offset and height, facade
 * extent, facade rotation and scan direction.
 */
package com.garderix.core.common.entities.mission.params;

import com.garderix.core.planner.parametric.basics.Tuple;

public interface MissionParamsPerimeterScan extends MissionParamsSideScan {
    int getPolygonId();

    /**
     * Offset from the polygon and the flight height.
     */
    Tuple<Double, Double> getFenceOffsetAndHeight();

    double getFacadeExtentPercent();

    double getFacadeRotationAngleDegrees();

    boolean isClockwise();
}
