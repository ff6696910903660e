/*
 * Thins a path, either mission waypoints or recorded drone positions, by choosing a chain of
 * candidate points called notches through dynamic programming. Notch by notch, each one gets its
 * cheapest link back to an earlier reachable notch within a look-back window. Each link costs the
 * detour ratio between along-path and straight-line distance, weighted by the share of the total
 * path it covers, plus a small term for change in step length. The best chain is turned into a
 * WaypointList whose low ends are trimmed and which receives a generated liftoff and landing if it
 * lacks them. Exactly one of the two source lists is set, and it decides where section lengths
 * come from.
 */
package com.garderix.core.common.algorithms.smoothing;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.entities.waypoints.WaypointDirection;
import com.garderix.core.common.entities.waypoints.WaypointType;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.IdManager;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.AnchoringType;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;
import com.garderix.shared.entities.WaypointMetaData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java8.util.function.BiConsumer;
import java8.util.stream.IntStreams;

public class PathDiscretizationUtil {
    /**
     * Each notch considers at most this many earlier partial solutions as predecessors.
     */
    private static final int MAX_POINTS_LOOK_BACK = 30;

    /**
     * The constructor used leaves exactly one of these two lists null, and sectionDistance picks
     * its source from that.
     */
    private final List<DronePositionRecord> initialPointsFlight;
    private final WaypointList initialPointsMission;
    private final List<Notch> notches;
    /**
     * This is the smallest straight-line distance in metres allowed between two consecutive kept
     * points; closer links are rejected.
     */
    private final double minValidPointDistance;
    /**
     * This is the denominator that turns each link's along-path length into a share of the whole
     * path.
     */
    private final double totalDistanceMeters;

    /**
     * The caller supplies the notches here, and because no mission is held, the output list uses
     * FIXED anchoring.
     */
    public PathDiscretizationUtil(
            List<DronePositionRecord> initialPointsFlight,
            List<Notch> notches,
            double minValidPointDistance,
            double totalDistanceMeters
    ) {
        this.initialPointsFlight = initialPointsFlight;
        this.initialPointsMission = null;
        this.notches = notches;
        this.minValidPointDistance = minValidPointDistance;
        this.totalDistanceMeters = totalDistanceMeters;
    }

    /**
     * Every waypoint becomes a notch with no shift and no must-point flag, and the minimum point
     * spacing is 1.2 m.
     */
    public PathDiscretizationUtil(
        Mission mission
    ) {
        this.initialPointsFlight = null;
        this.initialPointsMission = mission.getWaypoints();
        this.notches = buildNotchesFromDronePositionPoints(initialPointsMission);
        this.minValidPointDistance = 1.2;
        this.totalDistanceMeters = mission.getWaypoints().getTotalDistanceMeters();
    }

    /**
     * Returns the length of the section from startIndex to the next point, or 0 for the last index
     * or beyond.
     */
    private static double sectionDistanceWpsList(WaypointList initialPoints, int startIndex) {
        if (startIndex >= initialPoints.size() - 1) {
            return 0;
        }
        Waypoint start = initialPoints.getList().get(startIndex);
        Waypoint end = initialPoints.getList().get(startIndex + 1);
        return GeoUtils.INSTANCE.geoPointsDistanceInMeters(start.getPosition(), end.getPosition());
    }

    private static double sectionDistanceDronePositions(List<DronePositionRecord> initialPoints, int startIndex) {
        if (startIndex >= initialPoints.size() - 1) {
            return 0;
        }
        DronePositionRecord start = initialPoints.get(startIndex);
        DronePositionRecord end = initialPoints.get(startIndex + 1);
        return GeoUtils.INSTANCE.geoPointsDistanceInMeters(start.getPoint(), end.getPoint());
    }

