/*
 * Holds top-down scan settings on top of the base mission parameters. The scan rectangle comes
 * from the constructor. The grouping margin, gap closing distance, direction mode, additional grid
 * count, flight and camera yaw, leg connection mode and interval parameters start at defaults and
 * change through setters. validate adds rectangle and distance checks after the base ones. copy
 * rebuilds an instance with the same top-down settings, and two setters return this so calls can
 * be chained.
 */
package com.garderix.core.common.entities.mission.params;

import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.mission.MissionType;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.Yaw;

/**
 * Parameters of the top-down scan mission.
 */
public class MissionParamsTopDownScanImpl extends MissionParamsImpl implements MissionParamsTopDownScan {
    /**
     * Scan rectangle width and height, in meters.
     */
    private Tuple<Double, Double> scanRectangleWidthHeight = null;
    /**
     * A buffer to determine which scans should be searched within a group
     */
    private static final double AREA_GROUPING_DISTANCE_MARGIN_METERS = 10;

    /**
     * Default for scanLineGapClosingDistance, set by the constructor; it equals the grouping
     * default of 10.
     */
    private static final double SCAN_LINE_GAP_CLOSING_DISTANCE_METERS = 10;

    /**
     * A distance buffer to determine which scans should be searched within a group.
     */
    private double areaGroupingDistanceMargin;
    /**
     * A maximal scan line gap that gets closed, in meters.
     */
    private double scanLineGapClosingDistance;
    private boolean useAreaScanDirections;

    /**
     * Number of additional grids, 0 for none.
     */
    private int additionalGrids;

    /**
     * Null means no desired flight yaw; the constructor sets it to null, and setDesiredYaw may set
     * it back to null.
     */
    private Yaw desiredYaw;

    private Yaw desiredCameraYaw;

    /**
     * Whether the scan leg connection should be sequential instead of ping-pong
     */
    private boolean sequentialScanLineConnection;

    /**
     * The constructor does not set it, so it stays null until setIntervalTakingParams is called,
     * matching the interface's null-if-not-set rule.
     */
    private Tuple<Integer, Double> intervalTakingParams;

    public MissionParamsTopDownScanImpl(MissionType missionType,
                                        ProfileDrone droneProfile,
                                        ProfileCamera cameraProfile,
                                        ProfileLens lensProfile,
                                        String missionName,
                                        String catalogId,
                                        double scanAltitude,
                                        int delayMillis,
                                        double scanRectangleWidth,
                                        double scanRectangleHeight) {
        super(missionType, droneProfile, cameraProfile, lensProfile, missionName, catalogId, scanAltitude, delayMillis);
        this.desiredYaw = null;
        this.desiredCameraYaw = null;
        // Both distances start at their constants, which pass validate's positive check.
        this.areaGroupingDistanceMargin = AREA_GROUPING_DISTANCE_MARGIN_METERS;
        this.scanLineGapClosingDistance = SCAN_LINE_GAP_CLOSING_DISTANCE_METERS;
        this.useAreaScanDirections = false;
        // Width and height are boxed into the tuple as given; validate, not the constructor,
        // rejects non-positive values.
        this.scanRectangleWidthHeight = new Tuple<>(scanRectangleWidth, scanRectangleHeight);
        this.additionalGrids = 0;
        this.sequentialScanLineConnection = false;
    }

    /**
     * After the base checks, the rectangle must be set with both sides above 0, so a 0 x 5
     * rectangle fails. Both distances must also be above 0. Neither distance setter checks its
     * value, so this is where a bad value is caught.
     */
    @Override
    public synchronized void validate() throws RuntimeException {
        super.validate();
        if (this.scanRectangleWidthHeight == null) {
            throw new RuntimeException("Scan rectangle not specified.");
        }
        if (this.scanRectangleWidthHeight.first <= 0 || this.scanRectangleWidthHeight.second <= 0) {
            throw new RuntimeException("Scan rectangle not valid.");
        }
        if (this.areaGroupingDistanceMargin <= 0) {
            throw new RuntimeException("Area grouping distance invalid: " + this.areaGroupingDistanceMargin);
        }
        if (this.scanLineGapClosingDistance <= 0) {
            throw new RuntimeException("Scan line gap closing distance invalid: " + this.scanLineGapClosingDistance);
        }
    }

