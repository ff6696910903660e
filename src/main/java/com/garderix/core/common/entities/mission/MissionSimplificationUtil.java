package com.garderix.core.common.entities.mission;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java8.util.function.Function;
import java8.util.stream.IntStreams;

import kotlin.Pair;

/**
 * Removes REGULAR waypoints that add nothing to the path: each one must match both neighbours and
 * lie within 0.1 of the line between them.
 */
public class MissionSimplificationUtil {

    /**
     * Determines if an intermediate point can be eliminated in context of other Waypoints.
     * @param wpPrev previous Waypoint in the Mission
     * @param wpMid potential middle Waypoint to be eliminated
     * @param wpNext next Waypoint
     * @return true if middle Waypoint can be erased, otherwise false
     */
    private static boolean midPointCanBeEliminated(Waypoint wpPrev, Waypoint wpMid, Waypoint wpNext) {
        // Both neighbours must be identical to the middle waypoint, as isIdentical decides with
        // both flags set; position alone is not enough.
        if (!wpPrev.isIdentical(wpMid, true, true) || !wpMid.isIdentical(wpNext, true, true)) {
            return false;
        }
        Point3d pointRef = wpMid.getPosition();
        // Neighbours are expressed in meters relative to the middle waypoint, so the middle one
        // sits at horizontal origin (0, 0) with its own altitude.
        Point3d prevPointCartesianMeters = GeoUtils.INSTANCE.geoToCartesianMeters(pointRef, wpPrev.getPosition());
        Point3d nextPointCartesianMeters = GeoUtils.INSTANCE.geoToCartesianMeters(pointRef, wpNext.getPosition());

        // Calculate the shortest distance from the line connecting the previous and next waypoints
        // to the middle waypoint
        double distance = distancePointFromLine(UtilsKt.asPoint(prevPointCartesianMeters), new Point(0, 0, pointRef.getAltitude()), UtilsKt.asPoint(nextPointCartesianMeters));

        // The tolerance is 0.1 in the meter frame built above.
        return distance < 0.1;
    }

    /**
     * Calculate the shortest distance from a point to a line defined by two points
     *
     * @param point2d   the point to calculate the distance to the line
     * @param anchor    an anchor point of the line
     * @param direction another point of the line
     * @return the shortest distance from the point to the line
     */
    private static double distancePointFromLine(Point point2d, Point anchor, Point direction) {
        return VectorUtils3D.INSTANCE.distanceOfPointToLine(anchor, point2d, direction);
    }

    /**
     * Simplifies a Mission by removing unnecessary Waypoints.
     * @param mission the original Mission to be simplified
     * @param waypointIdBlackList a set of Waypoint IDs that should not be removed
     * @return the simplified Mission, or the original Mission if no simplification was possible
     */
    public static Mission simplify(Mission mission, Set<Integer> waypointIdBlackList) {
        // A null blacklist counts as empty, so any waypoint may be removed.
        Pair<Mission, Boolean> result = _simplify(mission, false, waypointIdBlackList == null ? Collections.<Integer>emptySet() : waypointIdBlackList);
        if (result != null) {
            return result.getFirst();
        } else {
            // Null from _simplify means the mission has no REGULAR waypoint, so the input is
            // returned unchanged.
            return mission;
        }
    }

    /**
     * Checks if a given Mission can be simplified.
     * @param mission the Mission to check for simplification
     * @return true if the Mission can be simplified, otherwise false
     */
    public static boolean canBeSimplified(Mission mission) {
        Pair<Mission, Boolean> result = _simplify(mission, true, Collections.<Integer>emptySet());
        return result != null && result.getSecond();
    }

    /**
     * Simplifies a Mission by removing unnecessary Waypoints.
     * @param mission the original Mission to be simplified
     * @param checkOnly true if only checking for simplifiability, false if actually simplifying
     * @param waypointIdBlackList a set of Waypoint IDs that should not be removed
     * @return a pair of the simplified Mission (or original Mission if no simplification occurred) and a boolean
     *         indicating if simplification was possible
     */
    private static Pair<Mission, Boolean> _simplify(Mission mission, boolean checkOnly, Set<Integer> waypointIdBlackList) {
        WaypointList waypointList = mission.getWaypoints();
        List<Waypoint> list = waypointList.getList();
        int listSize = list.size();

        // Scanning starts at the first REGULAR waypoint; with none, there is nothing to simplify.
        int indexWaypoint = IntStreams.range(0, listSize).filter(i -> list.get(i).getType() == Waypoint.Type.REGULAR).findFirst().orElse(-1);
        if (indexWaypoint < 0) {
            return null;
        }

        // Yields null when out of range or when the waypoint is not REGULAR, so the walk below
        // stops at the first gap in the run of REGULAR waypoints.
        Function<Integer, Waypoint> getWp = k -> {
            if (k < 0 || k >= list.size()) {
                return null;
            }
            Waypoint w = list.get(k);
            if (w == null || w.getType() != Waypoint.Type.REGULAR) {
                return null;
            }
            return w;
        };

        int index0 = indexWaypoint;
        int index1 = indexWaypoint + 1;
        int index2 = indexWaypoint + 2;

        HashSet<Integer> waypointIdsToRemove = new HashSet<>();

        boolean finished = false;
        // The loop exits only through the breaks.
        do {
            Waypoint wp0 = getWp.apply(index0);
            Waypoint wp1 = getWp.apply(index1);
            Waypoint wp2 = getWp.apply(index2);
            if (wp0 == null || wp1 == null || wp2 == null) {
                break;
            }

            if (!waypointIdBlackList.contains(wp1.getId()) && midPointCanBeEliminated(wp0, wp1, wp2)) {
                waypointIdsToRemove.add(wp1.getId());
                // One removable waypoint is enough to answer canBeSimplified.
                if (checkOnly) {
                    break;
                }
                // Net effect: index0 keeps its waypoint as the anchor, and the next candidate is
                // tested against it. For A B C D with B removed, A C D is tested next.
                index1 = index0;
                index0 = index1;
                index1 = index2;
                index2++;
            } else {
                // Otherwise the window slides one waypoint forward.
                index0 = index1;
                index1 = index2;
                index2 = index2 + 1;
            }
        } while (!finished);

        boolean simplified = waypointIdsToRemove.size() > 0;
        if (checkOnly) {
            return new Pair<>(null, simplified);
        } else {
            // Without removals, the same Mission instance is returned.
            Mission updatedMission = simplified ? mission.replaceWaypoints(waypointList.removeWaypoints(waypointIdsToRemove)) : mission;
            return new Pair<>(updatedMission, simplified);
        }
    }
}
