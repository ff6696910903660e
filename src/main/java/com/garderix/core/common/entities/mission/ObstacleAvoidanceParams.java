/*
 * Holds the tunable weights and limits for an obstacle-avoidance optimization job, each starting
 * from one of the default constants below. Every numeric setter passes its input through
 * NumberUtils.minMaxBounds with a fixed lower and upper limit instead of rejecting it. Every
 * accessor locks on the instance, so one object can be read and changed from several threads. The
 * look-at target is resolved at read time, and a set waypoint direction takes priority over the
 * directly stored geo point.
 */
package com.garderix.core.common.entities.mission;

import com.garderix.core.common.entities.area.Poi;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.waypoints.WaypointDirection;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.common.utils.UtilsKt;

/**
 * ObstacleAvoidanceParams define the optimization parameters for an obstacle avoidance job.
 */
public class ObstacleAvoidanceParams {
    /**
     * Each default below lies inside the range its setter enforces, so an untouched instance
     * matches what the setters would accept.
     */
    private static final double MINIMUM_SCORE_ACCEPTANCE = 0.70;
    private static final double MAX_VERTICAL_UP_DELTA_METERS = 10;
    private static final int NOF_FORWARD_CANDIDATES = 4;
    private static final int NOF_DYN_PROG_CANDIDATES_PER_WP = 20;
    private static final double CAMERA_ANGLE_IMPORTANCE = 0.2;

    private static final int DEFAULT_DP_VISIBILITY_FACTOR = 10;
    private static final int DEFAULT_DP_DISTANCE_FACTOR = 1000;

    private static final double ALTITUDE_GRID_DELTA = 0.5;


    /**
     * Visibility and distance factors are the two dynamic-programming weights, and both setters
     * share the 0 to 10000 range.
     */
    private double visibilityScoreDpFactor = DEFAULT_DP_VISIBILITY_FACTOR;
    private double distanceDpFactor = DEFAULT_DP_DISTANCE_FACTOR;
    private int numDPCandidatesPerWP = NOF_DYN_PROG_CANDIDATES_PER_WP;
    private int numForwardLookingCandidates = NOF_FORWARD_CANDIDATES;
    private double minimalAcceptanceScore = MINIMUM_SCORE_ACCEPTANCE;
    private double maxVerticalUpMeters = MAX_VERTICAL_UP_DELTA_METERS;
    private double gridMovementDelta = ALTITUDE_GRID_DELTA;
    private double cameraAngleImportance = CAMERA_ANGLE_IMPORTANCE;

    /**
     * While this is null, getGeoPointToLookAt returns geoPointToLookAt unchanged.
     */
    private WaypointDirection wpDirection = null;
    private Point geoPointToLookAt = null;
    private boolean ignoreLiftoff = false;

    public synchronized double getVisibilityScoreDpFactor() {
        return visibilityScoreDpFactor;
    }

    public synchronized void setVisibilityScoreDpFactor(double visibilityScoreDpFactor) {
        // Same bounds as setDistanceDpFactor, so the two weights stay comparable.
        this.visibilityScoreDpFactor = NumberUtils.INSTANCE.minMaxBounds(visibilityScoreDpFactor, 0.0, 10000.0);
    }

    /**
     * The value stored here is ignored by getGeoPointToLookAt whenever wpDirection is non-null.
     */
    public synchronized void setGeoPointToLookAt(Point geoPointToLookAt) {
        this.geoPointToLookAt = geoPointToLookAt;
    }

    public synchronized WaypointDirection getWpDirection() {
        return wpDirection;
    }

    public synchronized void setWpDirection(WaypointDirection wpDirection) {
        this.wpDirection = wpDirection;
    }

    public synchronized double getDistanceDpFactor() {
        return distanceDpFactor;
    }

    public synchronized void setDistanceDpFactor(double distanceDpFactor) {
        this.distanceDpFactor = NumberUtils.INSTANCE.minMaxBounds(distanceDpFactor, 0.0, 10000.0);
    }

    public synchronized double getMinimalAcceptanceScore() {
        return minimalAcceptanceScore;
    }

    public synchronized void setMinimalAcceptanceScore(double minimalAcceptanceScore) {
        // The lower limit is 0.1 rather than 0, unlike the weight setters.
        this.minimalAcceptanceScore = NumberUtils.INSTANCE.minMaxBounds(minimalAcceptanceScore, 0.1, 1.0);
    }

    public synchronized double getMaxVerticalUpMeters() {
        return maxVerticalUpMeters;
    }

    public synchronized void setMaxVerticalUpMeters(double maxVerticalUpMeters) {
        // Limits the upward altitude change to between 0 and 30 meters; the default is 10.
        this.maxVerticalUpMeters = NumberUtils.INSTANCE.minMaxBounds(maxVerticalUpMeters, 0.0, 30.0);
    }

    public synchronized int getNumForwardLookingCandidates() {
        return numForwardLookingCandidates;
    }

    public synchronized void setNumForwardLookingCandidates(int numForwardLookingCandidates) {
        // Integer bounds of 0 to 15, so zero forward-looking candidates is allowed here.
        this.numForwardLookingCandidates = NumberUtils.INSTANCE.minMaxBounds(numForwardLookingCandidates, 0, 15);
    }

    public synchronized double getGridMovementDelta() {
        return gridMovementDelta;
    }

    public synchronized void setGridMovementDelta(double gridMovementDelta) {
        this.gridMovementDelta = NumberUtils.INSTANCE.minMaxBounds(gridMovementDelta, 0.1, 5.0);
    }

    public synchronized double getCameraAngleImportance() {
        return cameraAngleImportance;
    }

    public synchronized void setCameraAngleImportance(double cameraAngleImportance) {
        this.cameraAngleImportance = NumberUtils.INSTANCE.minMaxBounds(cameraAngleImportance, 0.0, 1.0);
    }

    public synchronized int getNumDPCandidatesPerWP() {
        return numDPCandidatesPerWP;
    }

    public synchronized void setNumDPCandidatesPerWP(int numDPCandidatesPerWP) {
        // The lower limit is 1, unlike the forward candidates, so at least one DP candidate per
        // waypoint is kept.
        this.numDPCandidatesPerWP = NumberUtils.INSTANCE.minMaxBounds(numDPCandidatesPerWP, 1, 40);
    }

    /**
     * Uses a synchronized block rather than the synchronized modifier, but takes the same instance
     * lock as the other accessors.
     */
    public Point getGeoPointToLookAt() {
        synchronized (this) {
            Point result = geoPointToLookAt;
            // When a direction is set, its Poi's 3D point, converted by asPoint, is used if
            // present. Otherwise the direction's own look-at point replaces the stored one, even
            // if that point is null.
            if (wpDirection != null) {
                Poi poi = wpDirection.getPoi();
                result = poi != null ? UtilsKt.asPoint(wpDirection.getPoi().getPoint3d()) : wpDirection.getGeoPointToLookAt();
            }
            return result;
        }
    }

    /**
     * A plain flag with no bounds, unlike the numeric settings.
     */
    public synchronized void setIgnoreLiftoff(boolean ignoreLiftoff) {
        this.ignoreLiftoff = ignoreLiftoff;
    }

    public synchronized boolean isIgnoreLiftoff() {
        return ignoreLiftoff;
    }
}