    @Override
    public MissionParamsTopDownScan copy() {
        // Rebuilt through the constructor from the base getters. The yaw, margin, direction, grid,
        // connection and interval fields are then copied across, with Yaw objects shared by
        // reference.
        MissionParamsTopDownScanImpl copy = new MissionParamsTopDownScanImpl(getMissionType(),
                                                    getDroneProfile(),
                                                    getCameraProfile(),
                                                    getLensProfile(),
                                                    getMissionName(),
                                                    getMissionCatalogId(),
                                                    getGeneralScanAltitude(),
                                                    getGeneralWaypointDelayMillis(),
                                                    scanRectangleWidthHeight.first,
                                                    scanRectangleWidthHeight.second);
        copy.desiredYaw = desiredYaw;
        copy.desiredCameraYaw = desiredCameraYaw;
        copy.areaGroupingDistanceMargin = areaGroupingDistanceMargin;
        copy.scanLineGapClosingDistance = scanLineGapClosingDistance;
        copy.useAreaScanDirections = useAreaScanDirections;
        copy.additionalGrids = additionalGrids;
        copy.sequentialScanLineConnection = sequentialScanLineConnection;
        // The interval tuple is shared as well, not rebuilt, so both instances refer to the same
        // Tuple object.
        copy.intervalTakingParams = intervalTakingParams;
        return copy;
    }

    /**
     * Returns the stored tuple itself, not a copy.
     */
    public synchronized Tuple<Double, Double> getRectangleWidthHeight() {
        return scanRectangleWidthHeight;
    }

    public synchronized double getAreaGroupingDistanceMargin() {
        return areaGroupingDistanceMargin;
    }

    public synchronized double getDistanceForScanLineGapClosing() {
        return scanLineGapClosingDistance;
    }

    public synchronized boolean useAreaScanDirections() {
        return useAreaScanDirections;
    }

    /**
     * Returns the count stored by setMultiGridScan; 0, the constructor's value, means no
     * additional grids.
     */
    public synchronized int isAdditionalGrids() {
        return additionalGrids;
    }

    public synchronized Yaw getDesiredFlightYaw() {
        return desiredYaw;
    }

    public synchronized Yaw getDesiredCameraYaw() {
        return desiredCameraYaw;
    }

    public synchronized boolean isSequentialScanLineConnection() {
        return sequentialScanLineConnection;
    }

    public synchronized Tuple<Integer, Double> getIntervalTakingParams() {
        return intervalTakingParams;
    }

    /**
     * Returns this so calls chain, e.g.
     * setAreaGroupingDistanceMargin(5).setScanLineGapClosingDistance(8).
     */
    public synchronized MissionParamsTopDownScanImpl setAreaGroupingDistanceMargin(double areaGroupingDistanceMargin) {
        this.areaGroupingDistanceMargin = areaGroupingDistanceMargin;
        return this;
    }

    public synchronized MissionParamsTopDownScanImpl setScanLineGapClosingDistance(double scanLineGapClosingDistance) {
        this.scanLineGapClosingDistance = scanLineGapClosingDistance;
        return this;
    }

    /**
     * Sets the flight yaw only; the camera yaw has its own field and setter.
     */
    public synchronized void setDesiredYaw(Yaw desiredYaw) {
        this.desiredYaw = desiredYaw;
    }

    public synchronized void setDesiredCameraYaw(Yaw desiredCameraYaw) {
        this.desiredCameraYaw = desiredCameraYaw;
    }

    public synchronized void setUseAreaScanDirections(boolean useAreaScanDirections) {
        this.useAreaScanDirections = useAreaScanDirections;
    }

    /**
     * Stores the argument unchecked as the additional grid count that isAdditionalGrids returns.
     */
    public synchronized void setMultiGridScan(int missionSplitAmount) {
        this.additionalGrids = missionSplitAmount;
    }

    public synchronized void setSequentialScanLineConnection(boolean sequentialScanLineConnection) {
        this.sequentialScanLineConnection = sequentialScanLineConnection;
    }

    /**
     * Stores the tuple as given; null clears the interval taking parameters.
     */
    public synchronized void setIntervalTakingParams(Tuple<Integer, Double> intervalTakingParams) {
        this.intervalTakingParams = intervalTakingParams;
    }
}
