/*
 * Plans a perimeter scan mission around one area polygon. It offsets the area outline into a fence
 * and projects that fence into local Cartesian meters around the area's center of gravity. It then
 * walks the fence, placing camera control points whose yaws face the wall. A convex fence with no
 * mapped corners gets one closed pass; any other fence is cut into sections whose start vertices
 * get fixed multi-yaw points with evenly spaced points between them, and fixed points that end up
 * too close are merged. The scan path goes to MissionGenerationUtil with a callback that can trim
 * it to a facade portion, and cancellation is polled between the heavy steps.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.algorithms.FenceUtil;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.geo.YawRange;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.core.common.entities.mission.ScanPath;
import com.garderix.core.common.entities.mission.YawList;
import com.garderix.core.common.entities.mission.params.MissionParamsPerimeterScan;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.MissionGenerationUtil;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.Lists;
import java8.util.Optional;
import java8.util.function.BiConsumer;
import java8.util.function.BiFunction;
import java8.util.function.Supplier;
import java8.util.stream.StreamSupport;

/**
 * Holds no state besides the three id suppliers, so one instance can plan several missions; every
 * created element draws a fresh id from the matching supplier.
 */
public class PerimeterScanMissionPlanningAlgorithmImpl implements PerimeterMissionPlanningAlgorithm {
    /**
     * Distance in meters, compared against geoPointsDistanceInMeters, below which two adjacent
     * fixed points are merged into one.
     */
    private static final double FIX_POINT_DISTANCE = 1.2;
    private static final double YAW_MERGING_ANGLE_THRESHOLD = 5; // in degrees
    /**
     * Passed to the fence computation as the corner correspondence angle limit for ordinary
     * polygons; circles pass 0 instead.
     */
    private static final double CONVEX_CORNER_MAX_ANGLE_FOR_CORRESPONDENCE = 120;
    /**
     * Corner rounding step passed to the fence computation; circles use five times this value, 10.
     */
    private static final double CONVEX_CORNER_ROUNDING_ANGLE_DELTA = 2;

    /**
     * Drawn once for each control point created, fixed points included; a merged point reuses the
     * left point's id instead of drawing a new one.
     */
    private final Supplier<Integer> controlPointIdGenerator;
    /**
     * Drawn once when the full scan path is built and once more when restrictMissionToFacade cuts
     * a sub-path.
     */
    private final Supplier<Integer> scanPathIdGenerator;
    /**
     * Not used here directly; passed on to MissionGenerationUtil.
     */
    private final Supplier<Integer> missionIdGenerator;

    public PerimeterScanMissionPlanningAlgorithmImpl(Supplier<Integer> controlPointIdGenerator, Supplier<Integer> scanPathIdGenerator, Supplier<Integer> missionIdGenerator) {
        this.controlPointIdGenerator = controlPointIdGenerator;
        this.scanPathIdGenerator = scanPathIdGenerator;
        this.missionIdGenerator = missionIdGenerator;
    }

    /**
     * Only the single polygon of areaGroup is scanned, and the mission is generated for an
     * AreaGroup rebuilt from just that polygon. All Cartesian work is in meters relative to that
     * polygon's center of gravity, so every geo to Cartesian conversion must use the same origin.
     * The fence is computed in geo coordinates and then converted, and stopping points are keyed
     * by Cartesian fence vertices so they match the points buildConvexSections receives.
     */
    @Override
    public Mission planMission(
            MissionParamsPerimeterScan params,
            AreaGroup areaGroup,
            AreaGroup allAreas,
            Point2d params_area,
            Yaw startYaw,
            AreaZNormalization zNormalization,
            double altitude
    ) {
        long globalComputationIndex = params.getGlobalComputationIndex();
        GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);
        AreaPolygon areaPolygon = areaGroup.getSinglePolygon();
        Polygon geoAreaPolygon = areaPolygon.getPolygon();
        Point coreOfTheContour = geoAreaPolygon.getCenterOfGravity();
        Polygon originalScanAreaPolygon = GeoUtils.INSTANCE.geoPolygonToCartesian(
                coreOfTheContour, geoAreaPolygon);

