/*
 * Treats a drone mission as a value: every replace method and copy builds a new instance from the
 * current getters with one or a few values swapped.
 * replaceLiftoffAndLandingAltitudesToHorizontalApproach is the exception and returns this when
 * nothing changes. Two static factories reach the private constructors. build wraps a single
 * DronePlan into a one-plan group, while buildFromJson takes a full plan group and flags. All
 * per-mission state is handed to MissionImpl. getDronePlan reads the group's first plan, and
 * replaceDronePlan, the liftoff/landing method and applyShift all rewrite the mission through it,
 * leaving a single-plan group.
 */
package com.garderix.core.common.entities.mission;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaZNormalization;
import com.garderix.core.common.entities.drone.DronePlan;
import com.garderix.core.common.entities.drone.DronePlanGroup;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.launch.LaunchParams;
import com.garderix.core.common.entities.waypoints.Waypoint;
import com.garderix.core.common.entities.waypoints.WaypointControl;
import com.garderix.core.common.entities.waypoints.WaypointList;
import com.garderix.core.common.entities.waypoints.WaypointRegular;
import com.garderix.core.common.entities.waypoints.WaypointType;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class DroneMissionImpl extends MissionImpl {

    // Unified constraints for entire system:
    public static final double MAX_WP_ALTITUDE_METERS = 1500.0;
    /**
     * The feet limits are rounded toward the allowed range rather than converted exactly: 4920 ft
     * is about 1499.6 m, just under the 1500 m ceiling.
     */
    public static final double MAX_WP_ALTITUDE_FEET = 4920.0;

    public static final double MIN_NEGATIVE_WP_ALTITUDE_METERS = -200.0;
    /**
     * -650 ft is about -198.1 m, so the feet floor lies slightly inside the -200 m floor.
     */
    public static final double MIN_NEGATIVE_WP_ALTITUDE_FEET = -650.0;

    public static final double MIN_POSITIVE_WP_ALTITUDE_METERS = 1.0;
    /**
     * 4 ft is about 1.22 m, the nearest whole foot at or above the 1 m minimum.
     */
    public static final double MIN_POSITIVE_WP_ALTITUDE_FEET = 4.0;

    /**
     * A separate, higher minimum for liftoff; no feet counterpart is declared for it.
     */
    public static final double MIN_POSITIVE_WP_ALTITUDE_METERS_FOR_LIFTOFF = 2.0;

    private DroneMissionImpl(int missionId,
                             String missionGuid,
                             MissionType missionType,
                             String missionName,
                             String catalogId,
                             double missionNominalAltitudeMeters,
                             ProfileDrone droneProfile,
                             ProfileCamera cameraProfile,
                             ProfileLens lensProfile,
                             AreaGroup originalAreas,
                             DronePlan dronePlan,
                             LaunchParams launchParams) {
        // Reached only from build. It wraps the single plan in a one-element DronePlanGroup and
        // fixes computeProjections to true, requiresCalibration to false, and the creation params
        // and z-normalization to null.
        this(missionId, missionGuid, missionType, missionName, catalogId, missionNominalAltitudeMeters, droneProfile, cameraProfile, lensProfile, originalAreas,
                DronePlanGroup.Companion.builder()
                        .add(dronePlan)
                        .build(), launchParams, true, false, null, null);
    }

    private DroneMissionImpl(int missionId,
                             String missionGuid,
                             MissionType missionType,
                             String missionName,
                             String catalogId,
                             double missionNominalAltitudeMeters,
                             ProfileDrone droneProfile,
                             ProfileCamera cameraProfile,
                             ProfileLens lensProfile,
                             AreaGroup originalAreas,
                             DronePlanGroup dronePlanGroup,
                             LaunchParams launchParams,
                             boolean computeProjections,
                             boolean requiresCalibration,
                             String serializedCreationParams,
                             AreaZNormalization areaZNormalization) {
        // Every factory and replace method ends in this constructor, which passes all state
        // straight to MissionImpl, so the argument order must match the parent constructor.
        super(missionId, missionGuid, missionType, missionName, catalogId, missionNominalAltitudeMeters, droneProfile, cameraProfile, lensProfile, originalAreas, dronePlanGroup,
                launchParams, computeProjections, requiresCalibration, serializedCreationParams, areaZNormalization);
    }

    /**
     * Entry point for a new mission built from one plan. The mission starts with projections
     * enabled, no calibration requirement and no z-normalization.
     */
    public static DroneMissionImpl build(int missionId,
                                         String missionGuid,
                                         MissionType missionType,
                                         String missionName,
                                         String catalogId,
                                         double missionNominalAltitudeMeters,
                                         ProfileDrone droneProfile,
                                         ProfileCamera cameraProfile,
                                         ProfileLens lensProfile,
                                         AreaGroup originalAreas,
                                         DronePlan dronePlan,
                                         LaunchParams launchParams) {
        return new DroneMissionImpl(missionId, missionGuid, missionType, missionName, catalogId, missionNominalAltitudeMeters, droneProfile, cameraProfile, lensProfile, originalAreas, dronePlan, launchParams);
    }

    /**
     * Rebuilds a mission from stored values, including its whole plan group and both flags. The
     * z-normalization is always null here; replaceZNormalization sets one afterwards.
     */
    public static DroneMissionImpl buildFromJson(int missionId,
                                                 String missionGuid,
                                                 MissionType missionType,
                                                 String missionName,
                                                 String catalogId,
                                                 double missionNominalAltitudeMeters,
                                                 ProfileDrone droneProfile,
                                                 ProfileCamera cameraProfile,
                                                 ProfileLens lensProfile,
                                                 AreaGroup originalAreas,
                                                 DronePlanGroup dronePlanGroup,
                                                 LaunchParams launchParams,
                                                 boolean computeProjections,
                                                 boolean requiresCalibration,
                                                 String serializedCreationParams
    ) {
        return new DroneMissionImpl(missionId,
                                    missionGuid,
                                    missionType,
                                    missionName,
                                    catalogId, missionNominalAltitudeMeters,
                                    droneProfile,
                                    cameraProfile,
                                    lensProfile,
                                    originalAreas,
                                    dronePlanGroup,
                                    launchParams,
                                    computeProjections,
                                    requiresCalibration, serializedCreationParams,
                                    null);
    }

    @Override
    public DronePlan getDronePlan() {
        // Only the first plan of the group counts as the mission's plan; any further plans are
        // reachable only through getDronePlans.
        return getDronePlans().getPlans().get(0);
    }

    @Override
    public Mission replaceDronePlan(DronePlan dronePlan) {
        // Replaces the whole group with a new one holding just this plan, so any further plans
        // from the earlier group are dropped. Every other value is carried over.
        return new DroneMissionImpl(getMissionId(),
                                getMissionGuid(),
                                getMissionType(),
                                getMissionName(),
                                getCatalogId(), getMissionNominalAltitudeMeters(),
                                getDroneProfile(),
                                getCameraProfile(),
                                getLensProfile(),
                                getOriginalAreas(),
                                DronePlanGroup.Companion.builder().add(dronePlan).build(),
                                getLaunchParams(),
                                isComputeProjections(),
                                isRequiresCalibration(),
                                getSerializedCreationParams(),
                                getAreaZNormalization());
    }

    @Override
    public Mission replaceDroneProfile(ProfileDrone droneProfile) {
        // Swaps only the drone profile. The existing plans are kept as they are and are not
        // recomputed here.
        return new DroneMissionImpl(getMissionId(),
                                getMissionGuid(),
                                getMissionType(),
                                getMissionName(),
                                getCatalogId(), getMissionNominalAltitudeMeters(),
                                droneProfile,
                                getCameraProfile(),
                                getLensProfile(),
                                getOriginalAreas(),
                                getDronePlans(),
                                getLaunchParams(),
                                isComputeProjections(),
                                isRequiresCalibration(),
                                getSerializedCreationParams(),
                            getAreaZNormalization());
    }

    @Override
    public Mission replaceDronePlanGroup(DronePlanGroup dronePlanGroup) {
        // Keeps every value except the plan group, which is taken as given, so multi-plan groups
        // survive this path, unlike replaceDronePlan.
        return new DroneMissionImpl(getMissionId(),
                                    getMissionGuid(),
                                    getMissionType(),
                                    getMissionName(),
                                    getCatalogId(), getMissionNominalAltitudeMeters(),
                                    getDroneProfile(),
                                    getCameraProfile(),
                                    getLensProfile(),
                                    getOriginalAreas(),
                                    dronePlanGroup,
                                    getLaunchParams(),
                                    isComputeProjections(),
                                    isRequiresCalibration(),
                                    getSerializedCreationParams(),
                                    getAreaZNormalization());
    }

    @Override
    public Mission replaceIdAndGuid(int missionId, String missionGuid) {
        // Gives the same content a new id and guid; everything else, including the plan group, is
        // carried over unchanged.
        return new DroneMissionImpl(missionId,
                                    missionGuid,
                                    getMissionType(),
                                    getMissionName(),
                                    getCatalogId(), getMissionNominalAltitudeMeters(),
                                    getDroneProfile(),
                                    getCameraProfile(),
                                    getLensProfile(),
                                    getOriginalAreas(),
                                    getDronePlans(),
                                    getLaunchParams(),
                                    isComputeProjections(),
                                    isRequiresCalibration(),
                                    getSerializedCreationParams(),
                                    getAreaZNormalization());
    }

    @Override
    public Mission replaceName(String missionName) {
        // Changes only the name; the plans, profiles and flags are reused as they are.
        return new DroneMissionImpl(getMissionId(),
                                    getMissionGuid(),
                                    getMissionType(),
                                    missionName,
                                    getCatalogId(),
                                    getMissionNominalAltitudeMeters(),
                                    getDroneProfile(),
                                    getCameraProfile(),
                                    getLensProfile(),
                                    getOriginalAreas(),
                                    getDronePlans(),
                                    getLaunchParams(),
                                    isComputeProjections(),
                                    isRequiresCalibration(),
                                    getSerializedCreationParams(),
                                    getAreaZNormalization());
    }
    @Override
    public Mission replaceType(MissionType missionType) {
        // Changes only the mission type. The plans built for the earlier type are kept unchanged.
        return new DroneMissionImpl(getMissionId(),
                getMissionGuid(),
                missionType,
                getMissionName(),
                getCatalogId(), getMissionNominalAltitudeMeters(),
                getDroneProfile(),
                getCameraProfile(),
                getLensProfile(),
                getOriginalAreas(),
                getDronePlans(),
                getLaunchParams(),
                isComputeProjections(),
                isRequiresCalibration(),
                getSerializedCreationParams(),
                getAreaZNormalization());
    }

    @Override
    public Mission replaceLaunchParams(LaunchParams launchParams) {
        // Swaps only the launch parameters; the waypoints in the plans are not adjusted to them
        // here.
        return new DroneMissionImpl(getMissionId(),
                                    getMissionGuid(),
                                    getMissionType(),
                                    getMissionName(),
                                    getCatalogId(), getMissionNominalAltitudeMeters(),
                                    getDroneProfile(),
                                    getCameraProfile(),
                                    getLensProfile(),
                                    getOriginalAreas(),
                                    getDronePlans(),
                                    launchParams,
                                    isComputeProjections(),
                                    isRequiresCalibration(),
                                    getSerializedCreationParams(),
                                    getAreaZNormalization());
    }

    @Override
    public Mission replaceNoProjections() {
        // Forces computeProjections to false. No method in this class sets it back to true on an
        // existing mission.
        return new DroneMissionImpl(getMissionId(),
                                    getMissionGuid(),
                                    getMissionType(),
                                    getMissionName(),
                                    getCatalogId(), getMissionNominalAltitudeMeters(),
                                    getDroneProfile(),
                                    getCameraProfile(),
                                    getLensProfile(),
                                    getOriginalAreas(),
                                    getDronePlans(),
                                    getLaunchParams(),
                                    false,
                                    isRequiresCalibration(),
                                    getSerializedCreationParams(),
                                    getAreaZNormalization());
    }

    @Override
    public Mission replaceRequiresCalibration() {
        // Sets requiresCalibration to true. Like replaceNoProjections, it only moves the flag one
        // way.
        return new DroneMissionImpl(getMissionId(),
                                    getMissionGuid(),
                                    getMissionType(),
                                    getMissionName(),
                                    getCatalogId(), getMissionNominalAltitudeMeters(),
                                    getDroneProfile(),
                                    getCameraProfile(),
                                    getLensProfile(),
                                    getOriginalAreas(),
                                    getDronePlans(),
                                    getLaunchParams(),
                                    isComputeProjections(),
                                    true,
                                    getSerializedCreationParams(),
                                    getAreaZNormalization());
    }

    @Override
    public Mission replaceCreationParams(String serializedCreationParams) {
        // Replaces only the serialized creation params string, stored as given.
        return new DroneMissionImpl(getMissionId(),
                getMissionGuid(),
                getMissionType(),
                getMissionName(),
                getCatalogId(), getMissionNominalAltitudeMeters(),
                getDroneProfile(),
                getCameraProfile(),
                getLensProfile(),
                getOriginalAreas(),
                getDronePlans(),
                getLaunchParams(),
                isComputeProjections(),
                isRequiresCalibration(),
                serializedCreationParams,
                getAreaZNormalization());
    }

    @Override
    public Mission replaceZNormalization(AreaZNormalization normalization) {
        // Replaces the z-normalization, which neither the build nor the buildFromJson factory
        // sets.
        return new DroneMissionImpl(getMissionId(),
                getMissionGuid(),
                getMissionType(),
                getMissionName(),
                getCatalogId(), getMissionNominalAltitudeMeters(),
                getDroneProfile(),
                getCameraProfile(),
                getLensProfile(),
                getOriginalAreas(),
                getDronePlans(),
                getLaunchParams(),
                isComputeProjections(),
                isRequiresCalibration(),
                getSerializedCreationParams(),
                normalization);
    }

    /**
     * Levels the liftoff and landing waypoints with the route. Liftoff takes the altitude of the
     * first regular waypoint, and landing takes that of the last regular waypoint. This leaves no
     * altitude change on the leg from liftoff to the first regular waypoint or on the leg from the
     * last regular waypoint to landing.
     */
    @Override
    public Mission replaceLiftoffAndLandingAltitudesToHorizontalApproach() {
        WaypointList waypoints = getDronePlan().getWaypoints();
        WaypointControl liftoffWp = waypoints.getLiftoff();
        WaypointControl landingWp = waypoints.getLanding();
        Waypoint firstRegularWaypoint = waypoints.getFirstByType(WaypointType.REGULAR);
        // The REGULAR lookup is cast to WaypointRegular, so this relies on waypoints of that type
        // being WaypointRegular instances; a null result passes through as null.
        WaypointRegular firstWpLiftoff = (firstRegularWaypoint != null) ? (WaypointRegular) firstRegularWaypoint : null;
        WaypointRegular lastWpLanding = waypoints.getLastRegular();
        // All four waypoints are required; if any one is missing, the mission is returned
        // unchanged at the end.
        if (liftoffWp != null && landingWp != null && firstWpLiftoff != null && lastWpLanding != null) {
            final WaypointRegular finalFirstRegular = firstWpLiftoff; // store to final for lambda reference
            WaypointList yawWaypoints = waypoints.replaceWaypointsWithFilter(
                    null,
                    wp -> {
                        if (wp.getType() == WaypointType.LIFTOFF) {
                            // For example, a liftoff at 0 m with a first regular waypoint at 50 m
                            // becomes a liftoff at 50 m.
                            return wp.replaceAltitude(finalFirstRegular.getPosition().getAltitude());
                        } else if (wp.getType() == WaypointType.LANDING) {
                            return wp.replaceAltitude(lastWpLanding.getPosition().getAltitude());
                        } else {
                            return wp;
                        }
                    });
            // The new list is stored through replaceDronePlan, so the result holds a one-plan
            // group built from the first plan.
            return replaceDronePlan(getDronePlan().replaceWaypointList(yawWaypoints));
        }
        return this; // no changes to mission
    }

    @Override
    public Mission copy(int missionId, String missionGuid, ProfileDrone droneProfile, ProfileCamera cameraProfile, ProfileLens lensProfile) {
        // Like replaceIdAndGuid, but it also swaps all three hardware profiles; plans, areas and
        // flags are kept as they are.
        return new DroneMissionImpl(missionId,
                                    missionGuid,
                                    getMissionType(),
                                    getMissionName(),
                                    getCatalogId(), getMissionNominalAltitudeMeters(),
                                    droneProfile,
                                    cameraProfile,
                                    lensProfile,
                                    getOriginalAreas(),
                                    getDronePlans(),
                                    getLaunchParams(),
                                    isComputeProjections(),
                                    isRequiresCalibration(),
                                    getSerializedCreationParams(),
                                    getAreaZNormalization());
    }

    @Override
    public int hashCode() {
        // Delegates to MissionImpl. This class declares no instance fields of its own, so there is
        // nothing extra to hash.
        return super.hashCode();
    }

    @Override
    public Mission applyShift(Point referencePoint) {
        // Moves every waypoint of the first plan horizontally by a metric offset. Each waypoint's
        // own position is passed as the geographic origin and referencePoint as the local offset.
        // This is the same (origin, local point) order computeFittedTurnGeo uses, so
        // referencePoint acts as a shift in metres rather than as a location.
        WaypointList waypointList = getDronePlan().getWaypoints();
        List<Waypoint> shiftedWaypoints = StreamSupport.stream(waypointList.getWaypointsList())
                .map(wp -> {
                    // Only the 2D part of the position is read and handed back through
                    // replacePosition.
                    Point currentWpPoint = UtilsKt.asPoint(wp.getPosition().getPoint2d());
                    Point shiftedWpPoint = GeoUtils.INSTANCE.cartesianMetersToGeo(currentWpPoint, referencePoint);
                    return wp.replacePosition(shiftedWpPoint.asPoint2d());
                })
                .collect(Collectors.toList());
        // The shifted waypoints are rebuilt into a fresh WaypointList in their original order,
        // then stored through replaceDronePlan, which leaves a single-plan group.
        WaypointList shiftedWaypointList = new WaypointList.Builder().addAll(shiftedWaypoints).build();
        return replaceDronePlan(getDronePlan().replaceWaypointList(shiftedWaypointList));
    }
}
