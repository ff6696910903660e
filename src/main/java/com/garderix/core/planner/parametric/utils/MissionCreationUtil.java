/*
 * Turns a planned path of points and per-point focus vectors into a Mission whose waypoints carry
 * position, yaw, gimbal pitch and optional look-at point, speed, control flag and metadata. The
 * constructors chain to the six-argument one, which converts each focus point into a yaw and a
 * gimbal pitch up front. createMissionFromPoints then walks the points in order and picks, by
 * index, the precomputed orientation and the entries of the index-keyed maps. The maps use
 * zero-based point indexes, while waypoint ids start at 1.
 */
package com.garderix.core.planner.parametric.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.mission.GimbalList;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.AnchoringType;
import com.garderix.shared.entities.AreasGuidSet;
import com.garderix.shared.entities.DroneOrientation;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.MissionMetaData;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;
import com.garderix.shared.entities.WaypointMetaData;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionCreationUtil {

    // Path inputs
    private final List<Point> geoPoints;

    // Points index, Yaw
    private final List<Yaw> yaws;

    // Points index, Camera Gimbal
    private final List<GimbalList> gimbals;

    // Point Index, speed
    private final HashMap<Integer, Float> waypointSpeed;

    // Point index, isControl point / if yes, no focusPoint
    private final HashMap<Integer, Boolean> isControl;

    // Point index, visualData metaData
    private final HashMap<Integer, WaypointMetaData> towerMetadataMap;

    // Additional inputs
    // Point index, POI for gimbal
    private final Map<Integer, Point> focusDirections;

    /**
     * Shorter constructors supply empty maps for the options they omit.
     */
    public MissionCreationUtil(List<Point> geoPoints, List<Point> focusPoints) {
        this(geoPoints, focusPoints, new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    public MissionCreationUtil(List<Point> geoPoints, List<Point> focusPoints, Map<Integer, Point> focusDirections) {
        this(geoPoints, focusPoints, focusDirections, new HashMap<>(), new HashMap<>());
    }

    public MissionCreationUtil(List<Point> geoPoints, List<Point> focusPoints, Map<Integer, Point> focusDirections, HashMap<Integer, Float> waypointSpeed, HashMap<Integer, Boolean> isControl) {
        this(geoPoints, focusPoints, focusDirections, waypointSpeed, isControl, new HashMap<>());
    }

    /**
     * focusPoints is read by the same index as geoPoints during creation, so it needs at least as
     * many entries; isControl and towerMetadataMap are stored as passed and read directly, so they
     * must be non-null.
     */
    public MissionCreationUtil(List<Point> geoPoints, List<Point> focusPoints, Map<Integer, Point> focusDirections, HashMap<Integer, Float> waypointSpeed, HashMap<Integer, Boolean> isControl, HashMap<Integer, WaypointMetaData> towerMetadataMap) {
        // At least three points are required, so there is always a liftoff waypoint, a landing
        // waypoint and at least one middle waypoint.
        if (geoPoints.size() < 3) {
            throw new RuntimeException("Too few points for core");
        }
        this.geoPoints = geoPoints;
        this.focusDirections = (focusDirections == null) ? new HashMap<>() : focusDirections;
        this.yaws = new ArrayList<>(focusPoints.size());
        this.gimbals = new ArrayList<>(focusPoints.size());
        this.waypointSpeed = (waypointSpeed == null) ? new HashMap<>() : waypointSpeed;

        for (Point focusPoint : focusPoints) {
            // Yaw comes from the focus point's 2D projection and pitch from the vector from the
            // origin to it, so the focus point acts as a direction.
            this.yaws.add(Yaw.fromCartPoint(focusPoint.asPoint2d()));
            this.gimbals.add(GimbalList.Companion.build(GimbalPitch.Companion.fromCartPoints(Point3d.Companion.getZERO(), focusPoint.asPoint3d())));
        }
        this.isControl = isControl;
        this.towerMetadataMap = towerMetadataMap;
    }

    public Mission createMissionFromPoints(String planId, double takeOffAltitude, ProfileDrone drone, ProfileCamera camera, ProfileLens lens) {
        WaypointList waypoints = new WaypointList();
        for (int i = 0; i < geoPoints.size(); ++i) {
            Point geoPoint = geoPoints.get(i);
            Yaw yaw = yaws.get(i);
            GimbalList gimbal = gimbals.get(i);
            // Absolute height is the point's altitude plus takeOffAltitude; for example 15 plus
            // 100 gives 115.
            Point3d wpPoint3d = geoPoint.to3Point(geoPoint.getAltitude() + takeOffAltitude).asPoint3d();

            // Ids are one-based, so the point at index 0 gets id 1.
            int id = i + 1;
            Waypoint waypoint;

            List<DroneOrientation> orientations = new ArrayList<>();
            // Only the first gimbal's pitch goes into the single orientation.
            orientations.add(new DroneOrientation(yaw, gimbal.getFirstGimbalOrientation().getPitch()));

            // Metadata is looked up by zero-based index; points without an entry get empty
            // metadata.
            WaypointMetaData customWaypointMetaData = towerMetadataMap.get(i);
            if (customWaypointMetaData == null) {
                customWaypointMetaData = new WaypointMetaData();
            }

            // The first point is always LIFTOFF and the last always LANDING; neither gets a
            // look-at point or a speed override.
            if (i == 0) {
                waypoint = new Waypoint(
                        id,
                        wpPoint3d,
                        Waypoint.Type.LIFTOFF,
                        0f,
                        orientations,
                        customWaypointMetaData,
                        null,
                        null
                );
            } else if (id == geoPoints.size()) {
                waypoint = new Waypoint(
                        id,
                        wpPoint3d,
                        Waypoint.Type.LANDING,
                        0f,
                        orientations,
                        customWaypointMetaData,
                        null,
                        null
                );
            } else {
                // A missing control flag counts as false, which makes the point REGULAR.
                Boolean isControlPoint = isControl.get(i);
                if (isControlPoint == null) {
                    isControlPoint = false;
                }
                if (isControlPoint) {
                    waypoint = new Waypoint(
                            id,
                            wpPoint3d,
                            Waypoint.Type.CONTROL,
                            0f,
                            orientations,
                            customWaypointMetaData,
                            null,
                            null
                    );
                } else {
                    waypoint = new Waypoint(
                        id,
                        wpPoint3d,
                        Waypoint.Type.REGULAR,
                        0f,
                        orientations,
                        customWaypointMetaData,
                        null,
                        null
                    );
                }
                Point focusPoint = focusDirections.get(i);
                // Control points never get a look-at point, even when one is mapped for their
                // index.
                if (focusPoint != null && !isControlPoint) {
                    waypoint = waypoint.replacePointToLookAt(focusPoint.asPoint3d());
                }
                Float speed = waypointSpeed.get(i);
                if (speed != null) {
                    // The waypoint returned by the replace call is the one kept.
                    waypoint = waypoint.replaceSpeed(speed);
                }
            }

            // The list returned by add is the one carried to the next iteration.
            waypoints = waypoints.add(waypoint);
        }

        // Each call creates a new mission id, and terrain awareness is decided from planId.
        String id = UtilsKt.generateGuid();
        MissionMetaData missionMetaData = new MissionMetaData().addTerrainAwareMetadata(Mission.Companion.isTerrainAwareByCatalogId(planId));
        // Waypoint speed stays 0 unless overridden; the mission is FIXED-anchored, has an empty
        // area set and uses the ids of the given hardware profiles.
        return new Mission(
                id, 0, "Mission", planId, waypoints, AnchoringType.FIXED, new AreasGuidSet(), drone.getId(), camera.getId(), lens.getId(), missionMetaData, null, null, null
        );
    }
}