        FenceUtil fenceUtil = new FenceUtil(areaPolygon.getPolygon());
        double wallOffset = params.getWallOffset();
        double density = params.getPointDensity();
        FenceUtil.Fence fence = fenceUtil.computeFenceWithConvexCornerMapping(
                wallOffset, 
                areaPolygon.isCircle() ? CONVEX_CORNER_ROUNDING_ANGLE_DELTA * 5 : CONVEX_CORNER_ROUNDING_ANGLE_DELTA,
                areaPolygon.isCircle() ? 0 : CONVEX_CORNER_MAX_ANGLE_FOR_CORRESPONDENCE);
        Polygon geoFencePolygonAbsolute = fence.getGeoFencePolygon();
        GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);
        Polygon fencePolygon = GeoUtils.INSTANCE.geoPolygonToCartesian(coreOfTheContour, geoFencePolygonAbsolute);
        // Each entry marks a fence vertex where buildConvexSections may split the fence; an empty
        // map together with a convex fence selects the single closed pass.
        Map<Point, Yaw> stoppingPoints = findScanPathPolygonStoppingPointsForConvexCorners(geoFencePolygonAbsolute, fencePolygon, coreOfTheContour, fence.getConvexCornerPoints());

        GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);
        ScanPath scanPath = buildScanPathForFencePolygon(
                params, fencePolygon, originalScanAreaPolygon, geoAreaPolygon, coreOfTheContour, density, stoppingPoints);
        // The path is built in the fence polygon's vertex order and reversed when
        // counter-clockwise flight is requested.
        scanPath = params.isClockwise() ? scanPath : scanPath.inverse();
        Tuple<Point2d, Yaw> landingPositionAndYaw = params.getLandingPositionAndYaw();

        GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);
        AreaGroup single = new AreaGroup.AreaGroupBuilder().addAreaPolygon(areaPolygon)
                .build();
        // The last argument is a callback that takes a ScanPath and may return a shortened one
        // (see restrictMissionToFacade); a null landing tuple gives null for both landing position
        // and landing yaw.
        return new MissionGenerationUtil(params, missionIdGenerator).generateSingleDroneMission(
                params.getMissionName(),
                params.getMissionCatalogId(),
                params.getGeneralScanAltitude(),
                scanPath,
                single,
                params_area,
                startYaw,
                params.getDroneProfile(),
                params.getCameraProfile(),
                params.getLensProfile(),
                landingPositionAndYaw == null ? null : landingPositionAndYaw.first,
                landingPositionAndYaw != null ? landingPositionAndYaw.second : null,
                (scp) -> restrictMissionToFacade(scp, params, globalComputationIndex)
        );
    }

    /**
     * Keeps a contiguous run of T1 sections whose length is the facade percentage of the whole,
     * starting at a section picked by the facade rotation angle taken as a fraction of a full
     * turn.
     */
    private ScanPath restrictMissionToFacade(ScanPath scanPath, MissionParamsPerimeterScan params, long globalComputationIndex) {
        GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);
        double facadeExtentPercent = params.getFacadeExtentPercent();
        if (facadeExtentPercent >= 100 || facadeExtentPercent < 10) {
            return scanPath;
        }

        final int segmentsCount = scanPath.getT1SectionsCount();
        final int maxIndex = segmentsCount - 1;

        // Example: 40 sections at 25 percent gives round(10.0) = 10 sections; if rounding gives
        // back the full count, nothing is rotated or cut.
        int facadeSegmentsCount = (int) Math.round(segmentsCount / 100.0 * facadeExtentPercent);
        if (segmentsCount != facadeSegmentsCount) {
            GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);
            double startPosition = params.getFacadeRotationAngleDegrees() / 360.0;
            // Example: 90 degrees with 40 sections gives round(0.25 * 40) = 10; 360 degrees gives
            // 40, which is clamped to the last index 39, so the shift never wraps back to zero.
            int shiftInT1Sections = NumberUtils.INSTANCE.minMaxBounds((int) Math.round(startPosition * segmentsCount), 0, maxIndex);
            if (shiftInT1Sections > 0) {
                // rotate the scanPath to the starting point to reach the desired shift
                scanPath = scanPath.startFromT1Section(shiftInT1Sections);
            }

            GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);
            // The sub-path gets a fresh id and spans facadeSegmentsCount sections from the
            // possibly rotated start.
            scanPath = scanPath.subPath(scanPathIdGenerator.get(), facadeSegmentsCount);
        }

        return scanPath;
    }

    // maps each fence corner that corresponds to a convex area corner to the yaw pointing at that area corner
    private Map<Point, Yaw> findScanPathPolygonStoppingPointsForConvexCorners(Polygon geoFencePolygon, Polygon fencePolygon, Point coreOfTheContour, Map<Point, Point> corners) {
        Map<Point, Yaw> stoppingPoints = new HashMap<>();
        if (corners == null || corners.size() <= 0) {
            // nothing
        } else {
            for (int i = 0; i < fencePolygon.getPointCount(); ++i) {
                Point geoFencePoint = geoFencePolygon.getPointForIndex(i);
                Point mappedGeoPoint = corners.get(geoFencePoint);
                if (mappedGeoPoint == null) {
                    // skip
                } else {
                    Point cartesianPoint = fencePolygon.getPointForIndex(i);
                    Point cartesianMappedPoint = GeoUtils.INSTANCE.geoToCartesianMeters(coreOfTheContour, mappedGeoPoint);
                    // The yaw is taken in the Cartesian frame from the fence vertex toward the
                    // area corner it maps to, so the camera faces that corner.
                    Yaw yaw = Yaw.fromCartPoints(cartesianPoint.asPoint2d(), cartesianMappedPoint.asPoint2d());
                    stoppingPoints.put(cartesianPoint, yaw);
                }
            }
        }
        return stoppingPoints;
    }

    /**
     * Produces a list of one-element lists, one per control point, in fence order. Fixed points
     * are recorded by their position in that list so mergeTooCloseFixpoints can find them again.
     */
    private ScanPath buildScanPathForFencePolygon(
            MissionParamsPerimeterScan params,
            Polygon fencePolygon,
            Polygon originalScanAreaPolygon,
            Polygon contour,
            Point coreOfTheContour,
            double density,
            Map<Point, Yaw> stoppingPoints
    ) {
        Map<Section, Point> normals = fencePolygon.getSectionToOutboundNormalMapping();
        List<List<ControlPoint>> controlPoints = new ArrayList<>();
        double altitude = params.getGeneralScanAltitude();
        List<GimbalOrientation> gimbalOrientations = params.getGimbalOrientations();

        // Wraps each generated point in its own one-element list, the shape that
        // ScanPathImpl.build is given.
        BiConsumer<List<List<ControlPoint>>, List<ControlPoint>> appender = (list, values) -> StreamSupport.stream(values)
                .forEach(it -> {
                    List<ControlPoint> points = new ArrayList<>();
                    points.add(it);
                    list.add(points);
                });

        // With a convex fence and no stopping points there are no fixed points, only a single
        // closed pass that starts at vertex 0.
        if (fencePolygon.isConvex() && stoppingPoints.size() == 0) {
            appender.accept(controlPoints, generateControlPointsForPolygonPart(
                    params,
                    fencePolygon,
                    originalScanAreaPolygon,
                    normals,
                    coreOfTheContour,
                    density,
                    altitude,
                    new Tuple<>(0, 0),
                    true)
            );
        } else {
            // Otherwise the fence is split into sections using the stopping points; each tuple is
            // read as start and end vertex indices.
            List<Tuple<Integer, Integer>> segments = fencePolygon.buildConvexSections(stoppingPoints.keySet());
            Map<Integer, ControlPoint> fixPoints = new HashMap<>();
            for (Tuple<Integer, Integer> segment : segments) {
                ControlPoint fixPoint;
                // The section's start vertex gets a fixed point: convex vertices use addFixedPoint
                // with a 180 degree step, others a multi-yaw fan whose step depends on the lens
                // angle and the overlap.
                if (fencePolygon.isPointConvex(segment.first)) {
                    fixPoint = addFixedPoint(fencePolygon, normals, controlPoints, coreOfTheContour, altitude, gimbalOrientations, segment.first);
                } else {
                    fixPoint = addMultiYawFixedPoint(params, fencePolygon, normals, controlPoints, coreOfTheContour, altitude, params.getOverlap(), gimbalOrientations, segment.first);
                }
                // The index size - 1 is correct only because a non-null result means the point was
                // just appended; a null result appended nothing.
                if (fixPoint != null) {
                    fixPoints.put(controlPoints.size() - 1, fixPoint);
                }
                appender.accept(controlPoints, generateControlPointsForPolygonPart(
                        params,
                        fencePolygon,
                        originalScanAreaPolygon,
                        normals,
                        coreOfTheContour,
                        density,
                        altitude,
                        segment,
                        false)
                );
            }

            // Only fixed points that ended up adjacent can merge, which happens when the section
            // between them was too short to receive any intermediate point.
            controlPoints = mergeTooCloseFixpoints(fixPoints, controlPoints, FIX_POINT_DISTANCE, contour);
        }

        return ScanPathImpl.build(scanPathIdGenerator.get(), controlPoints);
    }

    /**
     * Walks the lists in order. When a fixed point is directly followed by another fixed point
     * less than fixpointDistance meters away (the last entry wrapping to index 0), it emits one
     * merged point in place of both and updates the fixpoints map as it goes. Pairs are checked
     * left to right, so after a merge the next comparison starts two entries later.
     */
    private List<List<ControlPoint>> mergeTooCloseFixpoints(Map<Integer, ControlPoint> fixpoints, List<List<ControlPoint>> controlPoints, double fixpointDistance, Polygon contour) {
        BiFunction<ControlPoint, ControlPoint, Boolean> areTooClose = (lhs, rhs) -> {
            return GeoUtils.INSTANCE.geoPointsDistanceInMeters(lhs.getLocation(), rhs.getLocation()) <
                    fixpointDistance;
        };

        List<List<ControlPoint>> result = new ArrayList<>();
        int size = controlPoints.size();
        int idx;
        // idx is the last entry consumed in this pass, so a merge advances t by two.
        for (int t = 0; t < size; t = idx + 1) {
            List<ControlPoint> list;
            if (fixpoints.containsKey(t)) {
                int nextIdx = t + 1 < size ? t + 1 : 0;
                ControlPoint current = fixpoints.get(t);
                ControlPoint next = fixpoints.get(nextIdx);
                if (fixpoints.containsKey(nextIdx) && areTooClose.apply(current, next)) {
                    // skip the neighbour that gets merged into this one
                    idx = t + 1;
                    // merge both into a new ControlPoint at t
                    ControlPoint mergedFixpoint = mergeControlPoint(current, next, contour);
                    fixpoints.put(t, mergedFixpoint);
                    fixpoints.remove(nextIdx);
                    list = Lists.of(mergedFixpoint);
                    // When the last fixed point merges with the first, result already holds the
                    // first entry at position 0, so the merged point replaces it there and the
                    // walk ends.
                    if (nextIdx == 0 && t > 0) {
                        // the first entry becomes the merged point instead of appending it again
                        result.set(0, list);
                        break;
                    }
                } else {
                    list = controlPoints.get(t);
                    idx = t;
                }
            } else {
                list = controlPoints.get(t);
                idx = t;
            }

            result.add(list);
        }

        return result;
    }

    /**
     * Places the merged point at the geo midpoint and keeps each original yaw aimed at the same
     * spot on the area outline, now seen from the new location. The combined yaws are sorted
     * around their average and thinned by mergeTooCloseYaws. The first resulting yaw becomes the
     * main yaw, and lhs's id is kept.
     */
    private ControlPoint mergeControlPoint(ControlPoint lhs, ControlPoint rhs, Polygon contour) {
        Point mergedLocation = GeoUtils.INSTANCE.getGeoMidPoint(
                UtilsKt.asPoint(lhs.getLocation()),
                UtilsKt.asPoint(rhs.getLocation())
        );

        List<Yaw> leftMergeYaws = computeYawsForNewLocation(lhs, mergedLocation, contour);
        leftMergeYaws.addAll(computeYawsForNewLocation(rhs, mergedLocation, contour));
        orderYawsClockwiseStartingFromAverageYaw(leftMergeYaws);
        List<Yaw> uniformYaws = mergeTooCloseYaws(leftMergeYaws);

        return new ControlPointMultiYawImpl(
                lhs.getId(),
                mergedLocation.asPoint3d(),
                uniformYaws.get(0),
                Lists.copyOf(uniformYaws),
                10
        );
    }

    /**
     * Sorts in place by each yaw's difference from the average, so the list runs from one side of
     * the average direction to the other. An empty list is left unchanged.
     */
    private void orderYawsClockwiseStartingFromAverageYaw(List<Yaw> uniform) {
        Yaw averageYaw = computeAverageYaw(uniform);
        if (averageYaw != null) {
            Collections.sort(uniform, (lhs, rhs) -> Double.compare(averageYaw.diff(lhs), averageYaw.diff(rhs)));
        }
    }

    /**
     * Sums the unit vectors of the yaws and returns the direction of the sum; for two yaws less
     * than 180 degrees apart this is their bisector. Returns null for an empty list.
     */
    private Yaw computeAverageYaw(List<Yaw> uniform) {
        Optional<Point> sum = StreamSupport.stream(uniform)
                .map(it -> it.asNormalizedPoint())
                .map(it -> UtilsKt.asPoint(it))
                .reduce(Point::add)
                ;
        if (sum.isPresent()) {
            return Yaw.fromCartPoint(sum.get().asPoint2d());
        }

        return null;
    }

    /**
     * Multi-yaw points contribute all their yaws, plain points their single yaw. Each yaw is cast
     * as a ray from the old location onto the contour, and the new yaw aims from mergedLocation at
     * the hit point. A yaw whose ray misses is kept unchanged.
     */
    private List<Yaw> computeYawsForNewLocation(ControlPoint controlPoint, Point mergedLocation, Polygon contour) {
        List<Yaw> allYaws = new ArrayList<>();
        YawList yawList = controlPoint instanceof ControlPointMultiYaw ?
                new YawList(((ControlPointMultiYaw) controlPoint).getYawList()) :
                new YawList(controlPoint.getYaw());

        for (Yaw yaw : yawList.getYaws()) {
            // find out where this ray shoots on the line of the area and set the yaw towards this point (pointing this way)
            Point found = VectorUtils.INSTANCE.findIntersectionBetween2DRayAndGeoPolygon(
                    UtilsKt.asPoint(controlPoint.getLocation()),
                    yaw,
                    contour,
                    false
            );
            if (found == null) {
                allYaws.add(yaw);
            } else {
                Yaw newYaw = Yaw.fromGeoPoints(mergedLocation.asPoint2d(), found.asPoint2d());
                allYaws.add(newYaw);
            }
        }

        return allYaws;
    }

    /**
     * Expects the yaws already ordered around the circle, since clusters are formed from
     * neighbours in list order. Lists of zero or one yaw are returned unchanged.
     */
    private List<Yaw> mergeTooCloseYaws(List<Yaw> allYaws) {
        // replace each cluster of close yaws by yaws spread evenly over the cluster's range
        if (allYaws.size() < 2) {
            return allYaws;
        }

        List<Yaw> result = new ArrayList<>();
        List<YawRange> yawRanges = gatherClusteredYawRanges(allYaws, YAW_MERGING_ANGLE_THRESHOLD);
        for (YawRange range : yawRanges) {
            result.addAll(getDistributedYawsForYawRange(range, YAW_MERGING_ANGLE_THRESHOLD));
        }

        return result;
    }

    /**
     * Example with threshold 5: a range of 3 degrees collapses to its middle yaw, while a range of
     * 12 degrees gives count 3 and a step of 4 degrees; 1000 is passed as the count limit.
     */
    private List<Yaw> getDistributedYawsForYawRange(YawRange yawRange, double yawMergingAngleThreshold) {

        if (yawRange.getSource().equals(yawRange.getTarget())) {
            // has only one yaw
            return Lists.of(yawRange.getSource());
        }

        double range = yawRange.rangeDegrees();
        if (range < yawMergingAngleThreshold) {
            return Lists.of(yawRange.getMiddle());
        } else {
            int count = (int) (range / yawMergingAngleThreshold) + 1;
            return Yaw.computeIntervalYaws(
                    yawRange.getSource(),
                    yawRange.getTarget(),
                    range / count,
                    1000
            );
        }
    }

    /**
     * Groups consecutive yaws whose neighbours differ by at most the threshold into source to
     * target ranges, treating the list as a cycle. Example with threshold 5 and yaws 0, 3, 20, 22:
     * the ranges are 0 to 3 and 20 to 22, since 3 to 20 and 22 back to 0 both differ by more than
     * 5.
     */
    private List<YawRange> gatherClusteredYawRanges(List<Yaw> yaws, double yawMergingAngleThreshold) {
        if (yaws.size() == 0) {
            return Collections.emptyList();
        } else {
            List<YawRange> yawRanges = new ArrayList<>();
            YawRange current = null;

            if (yaws.size() == 1) {
                yawRanges.add(YawRange.buildBySourceAndTarget(yaws.get(0), yaws.get(0)));
                return yawRanges;
            }

            BiFunction<Yaw, Yaw, Boolean> similar = (lhs, rhs) -> {
                return Math.abs(lhs.diff(rhs)) <= yawMergingAngleThreshold;
            };

            for (int index = 0; index < yaws.size(); ++index) {
                // The last yaw is compared with the first, so a cluster may continue across the
                // end of the list.
                int nextIndex = (index + 1) < yaws.size() ? index + 1 : 0;
                Yaw yaw1 = yaws.get(index);
                Yaw yaw2 = yaws.get(nextIndex);

                if (current == null) {
                    current = YawRange.buildBySourceAndTarget(yaw1, yaw1);
                } else {
                    current = YawRange.buildBySourceAndTarget(current.getSource(), yaw1);
                }

                // A gap to the next yaw closes the current range.
                if (!similar.apply(yaw1, yaw2)) {
                    yawRanges.add(current);
                    current = null;
                }
            }


            // A range still open after the loop means the last yaw chained into the first; the
            // first range is then widened to start at that open range's source.
            if (current != null && yawRanges.size() > 0) {
                YawRange firstRange = yawRanges.get(0);
                YawRange lastRange = current;
                if (similar.apply(firstRange.getSource(), lastRange.getTarget())) {
                    // double edge, merge the first and the last
                    yawRanges.set(0, YawRange.buildBySourceAndTarget(lastRange.getSource(), firstRange.getTarget()));
                }
            } else if (yawRanges.size() == 0) {
                // this signals that the whole yaw range is in a single range
                // (close the cycle)
                yawRanges.add(YawRange.buildBySourceAndTarget(yaws.get(0), yaws.get(0)));
            }

            return yawRanges;
        }

    }

    /**
     * Builds a fan of yaws at vertex p1, turning from the inward normal of the previous section to
     * that of the current one. Its step is sized by the lens so photos overlap, and its count is
     * capped by computeYawCountLimit. Appends the point to controlPoints and returns it; if no yaw
     * results, it appends nothing and returns null.
     */
    private ControlPoint addMultiYawFixedPoint(
            MissionParamsPerimeterScan params,
            Polygon contour,
            Map<Section, Point> normals,
            List<List<ControlPoint>> controlPoints,
            Point coreOfTheContour,
            double altitude,
            double overlap,
            List<GimbalOrientation> gimbalOrientations,
            int p1) {
        Section previous = contour.getPrevSectionForIndex(p1);
        Section section = contour.getSectionForIndex(p1);
        // Outbound normals are inverted so the yaws point back toward the wall rather than away
        // from it.
        Point previousInverseOutboundNormal = normals.get(previous).inverseVector();
        Point currentInverseOutboundNormal = normals.get(section).inverseVector();
        double cameraOpeningAngle = params.getLensProfile().getHorizontalAngleDegrees();
        double angleDelta = computeConcaveAngleDelta(
                cameraOpeningAngle,
                previousInverseOutboundNormal,
                currentInverseOutboundNormal,
                overlap
        );
        int yawCountLimit = computeYawCountLimit(gimbalOrientations);
        List<Yaw> yaws = Yaw.computeIntervalYaws(
                Yaw.fromCartPoints(Point.ZERO2.asPoint2d(), previousInverseOutboundNormal.asPoint2d()),
                Yaw.fromCartPoints(Point.ZERO2.asPoint2d(), currentInverseOutboundNormal.asPoint2d()),
                angleDelta,
                yawCountLimit);
        if (yaws.size() > 0) {
            Yaw yaw = yaws.get(0);
            Point p = contour.getPointForIndex(p1);
            // Fence vertices are in Cartesian meters around coreOfTheContour and are converted
            // back to absolute geo coordinates at the scan altitude.
            Point geoPointAbsolute = GeoUtils.INSTANCE.cartesianMetersToGeo(coreOfTheContour, p);
            Point3d locationAbsolute = new Point3d(geoPointAbsolute.getLatitude(), geoPointAbsolute.getLongitude(), altitude);
            ControlPointMultiYawImpl newControlPoint = new ControlPointMultiYawImpl(
                    controlPointIdGenerator.get(),
                    locationAbsolute,
                    yaw,
                    yaws,
                    angleDelta);

            controlPoints.add(Lists.of(newControlPoint));

            return newControlPoint;
        } else {
            // no single yaw discovered
            return null;
        }
    }

    /**
     * More gimbal orientations allow fewer yaws per fixed point: 1 gives 7, 2 gives 3, 3 gives 2,
     * and an empty list or four or more give 1.
     */
    public static int computeYawCountLimit(List<GimbalOrientation> gimbalOrientations) {
        int yawCountLimit;
        if (gimbalOrientations.size() == 1) {
            yawCountLimit = 7;
        } else if (gimbalOrientations.size() == 2) {
            yawCountLimit = 3;
        } else if (gimbalOrientations.size() == 3) {
            yawCountLimit = 2;
        } else {
            yawCountLimit = 1;
        }
        return yawCountLimit;
    }

    /**
     * Splits the smaller angle between the two normals into equal steps, each no wider than the
     * horizontal field of view left after overlap, with overlap taken as a fraction and at least
     * one photo. Example: 90 degrees, a 60 degree lens and overlap 0.5 give 90 / 30 + 1 = 4 photos
     * and a step of 22.5 degrees.
     */
    private double computeConcaveAngleDelta(
            double cameraOpeningAngle, Point fromNormal, Point toNormal, double overlap) {
        Yaw srcYaw = Yaw.fromCartPoints(Point.ZERO2.asPoint2d(), fromNormal.asPoint2d());
        Yaw dstYaw = Yaw.fromCartPoints(Point.ZERO2.asPoint2d(), toNormal.asPoint2d());
        double angleDifference = YawRange.buildBySmallestDelta(srcYaw, dstYaw).rangeDegrees();
        int numberOfPhotosAcrossThisWall = Math.max(1, (int) (angleDifference / (cameraOpeningAngle * (1 - overlap)) + 1));
        return angleDifference / numberOfPhotosAcrossThisWall;
    }

    /**
     * Works like addMultiYawFixedPoint, but uses a fixed step of 180 degrees between the two
     * inward normals and stores 0 as the point's step value.
     */
    private ControlPoint addFixedPoint(Polygon contour, Map<Section, Point> normals, List<List<ControlPoint>> controlPoints, Point coreOfTheContour, double altitude, List<GimbalOrientation> gimbalOrientations, int p1) {
        Section previous = contour.getPrevSectionForIndex(p1);
        Section section = contour.getSectionForIndex(p1);
        Point previousInverseOutboundNormal = normals.get(previous).inverseVector();
        Point currentInverseOutboundNormal = normals.get(section).inverseVector();
        int yawCountLimit = computeYawCountLimit(gimbalOrientations);
        double angleBetweenThem = 180;
        List<Yaw> yaws = Yaw.computeIntervalYaws(
                Yaw.fromCartPoints(Point.ZERO2.asPoint2d(), previousInverseOutboundNormal.asPoint2d()),
                Yaw.fromCartPoints(Point.ZERO2.asPoint2d(), currentInverseOutboundNormal.asPoint2d()),
                angleBetweenThem,
                yawCountLimit);
        if (yaws.size() > 0) {
            Yaw yaw = yaws.get(0);
            Point p = contour.getPointForIndex(p1);
            Point geoPointAbsolute = GeoUtils.INSTANCE.cartesianMetersToGeo(coreOfTheContour, p);
            Point3d locationAbsolute = new Point3d(geoPointAbsolute.getLatitude(), geoPointAbsolute.getLongitude(), altitude);
            ControlPointMultiYawImpl newControlPoint = new ControlPointMultiYawImpl(
                    controlPointIdGenerator.get(),
                    locationAbsolute,
                    yaw,
                    yaws,
                    0);


            controlPoints.add(Lists.of(newControlPoint));

            return newControlPoint;
        } else {
            // no single yaw discovered
            return null;
        }
    }


    /**
     * Spaces points evenly along the fence from segment.first toward segment.second. Each gets a
     * yaw from PerimeterScanUtils based on the original area polygon and the normal of the section
     * the point falls on. Open segments leave out both ends, where fixed points sit, while a
     * closed pass ends exactly one circumference from its start. The result is empty when the span
     * is too short.
     */
    private List<ControlPoint> generateControlPointsForPolygonPart(
            MissionParamsPerimeterScan params,
            Polygon contour,
            Polygon originalDockAreaPolygon,
            Map<Section, Point> normals,
            Point coreOfTheContour,
            double density,
            double altitude,
            Tuple<Integer, Integer> segment,
            boolean closed
    ) {
        List<ControlPoint> result = new ArrayList<>();

        Polygon subPolygon = contour;
        double circumference = subPolygon.getCircumference(segment.first, segment.second);
        // Example: an open span of 10 m with density 2 gives n = round(5 - 1) = 4 and dist = 10 /
        // 5 = 2, so points sit at 2, 4, 6 and 8 m. A closed span gives n = 5 and dist = 10 / 6, so
        // there are 6 points, the last at 10 m.
        int n = (int) Math.round((circumference / density) + (closed ? 0 : -1));
        if (n > 0) {
            PerimeterScanUtils scanUtils = new PerimeterScanUtils(75.0);
            double dist = circumference / (n + 1);
            int upto = closed ? n + 1 : n;
            for (int r = 0; r < upto; ++r) {
                final int p1index = segment.first;
                int traversePoints = r + 1;
                // Each point is measured from the segment start, not from the previous point, so
                // spacing errors do not build up; the returned section supplies the normal.
                Tuple<Point, Section> traverse = subPolygon.shiftPointByDistance(p1index, (traversePoints) * dist);

                Section section = traverse.second;
                Point outboundNormal = normals.get(section);
                Point p1 = traverse.first;

                Yaw yaw = scanUtils.computeOptimizedYaw(p1, originalDockAreaPolygon, outboundNormal);

                Point geoPointAbsolute = GeoUtils.INSTANCE.cartesianMetersToGeo(coreOfTheContour, p1);
                Point3d locationAbsolute = new Point3d(geoPointAbsolute.getLatitude(), geoPointAbsolute.getLongitude(), altitude);

                // A plain single-yaw point, unlike the multi-yaw fixed points.
                ControlPoint controlPoint = new ControlPointImpl(
                        controlPointIdGenerator.get(),
                        locationAbsolute,
                        yaw,
                        true);
                result.add(controlPoint);
            }
        }

        return result;
    }

}
