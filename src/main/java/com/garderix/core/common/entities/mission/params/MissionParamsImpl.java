/*
 * Holds the settings shared by the mission kinds in this package: mission type, drone, camera and
 * lens profiles, name, catalog id, scan altitude, waypoint delay and gimbal orientations. It also
 * holds mutable settings: geo-fence margin, obstacle avoidance, landing pose and a computation
 * index. Fixed values come in through the constructor and the rest through setters. validate
 * checks the combined state and throws a RuntimeException at the first broken rule. All setters
 * and most getters lock on the instance, so validate never interleaves with a setter on the same
 * object.
 */
package com.garderix.core.common.entities.mission.params;

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.mission.MissionParams;
import com.garderix.core.common.entities.mission.MissionType;
import com.garderix.core.common.entities.mission.ObstacleAvoidanceParams;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.List;

import java8.util.Lists;
import java8.util.stream.StreamSupport;

/**
 * Parameters of the mission.
 */
public class MissionParamsImpl implements MissionParams {
    /**
     * Distance kept from the geo-fences.
     */
    private double geoFenceDistanceMargin;
    /**
     * Null until setObstacleAvoidanceParams is called; validate does not check it.
     */
    private ObstacleAvoidanceParams obstacleAvoidanceParams;
    /**
     * Null means no landing pose; set only through setLandingPositionAndYaw, which never stores a
     * tuple with a null yaw.
     */
    private Tuple<Point2d, Yaw> landingPositionAndYaw;
    private final MissionType missionType;

    private final ProfileDrone droneProfile;
    private final ProfileCamera cameraProfile;
    private final ProfileLens lensProfile;

    /**
     * Mission name, empty if not given.
     */
    private final String missionName;
    /**
     * Catalog id of the mission, empty if not given.
     */
    private final String catalogId;
    /**
     * The scan altitude in meters.
     */
    private final double scanAltitude;
    /**
     * Millis to stop at each waypoint.
     */
    private final int delayMillis;
    /**
     * Empty after construction and replaced as a whole by setGimbalOrientations; validate allows
     * at most MAX_GIMBAL_ORIENTATIONS entries, none null.
     */
    private List<GimbalOrientation> gimbalOrientations;

    /**
     * Default copied into geoFenceDistanceMargin by the constructor; it is not read anywhere else.
     */
    private static final double GEO_FENCE_DISTANCE_MARGIN_METERS = 3;

    private static final int MAX_GIMBAL_ORIENTATIONS = 3;
    /**
     * Inclusive upper bound for delayMillis in validate: 30000 passes, 30001 is rejected.
     */
    private static final int MAX_DELAY_MILLIS = 30_000;

    /**
     * Only stored and returned here; starts at 0 and changes only through
     * setGlobalComputationIndex.
     */
    private long globalComputationIndex;

    public MissionParamsImpl(MissionType missionType,
                             ProfileDrone droneProfile,
                             ProfileCamera cameraProfile,
                             ProfileLens lensProfile,
                             String missionName,
                             String catalogId,
                             double scanAltitude,
                             int delayMillis) {

        this.geoFenceDistanceMargin = GEO_FENCE_DISTANCE_MARGIN_METERS; // default, can be changed in setter.
        this.landingPositionAndYaw = null;
        this.globalComputationIndex = 0;
        this.missionType = missionType;
        this.droneProfile = droneProfile;
        this.cameraProfile = cameraProfile;
        this.lensProfile = lensProfile;
        // Null name and catalog id become empty strings, so their getters never return null.
        this.missionName = missionName == null ? "" : missionName;
        this.catalogId = catalogId == null ? "" : catalogId;
        this.scanAltitude = scanAltitude;
        this.delayMillis = delayMillis;
        this.gimbalOrientations = new ArrayList<>();
    }