    /**
     * Places a new LIFTOFF waypoint smoothingDistance metres (3 by default) beyond the first
     * waypoint, on the side away from the second, and returns null when there is no first
     * waypoint. Positions are compared in horizontal metres relative to the list anchor. With the
     * first point at (0,0) and the second at (10,0), the direction is (-1,0) and the new point
     * lands at (-3,0).
     */
    public static Waypoint generateLiftoff(WaypointList waypoints, Double smoothingDistance) {
        Waypoint liftoff = waypoints.getFirst();
        if (liftoff != null) {
            Point liftoffAnchoredPoint = UtilsKt.asPoint(GeoUtils.INSTANCE.geoToCartesianMeters(waypoints.getAnchor(), liftoff.getPosition()).getPoint2d());
            Waypoint secondPoint = waypoints.getNext(liftoff.getId());
            // This fallback direction is used when there is no second waypoint or it coincides
            // horizontally, because normalizing a zero vector would be undefined.
            Point pointingDirection = Point.MINUS_XUNIT;
            if (secondPoint != null) {
                Point secondPointAnchoredPoint = UtilsKt.asPoint(GeoUtils.INSTANCE.geoToCartesianMeters(waypoints.getAnchor(), secondPoint.getPosition()).getPoint2d());
                if (!liftoffAnchoredPoint.equals(secondPointAnchoredPoint)) {
                    pointingDirection = liftoffAnchoredPoint.subtract(secondPointAnchoredPoint).normalize();
                }
            }
            Point anchoredBeforeLiftoffPoint = liftoffAnchoredPoint.add(pointingDirection.multiply(smoothingDistance != null ? smoothingDistance : 3.0));
            // The altitude is raised to at least 1 m, the same level trimWpListIfTooLow keeps.
            Point beforeLiftoffPoint = new Point(anchoredBeforeLiftoffPoint.getX(), anchoredBeforeLiftoffPoint.getY(), Math.max(liftoff.getPosition().getAltitude(), 1.0));
            Point3d beforeLiftoffPointGeo = GeoUtils.INSTANCE.cartesianMetersToGeo(waypoints.getAnchor(), beforeLiftoffPoint.asPoint3d());
            return new Waypoint(
                    IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
                    beforeLiftoffPointGeo,
                    Waypoint.Type.LIFTOFF,
                    0f,
                    liftoff.getOrientations(),
                    new WaypointMetaData(),
                    null,
                    null
            );
        }
        return null;
    }

    /**
     * This mirrors generateLiftoff: the new LANDING point continues past the last waypoint along
     * the direction from its predecessor, defaulting to +X.
     */
    public static Waypoint generateLanding(WaypointList waypoints, Double smoothingDistance) {
        Waypoint landing = waypoints.size() > 0 ? waypoints.getList().get(waypoints.size() - 1) : null;
        if (landing != null) {
            Point landingAnchoredPoint = UtilsKt.asPoint(GeoUtils.INSTANCE.geoToCartesianMeters(waypoints.getAnchor(), landing.getPosition()).getPoint2d());
            Waypoint beforeLandingPoint = waypoints.getPrev(landing.getId());
            Point pointingDirection = Point.XUNIT;
            if (beforeLandingPoint != null) {
                Point beforeLandingAnchoredPoint = UtilsKt.asPoint(GeoUtils.INSTANCE.geoToCartesianMeters(waypoints.getAnchor(), beforeLandingPoint.getPosition()).getPoint2d());
                if (!landingAnchoredPoint.equals(beforeLandingAnchoredPoint)) {
                    pointingDirection = landingAnchoredPoint.subtract(beforeLandingAnchoredPoint).normalize();
                }
            }
            Point anchoredPostLandingPoint = landingAnchoredPoint.add(pointingDirection.multiply(smoothingDistance != null ? smoothingDistance : 3.0));
            Point postLandingPoint = new Point(
                    anchoredPostLandingPoint.getX(),
                    anchoredPostLandingPoint.getY(),
                    landing.getPosition().getAltitude() < 1.0 ? 1.0 : landing.getPosition().getAltitude()
            );
            Point3d postLandingPointGeo = GeoUtils.INSTANCE.cartesianMetersToGeo(waypoints.getAnchor(), postLandingPoint.asPoint3d());
            return new Waypoint(
                    IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
                    postLandingPointGeo,
                    Waypoint.Type.LANDING,
                    0f,
                    landing.getOrientations(),
                    new WaypointMetaData(),
                    null,
                    null
            );
        }
        return null;
    }

    /**
     * The notch index equals the waypoint index and every shift is 0, so the trajectory distance
     * between two notches is just the sum of the sections between them.
     */
    private List<Notch> buildNotchesFromDronePositionPoints(WaypointList wpList) {
        List<Waypoint> flightPlanPoints = wpList.getList();
        List<Notch> notches = new ArrayList<>(flightPlanPoints.size());
        for (int i = 0; i < flightPlanPoints.size(); i++) {
            Notch notch = buildNotch(flightPlanPoints, flightPlanPoints.get(i), i, false);
            notches.add(notch);
        }
        return notches;
    }

    private Notch buildNotch(
            List<Waypoint> flightPlanPoints,
            Waypoint flightPlanPoint,
            int i,
            boolean mustPoint
    ) {
        return new Notch(
                flightPlanPoints,
                flightPlanPoint,
                i,
                0,
                mustPoint
        );
    }

