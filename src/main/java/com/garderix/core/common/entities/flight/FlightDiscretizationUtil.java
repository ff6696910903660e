/*
 * Converts a recorded flight trajectory into a smoothed waypoint path. The constructor rectifies
 * the points in place and then picks a notch spacing from the point count. computeSmoothPath cuts
 * each section between consecutive points into evenly spaced notches, measures the total path
 * length to derive waypoint spacing, and hands both to PathDiscretizationUtil. Each notch carries
 * the index of the trajectory point that starts its section, and only a section's first notch can
 * carry a media flag. The static generateLiftoff and generateLanding work on an already built
 * WaypointList and place a waypoint just beyond its first or last waypoint.
 */
package com.garderix.core.common.entities.flight;

import com.garderix.core.common.algorithms.smoothing.PathDiscretizationUtil;
import com.garderix.core.common.entities.flight.impl.FlightTrajectoryPoint;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.IdManager;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;
import com.garderix.shared.entities.WaypointMetaData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import java8.util.function.Function;
import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

/**
 * Logic for turning pilot's flight trajectory into a smoothed path, returned as a
 * {@link com.garderix.shared.entities.WaypointList}.
 */
public class FlightDiscretizationUtil {

    /**
     * Notch spacing for trajectories under 200 points. Larger trajectories use the long spacing,
     * which keeps their notch count lower.
     */
    private static final double SHORT_PATH_NOTCH_DISTANCE_METERS = 0.25;

    private static final double LONG_PATH_NOTCH_DISTANCE_METERS = 0.5;

    /**
     * Length kept densely notched at each end of a long section. Sections longer than twice this
     * keep notches only within this distance of either end.
     */
    private static final double NOTCHES_DELTA_FROM_POINT_METERS = 3.0;

    private final List<FlightTrajectoryPoint> initialPoints;
    /**
     * Drone positions of the rectified points, in the same order as initialPoints. Every notch
     * receives this list together with its point index.
     */
    private final List<DronePositionRecord> dronePositionPoints;
    private final double notchSizeMeters;
    private final int notchStartEndCount;

    public FlightDiscretizationUtil(List<FlightTrajectoryPoint> initialPoints) {
        // rectifyPoints edits the passed list and returns that same list. The caller's list is
        // therefore changed, and it must support set and iterator removal.
        this.initialPoints = rectifyPoints(initialPoints);
        this.dronePositionPoints = StreamSupport.stream(this.initialPoints).map(FlightTrajectoryPoint::getDronePosition).collect(Collectors.toList());
        // Counts the rectified list, because it is the same object as the argument. Under 200
        // points gives 0.25 m notches, otherwise 0.5 m.
        this.notchSizeMeters = initialPoints.size() < 200 ? SHORT_PATH_NOTCH_DISTANCE_METERS : LONG_PATH_NOTCH_DISTANCE_METERS;
        // Notches kept per end of a long section: 3.0 / 0.25 = 12, or 3.0 / 0.5 = 6.
        this.notchStartEndCount = (int) Math.round(NOTCHES_DELTA_FROM_POINT_METERS / notchSizeMeters);
    }

    /**
     * Run the full smooth path plotting suite.
     */
    public WaypointList computeSmoothPath() {
        ArrayList<PathDiscretizationUtil.Notch> notches = computeNotches();
        // Total length feeds the spacing. For example, 1000 m gives 1000 / 500 = 2.0 m, 200 m
        // gives 0.4 and is raised to 1.2, and 3000 m gives 6.0 and is cut to 4.0.
        double totalPathDistance = findTotalDistance();

        // Waypoint spacing in meters, scaled by the total path length and bounded to [1.2, 4.0]
        double nearestWpDistanceMeters = NumberUtils.INSTANCE.minMaxBounds(
                totalPathDistance / 500.0,
                1.2,
                4.0
        );

        PathDiscretizationUtil util = new PathDiscretizationUtil(
                dronePositionPoints,
                notches,
                nearestWpDistanceMeters,
                totalPathDistance
        );

        return util.computeSmoothPath(null);
    }