    /**
     * Checks run in this order and stop at the first failure. A mission type must be set. Scan
     * altitude must be at least 1, so 0.5 fails and 1.0 passes. The delay must lie in 0 to
     * MAX_DELAY_MILLIS. The gimbal list may hold at most three entries, none null.
     */
    @Override
    public synchronized void validate() throws RuntimeException {
        if (missionType == null) {
            throw new RuntimeException("Mission type not specified.");
        }
        if (this.scanAltitude < 1) {
            throw new RuntimeException("Scan altitude invalid: " + this.scanAltitude);
        }
        if (this.delayMillis < 0 || this.delayMillis > MAX_DELAY_MILLIS) {
            throw new RuntimeException("Waypoint delay millis invalid: " + this.delayMillis);
        }
        if (this.gimbalOrientations.size() > MAX_GIMBAL_ORIENTATIONS) {
            throw new RuntimeException("Too many gimbal orientations: " + this.gimbalOrientations.size());
        }
        if (StreamSupport.stream(this.gimbalOrientations).anyMatch(x -> {
            return x == null;
        })) {
            throw new RuntimeException("Invalid additional gimbal pitch " + null);
        }
    }

    public ProfileDrone getDroneProfile() {
        return droneProfile;
    }

    public ProfileCamera getCameraProfile() {
        return cameraProfile;
    }

    public ProfileLens getLensProfile() {
        return lensProfile;
    }

    public String getMissionName() {
        return missionName;
    }

    public String getMissionCatalogId() {
        return catalogId;
    }

    public synchronized MissionType getMissionType() {
        return missionType;
    }

    public synchronized double getGeneralScanAltitude() {
        return scanAltitude;
    }

    public synchronized int getGeneralWaypointDelayMillis() {
        return delayMillis;
    }

    public synchronized double getGeneralGeoFenceDistanceMargin() {
        return geoFenceDistanceMargin;
    }

    /**
     * No range check here or in validate, so any value, negative included, is stored.
     */
    public synchronized void setGeoFenceDistanceMargin(double margin) {
        this.geoFenceDistanceMargin = margin;
    }

    public synchronized List<GimbalOrientation> getGimbalOrientations() {
        // Returns a copy made by Lists.copyOf, so callers cannot change the stored list through
        // the returned one.
        return Lists.copyOf(this.gimbalOrientations);
    }

    public synchronized void setGimbalOrientations(List<GimbalOrientation> gimbalOrientations) {
        // Keeps the caller's list itself, so later changes the caller makes to it are seen by the
        // getter and by validate.
        this.gimbalOrientations = gimbalOrientations;
    }

    public synchronized ObstacleAvoidanceParams getObstacleAvoidanceParams() {
        return obstacleAvoidanceParams;
    }

    public synchronized void setObstacleAvoidanceParams(ObstacleAvoidanceParams obstacleAvoidanceParams) {
        this.obstacleAvoidanceParams = obstacleAvoidanceParams;
    }

    public synchronized void setLandingPositionAndYaw(Point2d position, Yaw yaw) {
        if (position != null) {
            // A null yaw defaults to north: a position p with a null yaw is stored as (p, NORTH).
            this.landingPositionAndYaw = new Tuple<>(position, yaw == null ? Yaw.Companion.getNORTH() : yaw);
        } else {
            // A null position clears the landing pose, whatever yaw is passed.
            this.landingPositionAndYaw = null;
        }
    }

    public synchronized Tuple<Point2d, Yaw> getLandingPositionAndYaw() {
        return landingPositionAndYaw;
    }

    public synchronized long getGlobalComputationIndex() {
        return globalComputationIndex;
    }

    public synchronized void setGlobalComputationIndex(long globalComputationIndex) {
        this.globalComputationIndex = globalComputationIndex;
    }

    /**
     * Returns the constant 3; it does not follow geoFenceDistanceMargin or its setter.
     */
    @Override
    public double getNoFlyBeltDistance() {
        return 3;
    }
}
