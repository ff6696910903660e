/*
 * Holds one mission's waypoint list under a plan id and answers geometric queries over it. Fields
 * are final, and the methods that change the route return a new plan. replaceWaypointList, reverse
 * and setStartWaypoint go through the two-argument constructor, so each result gets a fresh id
 * from IdManager. replaceId keeps the same WaypointList reference. The queries stream over
 * getWaypoints: the nearest waypoint by geographic distance, the first regular waypoint, and an
 * order-sensitive hash of waypoint contents.
 */
package com.garderix.core.common.entities.drone;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Point3d;
import com.garderix.core.common.entities.waypoints.Waypoint;
import com.garderix.core.common.entities.waypoints.WaypointList;
import com.garderix.core.common.entities.waypoints.WaypointRegular;
import com.garderix.core.common.entities.waypoints.WaypointType;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.IdManager;
import com.garderix.core.common.utils.UtilsKt;

import java8.util.Objects;
import java8.util.stream.StreamSupport;

public class DronePlan {

    private final int id;
    private final int missionId;
    private final WaypointList waypoints;

    public DronePlan(int missionId, WaypointList waypoints) {
        // Each call draws a new id from IdManager under Target.MISSION, so two plans built this
        // way never share this.id.
        this(IdManager.INSTANCE.nextId(IdManager.Target.MISSION), missionId, waypoints);
    }

    public DronePlan(int id, int missionId, WaypointList waypoints) {
        this.id = id;
        this.missionId = missionId;
        this.waypoints = waypoints;
    }

    public int getId() {
        return id;
    }

    public int getMissionId() {
        return missionId;
    }

    public WaypointList getWaypoints() {
        return waypoints;
    }

    public DronePlan replaceWaypointList(WaypointList waypoints) {
        // This does not carry this.id over; the new plan gets a freshly drawn id.
        return new DronePlan(missionId, waypoints);
    }

    public DronePlan replaceId(int newId) {
        // Only the id changes: missionId and the same WaypointList object are shared with this
        // plan.
        return new DronePlan(newId, missionId, waypoints);
    }

    public DronePlan reverse() {
        return new DronePlan(missionId, waypoints.reverse());
    }

    public DronePlan setStartWaypoint(int waypointId) {
        return new DronePlan(missionId, waypoints.setStartWaypoint(waypointId));
    }

    /**
     * @see WaypointList#getFractionalLocation
     */
    public WaypointList.FractionalPartResult getFractionalLocation(
            double location, boolean leftInclusive, boolean rightInclusive) {
        return waypoints.getFractionalLocation(location, leftInclusive, rightInclusive);
    }

    public Integer getClosestWaypointId(Point3d position, WaypointType filterType) {
        // Returns null for a null position, and also when no waypoint passes the type filter.
        if (position == null) return null;
        Point pos = UtilsKt.asPoint(position);
        // A null filterType admits every waypoint. Otherwise only waypoints of exactly that type
        // compete. The winner is the one with the smallest geoPointsDistanceInMeters to the
        // position, and each comparison recomputes both distances.
        return StreamSupport.stream(getWaypoints().getWaypoints())
                .filter(waypoint -> filterType == null || waypoint.getType() == filterType)
                .min((w1, w2) -> Double.compare(
                        GeoUtils.INSTANCE.geoPointsDistanceInMeters(UtilsKt.asPoint(w1.getPosition()), pos),
                        GeoUtils.INSTANCE.geoPointsDistanceInMeters(UtilsKt.asPoint(w2.getPosition()), pos)))
                .map(Waypoint::getId)
                .orElse(null);
    }

    public WaypointRegular getFirstRegularWaypoint() {
        // The cast relies on every REGULAR-typed waypoint being a WaypointRegular. The result is
        // null when no waypoint is REGULAR.
        return (WaypointRegular) StreamSupport.stream(getWaypoints().getWaypoints())
                .filter(waypoint -> waypoint.getType() == WaypointType.REGULAR)
                .findFirst()
                .orElse(null);
    }

    public int contentHash() {
        // Starts at 0, so an empty list hashes to 0. Each step folds the running result with the
        // next waypoint's content hash, so the same waypoints in another order, for example after
        // reverse, usually give a different value.
        int result = 0;
        for (Waypoint wp : this.waypoints.getWaypoints()) {
            result = Objects.hash(result, wp.getContentHash());
        }
        return result;
    }
}