    /**
     * Mutates the given list and returns the same list. Altitudes are clamped before the lead-in
     * distance is measured.
     */
    static List<FlightTrajectoryPoint> rectifyPoints(List<FlightTrajectoryPoint> initialPoints) {

        // Set min alt to be 1.0m.
        replacePointThatPassedTest(
                initialPoints,
                FlightDiscretizationUtil::isPointBelowMinAlt,
                point -> {
                    // Only the altitude changes. Latitude and longitude are kept, and the point
                    // from replacePosition is stored back at the same index.
                    Point3d dronePosition = point.getDronePosition().getPosition();
                    return point.replacePosition(new Point3d(dronePosition.getLatitude(), dronePosition.getLongitude(), 1.0));
                }
        );


        // Remove points without media at the start if the drone moved less than a meter before the first media point
        {
            // Index of the first point with media, or -1 when no point has any. With -1, no points
            // are trimmed.
            int firstMediaPointIndex = IntStreams.range(0, initialPoints.size()).filter(i -> initialPoints.get(i).getMedia() != null).findFirst().orElse(-1);

            if (firstMediaPointIndex >= 0) {
                // Sum of sections 0 to firstMediaPointIndex - 1, which is the path length from the
                // first point to the first media point. It is 0 when the very first point has
                // media.
                double distanceOfSections = IntStreams.range(0, firstMediaPointIndex).mapToDouble(i -> sectionDistance(initialPoints, i)).sum();

                if (distanceOfSections < 1.0) {

                    // Removes only the leading run of media-less points, which ends exactly at
                    // firstMediaPointIndex. When the first point already carries media, nothing is
                    // removed.
                    removePointsAtStartThatPassedTest(
                            initialPoints,
                            (i) -> i.getMedia() == null
                    );

                }
            }

        }

        return initialPoints;
    }

    private static void replacePointThatPassedTest(List<FlightTrajectoryPoint> initialPoints, Predicate<FlightTrajectoryPoint> test,
                                                   Function<FlightTrajectoryPoint, FlightTrajectoryPoint> replacer) {
        // Replacing through an index and set keeps the list size unchanged, so the loop stays
        // aligned with the elements.
        for (int i = 0; i < initialPoints.size(); i++) {
            FlightTrajectoryPoint currentPoint = initialPoints.get(i);

            if (test.test(currentPoint)) {
                initialPoints.set(i, replacer.apply(currentPoint));
            }
        }
    }

    private static void removePointsAtStartThatPassedTest(List<FlightTrajectoryPoint> initialPoints, Predicate<FlightTrajectoryPoint> test) {
        Iterator<FlightTrajectoryPoint> iter = initialPoints.iterator();

        // Stops at the first point that fails the test. That point is read by next() but not
        // removed, so it becomes the new head. An empty list is left as is.
        while (iter.hasNext() && test.test(iter.next())) {
            iter.remove();
        }
    }

    private static boolean isPointBelowMinAlt(FlightTrajectoryPoint point) {
        // Uses a strict comparison, so a point at exactly 1.0 m is left unchanged.
        return point.getDronePosition().getPoint().getAltitude() < 1.0;
    }

    private double sectionDistance(int index) {
        return sectionDistance(initialPoints, index);
    }

    private static double sectionDistance(List<FlightTrajectoryPoint> initialPoints, int index) {
        // The last index, and any index past it, has no following point and counts as 0. Summing
        // over every index therefore gives the full path length.
        if (index >= initialPoints.size() - 1) {
            return 0;
        }

        FlightTrajectoryPoint p1 = initialPoints.get(index);
        FlightTrajectoryPoint p2 = initialPoints.get(index + 1);

        return GeoUtils.INSTANCE.geoPointsDistanceInMeters(p1.getDronePosition().getPoint(), p2.getDronePosition().getPoint());
    }

    private double findTotalDistance() {
        // Adds every consecutive-pair distance. For one point or none, the result is 0.
        return IntStreams.range(0, initialPoints.size()).mapToDouble(this::sectionDistance).sum();
    }

    /**
     * Turns the drawn path into a collection of {@link com.garderix.core.common.algorithms.smoothing.PathDiscretizationUtil.Notch}s.
     */
    private ArrayList<PathDiscretizationUtil.Notch> computeNotches() {
        ArrayList<PathDiscretizationUtil.Notch> notches = new ArrayList<>();

        int i = 0;
        // Each point except the last contributes the notches of the section it starts. The last
        // point contributes a single notch at its own position.
        while (i < initialPoints.size()) {
            FlightTrajectoryPoint currentPoint = initialPoints.get(i);
            boolean hasMedia = currentPoint.getMedia() != null;
            // Incremented before use, so from here on i names the next point and i - 1 the current
            // one.
            i++;

            if (i < initialPoints.size()) {
                // Add notches along the section between current and next point
                FlightTrajectoryPoint nextPoint = initialPoints.get(i);
                collectNotchesForSection(notches, i - 1, currentPoint, nextPoint, hasMedia);
            } else {
                // Notch for the final point, at offset 0 from itself and carrying that point's
                // media flag.
                notches.add(new PathDiscretizationUtil.Notch(
                        dronePositionPoints,
                        currentPoint.getDronePosition(),
                        i - 1,
                        0,
                        hasMedia
                ));
            }
        }

        return notches;
    }