    /**
     * Entry i holds the cheapest chain ending at notch i, or null if none exists, and each entry
     * reads only earlier ones, so the order matters. The result is the chain ending at the latest
     * notch that has one, not necessarily the last notch. The progress callback receives the
     * current index and the notch count.
     */
    private PartialSolution findBestSolution(List<Notch> notches, BiConsumer<Integer, Integer> progressCallback) {
        ArrayList<PartialSolution> partialSolutions = new ArrayList<>(notches.size());
        for (int notchIndex = 0; notchIndex < notches.size(); notchIndex++) {
            PartialSolution partialSolution = findBestPartialSolution(partialSolutions, notches, notchIndex);
            partialSolutions.add(partialSolution);
            if (progressCallback != null) {
                progressCallback.accept(notchIndex, notches.size());
            }
        }
        for (int i = partialSolutions.size() - 1; i >= 0; i--) {
            PartialSolution last = partialSolutions.get(i);
            if (last != null) {
                return last;
            }
        }
        return null;
    }

    private double sectionDistance(int startIndex) {
        if (initialPointsMission != null) {
            return sectionDistanceWpsList(initialPointsMission, startIndex);
        } else {
            return sectionDistanceDronePositions(initialPointsFlight, startIndex);
        }
    }

    private PartialSolution findBestPartialSolution(List<PartialSolution> partialSolutions, List<Notch> notches, int thisNotchIndex) {
        // This base case gives notch 0 score 0 and the must-point flag, so every chain starts at
        // notch 0.
        if (thisNotchIndex == 0) {
            return new PartialSolution(thisNotchIndex, null, 0, true);
        }

        Notch thisNotch = notches.get(thisNotchIndex);
        boolean isMustPointNotch = thisNotch.mustPoint;

        // For example, notch 45 looks back from index 15, while notch 12 looks back from 0.
        int lookbackStart = thisNotchIndex < MAX_POINTS_LOOK_BACK ? 0 : thisNotchIndex - MAX_POINTS_LOOK_BACK;

        // Connections never reach back past the latest must-point within the look-back window
        int previousMustPointIndex = -1;
        for (int i = lookbackStart; i < partialSolutions.size(); i++) {
            PartialSolution thisPS = partialSolutions.get(i);
            if (thisPS != null && thisPS.isMustPoint) {
                previousMustPointIndex = i;
            }
        }
        // Index 0 always carries the flag from the base case, so the > 0 test keeps it from
        // narrowing the range. With lookbackStart 10 and a must-point at 25, the candidates are 25
        // through the previous notch.
        int firstPossibleIndex = previousMustPointIndex > 0 ? previousMustPointIndex : lookbackStart;

        // Predecessors scored null because they are too close are dropped, and the lowest total
        // score wins. A null result leaves this index unusable as a predecessor for later notches.
        return IntStreams.range(firstPossibleIndex, partialSolutions.size())
                .mapToObj(partialSolutions::get)
                .filter(partialSolution -> partialSolution != null)
                .map(partialSolution -> {
                    Double score = scoreConnection(partialSolution, notches, thisNotchIndex);
                    if (score == null) {
                        return null;
                    }
                    return new PartialSolution(thisNotchIndex, partialSolution, score, isMustPointNotch);
                })
                .filter(partialSolution -> partialSolution != null)
                .min((s1, s2) -> Double.compare(s1.score, s2.score))
                .orElse(null);
    }

    /**
     * Returns the cumulative score of the chain extended to this notch, or null when the two
     * notches are closer than minValidPointDistance.
     */
    private Double scoreConnection(PartialSolution previousPartialSolution, List<Notch> notches, int thisNotchIndex) {
        Notch previousNotch = notches.get(previousPartialSolution.notchIndex);
        Notch thisNotch = notches.get(thisNotchIndex);

        double spatialDistance = GeoUtils.INSTANCE.geoPointsDistanceInMeters(previousNotch.getPosition(), thisNotch.getPosition());

        if (spatialDistance < minValidPointDistance) {
            return null;
        }

        double msrDistance = calculateTrajectoryDistance(previousNotch, thisNotch);

        double directionVarianceScore = 0;
        if (previousPartialSolution.previousSolution != null) {
            Notch previousPreviousNotch = notches.get(previousPartialSolution.previousSolution.notchIndex);
            double previousVectorSpatialDistance = GeoUtils.INSTANCE.geoPointsDistanceInMeters(previousPreviousNotch.getPosition(), previousNotch.getPosition());
            // This guard keeps the max below from being zero before it is used as a divisor.
            if (spatialDistance > 0 || previousVectorSpatialDistance > 0) {
                // For example, a previous step of 5 m, a current step of 10 m, msrDistance 12 and
                // total 100 give 0.5 × 0.12 × 0.01 = 0.0006.
                directionVarianceScore = (Math.abs(spatialDistance - previousVectorSpatialDistance) / Math.max(spatialDistance, previousVectorSpatialDistance)) * (msrDistance / totalDistanceMeters) * 0.01;
            }
        }

        // For example, with msrDistance 12, spatialDistance 10 and total 100, the added cost is
        // 1.2 × 0.12 = 0.144.
        return previousPartialSolution.score + (msrDistance / spatialDistance) * (msrDistance / totalDistanceMeters) + directionVarianceScore;
    }

