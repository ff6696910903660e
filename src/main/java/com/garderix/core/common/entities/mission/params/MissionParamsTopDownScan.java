package com.garderix.core.common.entities.mission.params;

import com.garderix.core.common.entities.mission.MissionParams;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.Yaw;

/**
 * Parameters of the top-down scan.
 *
 * @see MissionParamsSideScan for the parameters of the side scan.
 */
public interface MissionParamsTopDownScan extends MissionParams {

    /**
     * Returns a new parameter object built from this one's values.
     */
    MissionParamsTopDownScan copy();

    /**
     * @return Scan rectangle width and height, in meters
     */
    Tuple<Double, Double> getRectangleWidthHeight();

    /**
     * @return A distance buffer to determine which scans should be searched within a group
     */
    double getAreaGroupingDistanceMargin();

    /**
     * @return A maximal scan line gap that gets closed, in meters.
     */
    double getDistanceForScanLineGapClosing();

    /**
     * Whether the scan directions of the areas are used.
     */
    boolean useAreaScanDirections();

    /**
     * @return Number of additional grids, 0 for none.
     */
    int isAdditionalGrids();

    /**
     * Null when no flight yaw is requested.
     */
    Yaw getDesiredFlightYaw();

    /**
     * Null when no camera yaw is requested.
     */
    Yaw getDesiredCameraYaw();

    /**
     * @return Whether the scan leg connection should be sequential instead of ping-pong
     */
    boolean isSequentialScanLineConnection();

    /**
     * @return Interval taking parameters, or null if not set.
     */
    Tuple<Integer, Double> getIntervalTakingParams();
}