    private void collectNotchesForSection(
            ArrayList<PathDiscretizationUtil.Notch> notches, int fromInitialPointsIndex, FlightTrajectoryPoint currentPoint,
            FlightTrajectoryPoint nextPoint, boolean hasMediaCaptured
    ) {
        double sectionDistance = GeoUtils.INSTANCE.geoPointsDistanceInMeters(currentPoint.getDronePosition().getPoint(), nextPoint.getDronePosition().getPoint());
        // Rounds up so the spacing never exceeds notchSizeMeters. For example, 1.1 m with 0.25 m
        // notches gives ceil(4.4) = 5 notches, 0.22 m apart.
        int notchCount = (int) Math.ceil(sectionDistance / notchSizeMeters);
        // Zero only for a section of length 0, such as two points at one position. No notch is
        // added, so the current point's media flag is not carried for that section.
        if (notchCount == 0) {
            return;
        }

        double notchDelta = sectionDistance / notchCount;

        // Sections over 6 m keep notchStartEndCount notches at each end and leave the middle
        // without notches.
        if (sectionDistance > NOTCHES_DELTA_FROM_POINT_METERS * 2) {
            // Keep notches only near the start and end of a long section.

            for (int j = 0; j < notchStartEndCount; j++) {
                // Start notches sit at 0, notchDelta, and so on. Only the notch at the section
                // start can carry the media flag.
                notches.add(new PathDiscretizationUtil.Notch(
                        dronePositionPoints, computeNotchPosition(currentPoint, nextPoint, j, notchDelta, sectionDistance),
                        fromInitialPointsIndex, notchDelta * j, j == 0 && hasMediaCaptured
                ));
            }

            // Rounded division recovers notchCount despite floating-point error, so this is the
            // index of the first end notch. For example, 10 m with 0.25 m notches gives 40
            // notches, 12 per end and 28 skipped. Start notches cover 0 to 2.75 m, end notches 7.0
            // to 9.75 m, and the point at 10 m is the next section's first notch.
            int notchesToSkipCount = (int) Math.round(sectionDistance / notchDelta) - notchStartEndCount;
            for (int j = 0; j < notchStartEndCount; j++) {
                int abstJ = notchesToSkipCount + j;
                notches.add(new PathDiscretizationUtil.Notch(
                        dronePositionPoints, computeNotchPosition(currentPoint, nextPoint, abstJ, notchDelta, sectionDistance),
                        fromInitialPointsIndex, notchDelta * abstJ, false
                ));
            }
        } else {
            // Short sections keep every notch, from the start up to one notchDelta before the next
            // point.
            for (int j = 0; j < notchCount; j++) {
                notches.add(new PathDiscretizationUtil.Notch(
                        dronePositionPoints, computeNotchPosition(currentPoint, nextPoint, j, notchDelta, sectionDistance),
                        fromInitialPointsIndex, notchDelta * j, j == 0 && hasMediaCaptured
                ));
            }
        }
    }

    private DronePositionRecord computeNotchPosition(FlightTrajectoryPoint currentPoint, FlightTrajectoryPoint nextPoint, int index,
                                                     double notchDelta, double sectionDistance) {
        // The blend weight is the fraction of the section covered, notchDelta * index /
        // sectionDistance, clamped to [0, 1].
        return currentPoint.getDronePosition().averageWithAnotherPoint(
                nextPoint.getDronePosition(),
                NumberUtils.INSTANCE.minMaxBounds(notchDelta * index / sectionDistance, 0.0, 1.0)
        );
    }