    /**
     * Measures distance along the original path from nA to nB, expecting nB's original index not
     * to be below nA's. Example: nA at index 2 with shift 1 on a 5 m section and nB at index 4
     * with shift 2, with section 3 being 7 m, gives 4 + 2 + 7 = 13.
     */
    private double calculateTrajectoryDistance(Notch nA, Notch nB) {
        if (nB.originalPointIndex == nA.originalPointIndex) {
            return nB.distanceFromOriginalPoint() - nA.distanceFromOriginalPoint();
        } else {
            double d = nA.distanceToNextOriginalPoint() + nB.distanceFromOriginalPoint();
            if (nB.originalPointIndex - nA.originalPointIndex > 1) {
                for (int i = nA.originalPointIndex + 1; i < nB.originalPointIndex; i++) {
                    d += sectionDistance(i);
                }
            }
            return d;
        }
    }

    private WaypointList toWaypointList(PartialSolution bestSolution, List<Notch> notches, WaypointDirection direction) {
        // The mission's anchoring type is used when a mission was given, and FIXED otherwise.
        WaypointList waypointList = new WaypointList(new ArrayList<>(), initialPointsMission != null ? initialPointsMission.getAnchoringType() : AnchoringType.FIXED);
        if (bestSolution != null) {
            int lastIndex = notches.size() - 1;
            for (Integer i : bestSolution.buildIndexes()) {
                Notch n = notches.get(i);
                if (n.isWpVersion()) {
                    waypointList = waypointList.add(n.positionWp);
                } else {
                    // Only the last notch, when it is not a must-point, becomes LANDING; every
                    // other flight notch becomes REGULAR.
                    WaypointType wpType = (i == 0 && !n.mustPoint) ? WaypointType.REGULAR : (i == lastIndex && !n.mustPoint) ? WaypointType.LANDING : WaypointType.REGULAR;
                    waypointList = waypointList.add(n.position.convertToWaypoint(wpType, direction));
                }
            }
        }
        // Trimming runs before the end checks, so a liftoff or landing sitting below 1 m is
        // removed and then generated again.
        waypointList = trimWpListIfTooLow(waypointList);
        if (waypointList.getLiftoff() == null) {
            waypointList = waypointList.addAtBeginning(generateLiftoff(waypointList, null));
        }
        if (waypointList.getLanding() == null) {
            waypointList = waypointList.add(generateLanding(waypointList, null));
        }
        return waypointList;
    }

    /**
     * Removes the leading and trailing runs of waypoints below 1 m, stopping at the first point
     * from each end that is at least 1 m high. Altitudes [0.2, 0.5, 3, 0.4, 2, 0.1] lose the first
     * two and the last, while the inner 0.4 stays. The id set removes a waypoint only once even
     * when both scans reach it.
     */
    private WaypointList trimWpListIfTooLow(WaypointList wpList) {
        Set<Integer> removeIds = new HashSet<>();
        for (int i = 0; i < wpList.size(); i++) {
            Waypoint wp = wpList.getList().get(i);
            if (wp.getPosition().getAltitude() < 1.0) {
                removeIds.add(wp.getId());
            } else {
                break;
            }
        }
        for (int i = wpList.size() - 1; i >= 0; i--) {
            Waypoint wp = wpList.getList().get(i);
            if (wp.getPosition().getAltitude() < 1.0) {
                removeIds.add(wp.getId());
            } else {
                break;
            }
        }
        for (int wpId : removeIds) {
            wpList = wpList.removeWaypoint(wpId);
        }
        return wpList;
    }

    public WaypointList computeSmoothPath(
            WaypointDirection direction
    ) {
        // The chain search always produces a solution for notch 0, so null comes back only when
        // there are no notches.
        PartialSolution bestSolution = findBestSolution(notches, null);
        if (bestSolution == null) {
            return null;
        } else {
            return toWaypointList(bestSolution, notches, direction);
        }
    }

    /**
     * This is an immutable link in a chain back to notch 0: the score is cumulative, and
     * isMustPoint copies the notch's flag.
     */
    private static class PartialSolution {
        private final int notchIndex;
        private final double score;
        private final PartialSolution previousSolution;
        private final boolean isMustPoint;

        public PartialSolution(int notchIndex, PartialSolution previousSolution, double score, boolean isMustPoint) {
            this.notchIndex = notchIndex;
            this.previousSolution = previousSolution;
            this.score = score;
            this.isMustPoint = isMustPoint;
        }

        /**
         * Adds indexes from this solution back to the start, so the recursion depth equals the
         * chain length.
         */
        private static void _collectIndexes(ArrayList<Integer> indexes, PartialSolution solution) {
            indexes.add(solution.notchIndex);
            if (solution.previousSolution != null) {
                _collectIndexes(indexes, solution.previousSolution);
            }
        }

        /**
         * Reversed, the indexes run in path order starting at notch 0.
         */
        public List<Integer> buildIndexes() {
            ArrayList<Integer> indexes = new ArrayList<>();
            _collectIndexes(indexes, this);
            ArrayList<Integer> waypointList = new ArrayList<>(indexes);
            Collections.reverse(waypointList);
            return waypointList;
        }
    }

    /**
     * A candidate point is backed either by a waypoint or by a drone position record, depending on
     * the constructor. originalPointIndex places it in the source list, and
     * originalPointShiftMeters is how far it lies past that original point toward the next.
     */
    public static class Notch {
        private final List<DronePositionRecord> initialPoints;
        private final DronePositionRecord position;
        private final List<Waypoint> initialPointsWp;
        private final Waypoint positionWp;
        private final boolean mustPoint;
        private final int originalPointIndex;
        private final double originalPointShiftMeters;

        public Notch(List<DronePositionRecord> initialPoints,
                     DronePositionRecord position,
                     int originalPointIndex,
                     double originalPointShiftMeters,
                     boolean mustPoint) {
            this.initialPoints = initialPoints;
            this.position = position;
            this.initialPointsWp = null;
            this.positionWp = null;
            this.mustPoint = mustPoint;
            this.originalPointIndex = originalPointIndex;
            this.originalPointShiftMeters = originalPointShiftMeters;
        }

        public Notch(List<Waypoint> initialPoints,
                     Waypoint position,
                     int originalPointIndex,
                     double originalPointShiftMeters,
                     boolean mustPoint) {
            this.initialPoints = null;
            this.position = null;
            this.initialPointsWp = initialPoints;
            this.positionWp = position;
            this.mustPoint = mustPoint;
            this.originalPointIndex = originalPointIndex;
            this.originalPointShiftMeters = originalPointShiftMeters;
        }

        public boolean isWpVersion() {
            return positionWp != null;
        }

        /**
         * Relies on exactly one of positionWp and position being set by the constructor.
         */
        public Point3d getPosition() {
            return this.isWpVersion()
                    ? this.positionWp.getPosition()
                    : this.position.getPosition();
        }

        public double distanceFromOriginalPoint() {
            return originalPointShiftMeters;
        }

        /**
         * Returns the metres left from this notch to the next original point, which is the section
         * length minus the shift, or 0 at the last original point.
         */
        public double distanceToNextOriginalPoint() {
            if (isWpVersion()) {
                if (originalPointIndex >= initialPointsWp.size() - 1) {
                    return 0;
                }
                Waypoint start = initialPointsWp.get(originalPointIndex);
                Waypoint end = initialPointsWp.get(originalPointIndex + 1);
                return GeoUtils.INSTANCE.geoPointsDistanceInMeters(start.getPosition(), end.getPosition()) - originalPointShiftMeters;
            } else {
                if (originalPointIndex >= initialPoints.size() - 1) {
                    return 0;
                }
                DronePositionRecord start = initialPoints.get(originalPointIndex);
                DronePositionRecord end = initialPoints.get(originalPointIndex + 1);
                return GeoUtils.INSTANCE.geoPointsDistanceInMeters(start.getPoint(), end.getPoint()) - originalPointShiftMeters;
            }
        }
    }
}