    /**
     * Generates a liftoff waypoint that offset from the given waypoint.
     */
    public static Waypoint generateLiftoff(WaypointList path, Double offset) {
        // An empty path yields null instead of a waypoint.
        Waypoint firstWp = path.getFirst();

        if (firstWp == null) {
            return null;
        }

        // Works in planar meters relative to the path anchor and converts back to geographic
        // coordinates when building the waypoint.
        Point2d firstWpInMeters = GeoUtils.INSTANCE.geoToCartesianMeters(
                path.getAnchor(),
                firstWp.getPosition()
        ).getPoint2d();

        Waypoint secondWp = path.getNext(firstWp.getId());
        // Fallback direction of -X, used when there is no second waypoint or it shares the first
        // one's planar position.
        Point2d liftoffDirection = Point.MINUS_XUNIT.asPoint2d();
        if (secondWp != null) {
            Point2d secondWpInMeters = GeoUtils.INSTANCE.geoToCartesianMeters(path.getAnchor(), secondWp.getPosition()).getPoint2d();
            if (!firstWpInMeters.equals(secondWpInMeters)) {
                // Points from the second waypoint back through the first, so the liftoff extends
                // the path before its start. For example, first at (0, 0) and second at (4, 0)
                // give (-1, 0), and the default 3 m offset puts liftoff at (-3, 0).
                liftoffDirection = firstWpInMeters.subtract(secondWpInMeters).normalize();
            }
        }

        // A null offset means 3.0 m.
        liftoffDirection = liftoffDirection.multiply(offset != null ? offset.doubleValue() : 3.0);

        Point liftoffPoint = UtilsKt.asPoint(
                firstWpInMeters.add(
                        liftoffDirection
                )
        );

        double liftoffAltitude = firstWp.getPosition().getAltitude();
        // Uses the first waypoint's altitude, raised to at least 1.0 m, the same floor
        // rectifyPoints applies to trajectory points.
        if (liftoffAltitude < 1.0) {
            liftoffAltitude = 1.0;
        }

        liftoffPoint = new Point(
                liftoffPoint.getX(),
                liftoffPoint.getY(),
                liftoffAltitude
        );


        // Takes a fresh id from IdManager and copies the first waypoint's orientations.
        return new Waypoint(
                IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
                GeoUtils.INSTANCE.cartesianMetersToGeo(path.getAnchor(), liftoffPoint.asPoint3d()),
                Waypoint.Type.LIFTOFF,
                0f,
                firstWp.getOrientations(),
                null,
                null,
                null
        );
    }

    /**
     * Generates a landing waypoint that offset from the given waypoint.
     */
    public static Waypoint generateLanding(WaypointList path, Double offset) {

        // Mirrors generateLiftoff at the end of the path. An empty path yields null.
        Waypoint lastWp = path.getLast();

        if (lastWp == null) {
            return null;
        }

        Point2d lastWpInMeters = GeoUtils.INSTANCE.geoToCartesianMeters(
                path.getAnchor(),
                lastWp.getPosition()
        ).getPoint2d();

        Waypoint secondToLastWp = path.getPrev(lastWp.getId());
        // Fallback direction of +X, used when there is no previous waypoint or it shares the last
        // one's planar position.
        Point landingDirection = Point.XUNIT;

        if (secondToLastWp != null) {
            Point2d secondToLastWpInMeters = GeoUtils.INSTANCE.geoToCartesianMeters(path.getAnchor(), secondToLastWp.getPosition()).getPoint2d();
            if (!lastWpInMeters.equals(secondToLastWpInMeters)) {
                // Continues the final leg's direction past the last waypoint. For example,
                // previous at (0, 0) and last at (0, 5) give (0, 1), and a 3 m offset lands at (0,
                // 8).
                landingDirection = UtilsKt.asPoint(lastWpInMeters.subtract(secondToLastWpInMeters).normalize());
            }
        }

        landingDirection = landingDirection.multiply(offset != null ? offset.doubleValue() : 3.0);

        Point landingPoint = UtilsKt.asPoint(lastWpInMeters.add(landingDirection.asPoint2d()));

        // Applies the same 1.0 m floor as liftoff, here through Math.max.
        double landingAltitude = Math.max(lastWp.getPosition().getAltitude(), 1.0);

        landingPoint = new Point(
                landingPoint.getX(),
                landingPoint.getY(),
                landingAltitude
        );

        // Unlike the liftoff waypoint, this one gets a new WaypointMetaData instead of null.
        return new Waypoint(
                IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
                GeoUtils.INSTANCE.cartesianMetersToGeo(path.getAnchor(), landingPoint.asPoint3d()),
                Waypoint.Type.LANDING,
                0f,
                lastWp.getOrientations(),
                new WaypointMetaData(),
                null,
                null
        );
    }
}
