/*
 * Static helpers for planning camera scan flights, working in local Cartesian meters. Camera
 * geometry methods relate pixel size, shooting distance and the spacing between shots. Line
 * helpers split a polyline into segments, shift them sideways and join them through a
 * CornerHandler into offset flight lines with matching camera points. computeLineDroneRecords
 * walks a path segment by segment through computeLinePointsAndLeftoverDistance, carrying leftover
 * distance and turn angle so spacing stays even across corners, and addLiftOffAndLandingToRecords
 * orients the result from the liftoff side and brackets it. getRthAlongPathDroneMission makes a
 * mission fly back along its own waypoints before landing.
 */
package com.garderix.core.common.entities.mission;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.camera.CameraProfile;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.IdManager;
import com.garderix.core.common.utils.ListUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.utils.CornerHandler;
import com.garderix.shared.entities.DroneOrientation;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.function.BiFunction;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.floor;
import static java.lang.Math.max;
import static java.lang.Math.tan;
import static java.lang.Math.toRadians;

public class ParametricMissionFunctionUtils {

    /**
     * Faces the drone at pos toward the point of interest: yaw comes from both points projected to
     * the plane, and gimbal pitch from the full 3D points, so a height difference between them
     * sets the camera tilt.
     */
    public static DronePositionRecord computeDronePositionForPoiAndPos(Point poiPoint, Point pos)
    {

        Yaw yaw1 = Yaw.fromCartPoints(pos.asPoint2d(), poiPoint.asPoint2d());
        GimbalOrientation gimbalOrientation1 =  new GimbalOrientation(GimbalPitch.Companion.fromCartPoints(pos.asPoint3d(), poiPoint.asPoint3d()));

        return new DronePositionRecord(pos, yaw1, gimbalOrientation1);
    }

    /**
     * Returns the standoff distance at which one image pixel spans poiHeight, shortened by the
     * gimbal tilt and then lengthened by droneTowerDistance.
     */
    public static double computeTowerApproachDistance(CameraProfile cameraProfile, double poiHeight, double droneTowerDistance, double gimbalPitchInDegs) {
        double imgPixelWidth = cameraProfile.getHorizontalResolution();
        double imgFocalLength = cameraProfile.getFocalLengthInMM();
        double imgSensorSize = cameraProfile.getHorizontalSensorSizeInMM();

        // Inverse of computeImgResolutionMPPXForDistanceMeters: the distance at which one pixel
        // covers poiHeight. Example: 4000 px width, 8.8 mm focal length, 13.2 mm sensor and
        // poiHeight 0.01 give 4000 * 8.8 * 0.01 / 13.2 = 26.67.
        double ad = imgPixelWidth * imgFocalLength * poiHeight / imgSensorSize;

        // Only the magnitude of the pitch matters; at 0 degrees cos is 1 and the full distance is
        // kept, at 60 degrees it is halved before droneTowerDistance is added.
        return cos(toRadians(abs(gimbalPitchInDegs))) * ad + droneTowerDistance;
    }

    /**
     * Size covered by one pixel at a given distance, from the ratio of sensor width to focal
     * length spread across the pixel columns; with the numbers above, 26.67 m gives back about
     * 0.01.
     */
    public static double computeImgResolutionMPPXForDistanceMeters(CameraProfile cameraProfile, double distanceMeters) {
        double imgPixelWidth = cameraProfile.getHorizontalResolution();
        double imgFocalLength = cameraProfile.getFocalLengthInMM();

        double imgSensorSize = cameraProfile.getHorizontalSensorSizeInMM();

        return (distanceMeters * imgSensorSize) / (imgFocalLength * imgPixelWidth);
    }

    /**
     * Level camera and no extra offset, so the result is just the pixel-size distance.
     */
    public static double computeNADIRShotDistance(CameraProfile cameraProfile, double poiHeight) {
        return computeTowerApproachDistance(cameraProfile, poiHeight, 0, 0);
    }

    /**
     * Footprint width at distance is 2 * tan(lensAngle / 2) * distance, and the step between shots
     * is the part not shared with the next shot. Example: distance 10 m, 90 degree lens and 80
     * percent overlap give 0.2 * 20 = 4 m. Any result below 1.21 m, including the 0 from 100
     * percent overlap, is raised to 1.21 m.
     */
    public static double computeOverlapMeters(double distance, double overlapPercent, double lensAngle) {
        double overlap = max((1 - overlapPercent / 100) * (tan(toRadians(lensAngle / 2.)) * distance * 2), 1.21);
        return overlap;
    }

    /**
     * Uses the lens vertical angle, giving the step along the vertical extent of the image
     * footprint.
     */
    public static double computeVerticalOverlapMeters(MissionCreationEnvironment mce, double distance, double overlapPerc) {
        return computeOverlapMeters(distance, overlapPerc, mce.getLensProfile().getVerticalAngleDegrees());
    }

    /**
     * Same step, computed with the lens horizontal angle.
     */
    public static double computeHorizontalOverlapMeters(MissionCreationEnvironment mce, double distance, double overlapPerc) {
        return computeOverlapMeters(distance, overlapPerc, mce.getLensProfile().getHorizontalAngleDegrees());
    }

    /**
     * Places camera positions along a polyline roughly verticalOverlapMeters apart, letting
     * spacing flow across corners instead of restarting at each vertex. Requires at least two path
     * points and one adjacent path entry per segment; the adjacent paths give the yaw for the last
     * segment and for corner points, and for every segment when yaw is null. Heights come from
     * snapHeightToGroundLevelFun at each point's geo position relative to poiPoint.
     */
    public static List<ParametricMissionFunction.DiscretizationPositionRecord> computeLineDroneRecords(
            double distanceToTargetMeters, boolean forceVerticalRecords, Yaw yaw, double verticalOverlapMeters,
            Point poiPoint, List<Point> path, GimbalOrientation gimbalOrientation,
            BiFunction<Point, Double, Double> snapHeightToGroundLevelFun, List<Point> adjacentPathsStart,
            List<Point> adjacentPathEnd, MissionCreationEnvironment mce) {
        List<ParametricMissionFunction.DiscretizationPositionRecord> droneRecords = new ArrayList<>();

        // Distance walked since the last placed point and the turn angle accumulated so far,
        // carried from one segment to the next.
        double leftoverDistMeters = 0.;
        double leftoverOverlapAngle = 0.;
        // Spacing used for segments too short for two points; updated from longer segments below.
        double minOverlapMeters = verticalOverlapMeters;

        Point liftoffPos = mce.getCartLiftoffPosition().to2Point();

        // True when the path end is nearer the liftoff than its start, flipped by
        // forceVerticalRecords; here it decides whether a corner point takes the next segment's
        // yaw.
        boolean reversePoints = forceVerticalRecords ^ liftoffPos.distanceFrom(path.get(0).to2Point()) > liftoffPos.distanceFrom(path.get(path.size() - 1).to2Point());

        for (int i = 0; i < path.size() - 1; i++) {
            Point lineStart = path.get(i).to2Point();
            Point lineEnd = path.get(i + 1).to2Point();

            double lineLength = lineEnd.distanceFrom(lineStart);

            double totalLineLength = lineLength + leftoverDistMeters;

            // Number of intervals rounded to nearest, at least one; currentLineOverlap spreads
            // them evenly. Example: a 10 m segment with 2 m leftover and 5 m spacing gives 12 / 5
            // = 2.4, rounded to 2, so the spacing becomes 6 m.
            int pointsCount = Math.max(1, (int) floor(totalLineLength / verticalOverlapMeters + 0.5));

            double currentLineOverlap = totalLineLength / pointsCount;

            Point prevLineCornerPoint = null;
            Tuple<List<ParametricMissionFunction.DiscretizationPositionRecord>, Point> posRecordsAndLeftoverTuple = null;

            if ( i > 0 ) {
                // Direction vector of the previous segment, used to measure the turn at this
                // segment's start; the first segment has none, so it starts exactly at its start
                // point.
                prevLineCornerPoint = lineStart.subtract(path.get(i-1)).to2Point();
            }

            // first compute last segment with special handling
            if (i == path.size() - 2) {
                // The last segment is handled separately so the route ends at the path end without
                // a point crowding the one before it.
                Point lastPoint = null;
                if (droneRecords.size() != 0) {
                    lastPoint = droneRecords.get(droneRecords.size() - 1).getDronePositionRecord().getPoint().to2Point();
                }

                // No points placed yet, so the general placement is used with no end adjustment.
                if (lastPoint == null) {
                    posRecordsAndLeftoverTuple = computeLinePointsAndLeftoverDistance(poiPoint, snapHeightToGroundLevelFun,
                            lineStart, lineEnd, reversePoints, distanceToTargetMeters,
                            gimbalOrientation, yaw, currentLineOverlap,
                            adjacentPathsStart.get(i), adjacentPathEnd.get(i), leftoverDistMeters, leftoverOverlapAngle, prevLineCornerPoint);
                } else {
                    // One ground snap taken at the segment end is used as the altitude of every
                    // point on this segment.
                    double lastPointSnapHeight = snapHeightToGroundLevelFun.apply(GeoUtils.INSTANCE.cartesianMetersToGeo(poiPoint, lineEnd), distanceToTargetMeters);
                    Yaw lineYaw = Yaw.fromCartPoints(adjacentPathsStart.get(i).asPoint2d(), adjacentPathEnd.get(i).asPoint2d());
                    double offset = currentLineOverlap;
                    // A single interval keeps at least 70 percent of the minimum spacing. Example:
                    // a 5 m minimum and a 3 m interval give an offset of 3.5 m.
                    if (pointsCount <= 1) {
                        offset = Math.max(minOverlapMeters * 0.7, currentLineOverlap);
                    }
                    // Subtracts the distance already walked on earlier segments; never negative.
                    offset = Math.max(offset - leftoverDistMeters, 0.);

                    posRecordsAndLeftoverTuple = new Tuple<>(new ArrayList<>(), lineEnd);

                    // One point only: it goes at or slightly beyond the segment end.
                    if (pointsCount <= 1 || offset >= lineLength) {
                        double updOverlap = Math.max(lineLength, offset * 0.6);
                        // If the previous point is closer to the end than 40 percent of the
                        // offset, it is dropped and the final point is put exactly at the end.
                        if (lastPoint.distanceFrom(lineEnd) < 0.4 * offset) {
                            droneRecords.remove(droneRecords.size()-1);
                            updOverlap = lineLength;
                        }
                        // Offset much longer than the segment: the point lies at the larger of
                        // segment length and 60 percent of the offset. Example: a 3 m segment with
                        // a 6 m offset puts it at 3.6 m, 0.6 m past the end; with a 5 m offset it
                        // stays at 3 m.
                        if (0.8 * offset > lineLength) {
                            // correct overlap in detail obtaining fixed offset for last point
                            Point normalizedVector = lineEnd.subtract(lineStart).normalize();
                            Point updLast = lineStart.add(normalizedVector.multiply(updOverlap)).to3Point(lastPointSnapHeight);
                            posRecordsAndLeftoverTuple.first.add(new ParametricMissionFunction.DiscretizationPositionRecord(new DronePositionRecord(updLast, lineYaw, gimbalOrientation), null));
                        } else {
                            posRecordsAndLeftoverTuple.first.add(new ParametricMissionFunction.DiscretizationPositionRecord(new DronePositionRecord(lineEnd.to3Point(lastPointSnapHeight), lineYaw, gimbalOrientation), null));
                        }
                    } else {
                        // Starts one offset in and spreads the points evenly up to the segment
                        // end.
                        Point normalizedVector = (lineEnd.subtract(lineStart)).normalize();

                        double overLocalOffset = 0;
                        Point lineStartOverlap = lineStart.add(normalizedVector.multiply(offset));
                        Point lineEndLocal = lineEnd;
                        double lineLengthLocal = lineEndLocal.distanceFrom(lineStartOverlap);
                        // pointsCount is at least 2 here, so the division is defined; the
                        // remaining length splits into pointsCount - 1 steps so the last point
                        // lands on lineEnd. Example: a 10 m segment, offset 5 and two points give
                        // a 5 m step, with points at 5 and 10.
                        double newLineOverlap = lineLengthLocal / (pointsCount - 1);
                        // The 0.1 m tolerance keeps rounding error from dropping the point at
                        // lineEnd.
                        while (overLocalOffset <= lineLengthLocal + 0.1) {
                            Point position = lineStartOverlap.add(normalizedVector.multiply(overLocalOffset));
                            // compute z axis
                            DronePositionRecord dPR = new DronePositionRecord(position.to3Point(lastPointSnapHeight), lineYaw,
                                    gimbalOrientation);
                            posRecordsAndLeftoverTuple.first.add(new ParametricMissionFunction.DiscretizationPositionRecord(dPR, null));
                            overLocalOffset += newLineOverlap;
                        }
                    }

                }
            } else {
                // Segment shorter than 1.5 spacings: the minimum spacing is used rather than the
                // stretched one-interval length.
                if (pointsCount < 2) {
                    posRecordsAndLeftoverTuple = computeLinePointsAndLeftoverDistance(poiPoint, snapHeightToGroundLevelFun,
                            lineStart, lineEnd, reversePoints, distanceToTargetMeters,
                            gimbalOrientation, yaw, minOverlapMeters,
                            adjacentPathsStart.get(i), adjacentPathEnd.get(i), leftoverDistMeters, leftoverOverlapAngle, prevLineCornerPoint);
                } else {
                    posRecordsAndLeftoverTuple = computeLinePointsAndLeftoverDistance(poiPoint, snapHeightToGroundLevelFun,
                            lineStart, lineEnd, reversePoints, distanceToTargetMeters,
                            gimbalOrientation, yaw, currentLineOverlap,
                            adjacentPathsStart.get(i), adjacentPathEnd.get(i), leftoverDistMeters, leftoverOverlapAngle, prevLineCornerPoint);

                    // When reversed and the last point lies within 0.5 m of the segment end, that
                    // point sits at the corner and is turned to face along the next segment's
                    // adjacent path.
                    if (posRecordsAndLeftoverTuple.first.size() >= 2 && reversePoints && posRecordsAndLeftoverTuple.second.getX() < 0.5) {
                        ParametricMissionFunction.DiscretizationPositionRecord dPR = posRecordsAndLeftoverTuple.first.remove(posRecordsAndLeftoverTuple.first.size()-1);
                        Yaw lineYaw = Yaw.fromCartPoints(adjacentPathsStart.get(i+1).asPoint2d(), adjacentPathEnd.get(i+1).asPoint2d());
                        posRecordsAndLeftoverTuple.first.add(dPR.replacePositionRecord(dPR.getDronePositionRecord().replaceYaw(lineYaw)));
                    }
                    // Segments with more than three intervals set the spacing used for later short
                    // segments and for the single-point end case.
                    if ( pointsCount > 3 )
                        minOverlapMeters = currentLineOverlap;
                }
            }

            // Leftover distance is packed in x and accumulated angle in y of the returned point.
            leftoverDistMeters = posRecordsAndLeftoverTuple.second.getX();
            leftoverOverlapAngle = posRecordsAndLeftoverTuple.second.getY();
            droneRecords.addAll(posRecordsAndLeftoverTuple.first);
        }

        return droneRecords;
    }

    /**
     * Moves the first two points of each line by the direction at the same index; directions needs
     * at least as many entries as lines, and points past the second are dropped.
     */
    public static List<List<Point>> computeParallelShiftedLines(List<List<Point>> toShiftLines, List<Point> directions) {
        int toShiftSize = toShiftLines.size();
        List<List<Point>> result = new ArrayList<>();

        for (int lineIdx = 0; lineIdx < toShiftSize; lineIdx++) {
            List<Point> line = toShiftLines.get(lineIdx);
            Point st = line.get(0);
            Point en = line.get(1);

            Point currFirstPoint = st.add(directions.get(lineIdx));
            Point currSecondPoint = en.add(directions.get(lineIdx));

            List<Point> currPointList = new ArrayList<>();
            currPointList.add(currFirstPoint);
            currPointList.add(currSecondPoint);

            result.add(currPointList);

        }

        return result;
    }

    /**
     * Keeps both endpoints and each interior point where the path turns, judged against its
     * original neighbours with a 0.01 tolerance. Lists of two or fewer points are returned as the
     * same instance.
     */
    public static List<Point> removePointsOnLineSegments(List<Point> toFilter) {
        // remove points belonging to line segments
        int size = toFilter.size();

        if (size <= 2)
            return toFilter;

        List<Point> filteredPoints = new ArrayList<>();

        filteredPoints.add(toFilter.get(0));

        for (int i = 0; i < size - 2; i++) {
            Point st = toFilter.get(i);
            Point mid = toFilter.get(i + 1);
            Point en = toFilter.get(i + 2);

            if (VectorUtils.INSTANCE.isClockwiseWithEpsilon(st, mid, en, 0.01) != 0) {
                filteredPoints.add(mid);
            }
        }

        // The last point is added after the loop because the loop only looks at middle points.
        filteredPoints.add(toFilter.get(toFilter.size() - 1));

        return filteredPoints;
    }

    /**
     * Unit vector from VectorUtils.LeftPerpendicular of each line's first segment; throws when a
     * line has fewer than two points.
     */
    public static List<Point> computeLeftShiftDirections(List<List<Point>> orderedLines) {
        List<Point> directions = new ArrayList<>();

        for (List<Point> line : orderedLines) {
            if (line.size() < 2)
                throw new RuntimeException("line has less than 2 points!");

            Point st = line.get(0);
            Point vectorDirection = line.get(1).subtract(st);
            Point newDirection = VectorUtils.INSTANCE.LeftPerpendicular(vectorDirection);
            newDirection = newDirection.normalize();

            directions.add(newDirection);
        }

        return directions;
    }

    /**
     * Splits n points into n - 1 two-point segments that share endpoints; throws for fewer than
     * two points.
     */
    public static List<List<Point>> computeLines(List<Point> cartesianPoints) {
        List<List<Point>> lines = new ArrayList<>();

        List<Point> currentLine = new ArrayList<>();
        int pointsSize = cartesianPoints.size();

        if (pointsSize < 2)
            throw new RuntimeException("cartesian point list have less than 2 points!");

        for (int i = 0; i < pointsSize - 1; i++) {
            Point currFirst = cartesianPoints.get(i);
            Point currSecond = cartesianPoints.get(i + 1);

            currentLine.add(currFirst);
            currentLine.add(currSecond);

            lines.add(currentLine);
            currentLine = new ArrayList<>();

        }

        return lines;
    }

    /**
     * One flag per interior vertex, n - 2 for n points, so index li matches the corner between
     * segments li and li + 1; fewer than three points give an empty list.
     */
    public static List<Boolean> checkInsideCorner(List<Point> cartesianPoints) {

        int pointsSize = cartesianPoints.size();

        List<Boolean> insideAngle = new ArrayList<>();

        if (pointsSize >= 3) {
            for (int i = 0; i < pointsSize - 2; i++) {
                Point lineOneStart = cartesianPoints.get(i);
                Point lineTwoStart = cartesianPoints.get(i + 1);
                Point lineTwoEnd = cartesianPoints.get(i + 2);

                // True only when VectorUtils reports -1 at 0.01 tolerance, so collinear vertices
                // count as not inside.
                insideAngle.add(VectorUtils.INSTANCE.isClockwiseWithEpsilon(lineOneStart, lineTwoStart, lineTwoEnd, 0.01) == -1);
            }
        }

        return insideAngle;
    }

    /**
     * Shifts each segment by its direction and joins neighbours into a chain of start/end pairs,
     * appending the matching unshifted camera points to the caller's camPoints. Requires at least
     * one line, with directions and insideCorner sized as computeLeftShiftDirections and
     * checkInsideCorner produce them.
     */
    public static List<List<Point>> computeShiftedLinesAndCams(List<List<Point>> chosenLines,
                                                                List<Point> directions,
                                                                CornerHandler cornerHandler,
                                                                List<Boolean> insideCorner,
                                                                List<Point> camPoints,
                                                                double horizontalDistanceFinal) {
        int linesSize = chosenLines.size();

        List<List<Point>> shiftedLines = computeParallelShiftedLines(chosenLines, directions);

        List<Point> pairPoints = new ArrayList<>();

        // The chain opens at the first shifted start, with the original start as its camera point.
        pairPoints.add(shiftedLines.get(0).get(0));

        camPoints.add(chosenLines.get(0).get(0));

        for (int li = 0; li < linesSize - 1; li++) {
            List<Point> currentLine = shiftedLines.get(li);
            List<Point> nextLine = shiftedLines.get(li + 1);

            Point currFirstPoint = currentLine.get(0);

            Point currSecondPoint = currentLine.get(1);
            Point nextSecondPoint = nextLine.get(1);

            // A real turn between shifted segments is passed to cornerHandler together with both
            // point lists.
            if (VectorUtils.INSTANCE.isClockwiseWithEpsilon(currFirstPoint, currSecondPoint, nextSecondPoint, 0.01) != 0) {
                cornerHandler.handle(
                        insideCorner.get(li),
                        directions.get(li),
                        directions.get(li + 1),
                        currentLine,
                        nextLine,
                        pairPoints,
                        camPoints,
                        horizontalDistanceFinal);
            } else {
                // Straight continuation: the shared point closes one pair and opens the next, and
                // the camera point advances to the next original segment's end.
                pairPoints.add(currSecondPoint);
                pairPoints.add(currSecondPoint);
                camPoints.add(chosenLines.get(li + 1).get(1));
            }
        }

        // Closes the final pair.
        pairPoints.add(shiftedLines.get(linesSize - 1).get(1));

        List<List<Point>> result = new ArrayList<>();

        int pairSize = pairPoints.size();

        // Pairs are read two at a time, so pairPoints must hold an even count; otherwise get(cnt +
        // 1) goes out of range.
        for (int cnt = 0; cnt < pairSize; cnt = cnt + 2) {
            Point ps1 = pairPoints.get(cnt);
            Point ps2 = pairPoints.get(cnt + 1);

            List<Point> resultList = new ArrayList<>();
            resultList.add(ps1);
            resultList.add(ps2);

            result.add(resultList);
        }

        return result;
    }

    /**
     * Drops interior points closer than 15 percent of minVerticalDist to the last kept point,
     * keeping the first and last. Example: minVerticalDist 10 gives a 1.5 m threshold. The path
     * must not be empty; a one-point path yields that point twice.
     */
    public static List<Point> postProcessing(List<Point> path, double minVerticalDist) {
        List<Point> result = new ArrayList<>();
        result.add(path.get(0));
        Point position = path.get(0);

        int numOfPoints = path.size();

        for (int i = 1; i < numOfPoints - 1; i++) {
            Point actualPosition = path.get(i);

            // Distance is measured from the last kept point, not the previous input point, so a
            // run of small steps still thins out.
            if (actualPosition.distanceFrom(position) > 0.15 * minVerticalDist) {
                result.add(actualPosition);
                position = actualPosition;
            }

        }
        // The end point is kept even when it is close to the last kept one.
        Point actualPosition = path.get(numOfPoints - 1);
        result.add(actualPosition);

        return result;
    }
    /**
     * Liftoff record at the liftoff position raised to distanceMeters, facing the first record
     * with a level gimbal.
     */
    public static ParametricMissionFunction.DiscretizationPositionRecord buildLiftoff(
            MissionCreationEnvironment mce,
            ParametricMissionFunction.DiscretizationPositionRecord firstRecord,
            double distanceMeters) {

        Point liftoffPos = mce.getCartLiftoffPosition().to3Point(distanceMeters);

        double safeDistance = 1.2;
        // Within 1.2 m of the first record the liftoff is raised by 2.2 m. Example: altitude 10
        // with the first record 0.5 m away becomes 12.2.
        if (liftoffPos.distanceFrom(firstRecord.getDronePositionRecord().getPoint()) < safeDistance) {
            liftoffPos = liftoffPos.to3Point(liftoffPos.getAltitude() + safeDistance + 1.0);
        }

        // Yaw uses the possibly raised position, but only its plane coordinates matter.
        Yaw yaw = Yaw.fromCartPoints(liftoffPos.asPoint2d(), firstRecord.getDronePositionRecord().getPoint().asPoint2d());

        return new ParametricMissionFunction.DiscretizationPositionRecord(
                new DronePositionRecord(liftoffPos, yaw, GimbalOrientation.HORIZONTAL), null);
    }

    /**
     * Mirror of buildLiftoff for the landing position and the last record.
     */
    public static ParametricMissionFunction.DiscretizationPositionRecord buildLanding(
            MissionCreationEnvironment mce,
            ParametricMissionFunction.DiscretizationPositionRecord lastRecord,
            double distanceMeters) {

        Point landingPos = mce.getCartLandingPosition().to3Point(distanceMeters);

        double safeDistance = 1.2;
        if (landingPos.distanceFrom(lastRecord.getDronePositionRecord().getPoint()) < safeDistance) {
            landingPos = landingPos.to3Point(landingPos.getAltitude() + safeDistance + 1.0);
        }

        // Yaw points from the last record toward the landing, along the direction of travel.
        Yaw yaw = Yaw.fromCartPoints( lastRecord.getDronePositionRecord().getPoint().asPoint2d(), landingPos.asPoint2d());

        return new ParametricMissionFunction.DiscretizationPositionRecord(
                new DronePositionRecord(landingPos, yaw, GimbalOrientation.HORIZONTAL), null);
    }

    /**
     * Places points along one segment every currentLineOverlap meters, continuing the spacing from
     * the previous segment. Returns the records and a point whose x is the distance from the last
     * placed point to the segment end and whose y is the turn angle still carried. Example: 10 m
     * segment, 4 m spacing, 1 m leftover: points at 3 m and 7 m, 11 m exceeds 10.1, so the
     * leftover is 3 and the next segment starts 1 m in.
     */
    public static Tuple<List<ParametricMissionFunction.DiscretizationPositionRecord>, Point> computeLinePointsAndLeftoverDistance(
            Point poiCenter,
            BiFunction<Point, Double, Double> snapHeightToGroundLevelFun,
            Point lineStart, Point lineEnd,
            boolean reverseOrder,
            double distanceToTargetMeters,
            GimbalOrientation gimbalOrientation,
            Yaw yaw,
            double currentLineOverlap,
            Point adjacentPathsStart, Point adjacentPathsEnd,
            double leftoverDistMeters,
            double leftoverOverlapAngle,
            Point prevLineCornerPoint) {
        List<ParametricMissionFunction.DiscretizationPositionRecord> result = new ArrayList<>();
        double lineLen = lineStart.distanceFrom(lineEnd);

        // Offset of the first point so that its gap from the last point on the previous segment
        // equals the spacing.
        double diff = Math.max(0., currentLineOverlap - leftoverDistMeters);

        // A given yaw wins; otherwise the segment faces along its adjacent path.
        Yaw useYaw = (yaw != null) ? yaw : Yaw.fromCartPoints(adjacentPathsStart.asPoint2d(), adjacentPathsEnd.asPoint2d());

        Point normalizedVector = lineEnd.subtract(lineStart).normalize();

        if ( prevLineCornerPoint == null ) {
            diff = 0.;
        } else {
            leftoverOverlapAngle += VectorUtils.INSTANCE.vectorAngleInRads(prevLineCornerPoint, lineEnd.subtract(lineStart));
            // Turn angles are summed; once the total reaches PI and the first point would fall
            // past the end, that point moves to the middle so a short segment after a half turn
            // still gets a shot.
            if ( leftoverOverlapAngle >= PI  && diff > lineLen + 0.1 ) {
                diff = lineLen / 2.;
            }
        }

        // No point fits: the whole segment length adds to the leftover and the angle is carried
        // on.
        if(diff > lineLen)
            return new Tuple<>(result, new Point(lineLen + leftoverDistMeters, leftoverOverlapAngle));

        double curridx = diff;
        int cnt = 0;

        while (true) {
            double o = cnt * (currentLineOverlap) + diff;
            // The 0.1 m tolerance lets a point land on the segment end despite rounding; once
            // points are placed, the returned angle resets to 0.
            if (o > lineLen + 0.1) {
                Point localLeftoverDist = new Point(lineLen - curridx, 0.);
                return new Tuple<>(result, localLeftoverDist);
            }
            Point position = lineStart.add(normalizedVector.multiply(o));
            // Ground height is looked up at this point's geo position relative to poiCenter and
            // used as its altitude.
            double snapHeight = snapHeightToGroundLevelFun.apply(GeoUtils.INSTANCE.cartesianMetersToGeo(poiCenter, position), distanceToTargetMeters);
            DronePositionRecord dPR = new DronePositionRecord(position.to3Point(snapHeight), useYaw, gimbalOrientation);

            result.add(new ParametricMissionFunction.DiscretizationPositionRecord(dPR, null));

            curridx = o;
            cnt++;
        }
    }

    /**
     * Orders records so the flight begins at the end nearer the liftoff, flipped by
     * forceVerticalRecords, then adds liftoff and landing records at distanceToTargetMeters.
     * droneRecords must not be empty; when no reversal happens, the caller's list itself receives
     * the new records.
     */
    public static List<ParametricMissionFunction.DiscretizationPositionRecord> addLiftOffAndLandingToRecords(
            MissionCreationEnvironment mce,
            double distanceToTargetMeters,
            boolean forceVerticalRecords,
            List<ParametricMissionFunction.DiscretizationPositionRecord> droneRecords
            ) {
        Point liftoffPos = mce.getCartLiftoffPosition().to2Point();

        boolean reversePoints = forceVerticalRecords ^ liftoffPos.distanceFrom(droneRecords.get(0).getDronePositionRecord().getPoint().to2Point()) > liftoffPos.distanceFrom(droneRecords.get(droneRecords.size() - 1).getDronePositionRecord().getPoint().to2Point());

        if ( reversePoints )
            droneRecords = ListUtils.Companion.reverseList(droneRecords);

        // After reversal each yaw is replaced by its inverse, with the rest of each record
        // unchanged.
        if ( reversePoints )
            droneRecords = StreamSupport.stream(droneRecords)
                    .map(el -> el.replacePositionRecord(el.getDronePositionRecord().replaceYaw(el.getDronePositionRecord().getYaw().inverse())))
                    .collect(Collectors.toCollection(() -> new ArrayList<>()));

        // Liftoff is built from the first record, and landing from the last one after the liftoff
        // insert.
        droneRecords.add(0, buildLiftoff(mce, droneRecords.get(0), distanceToTargetMeters));
        droneRecords.add(buildLanding(mce, droneRecords.get(droneRecords.size() - 1), distanceToTargetMeters));

        return droneRecords;
    }

    /**
     * Builds a return-to-home route: the outbound waypoints without the landing, then fresh copies
     * of waypoints flown in reverse, then the landing. The reversed part skips the first waypoint
     * and the last two, so the mission needs at least four waypoints or the final get fails.
     */
    static public Mission getRthAlongPathDroneMission(Mission curMission)
    {
        WaypointList wpL = new WaypointList();
        WaypointList wpsl = curMission.getWaypoints();

        Waypoint landing = wpsl.getLanding();
        List<Waypoint> wps = new ArrayList<>(wpsl.getList());

        // WaypointList.add returns the list that is reassigned each time.
        for( Waypoint wp: wps )
        {
            if (wp.getType() != Waypoint.Type.LANDING ) {
                wpL = wpL.add(wp);
            }
        }

        // subList is a view of the copy wps, so reversing it reorders wps and not the mission's
        // list; the loop above has already finished with wps.
        List<Waypoint> travelInReverse = wps.subList(1, wps.size() - 2);
        Collections.reverse(travelInReverse);
        // Each copy gets a new id and a single orientation facing the next waypoint on the way
        // back; position, speed, metadata, look-at point and panorama settings are copied.
        for( int j = 0; j < travelInReverse.size() - 1; j++ )
        {
            Waypoint wp = travelInReverse.get(j);
            Waypoint wp1 = travelInReverse.get(j + 1);
            Point3d pos = wp.getPosition();
            Point3d pos1 = wp1.getPosition();
            List droneOrientations = Collections.singletonList(new DroneOrientation(Yaw.fromGeoPoints(pos.getPoint2d(), pos1.getPoint2d()),
                    GimbalPitch.Companion.fromGeoPoints(pos, pos1)));
            wpL = wpL.add(new Waypoint(
                    IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
                    wp.getPosition(),
                    Waypoint.Type.REGULAR,
                    wp.getSpeed(),
                    droneOrientations,
                    wp.getMetaData(),
                    wp.getPointToLookAt(),
                    wp.getPanoramaParams()
                    ));
        }

        // The last copy faces the landing waypoint instead.
        Waypoint wp = travelInReverse.get(travelInReverse.size() - 1);
        Waypoint wp1 = landing;

        Point3d pos = wp.getPosition();
        Point3d pos1 = wp1.getPosition();

        List droneOrientations = Collections.singletonList(new DroneOrientation(Yaw.fromGeoPoints(pos.getPoint2d(), pos1.getPoint2d()),
                GimbalPitch.Companion.fromGeoPoints(pos, pos1)));

        wpL = wpL.add(new Waypoint(
                IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
                wp.getPosition(),
                Waypoint.Type.REGULAR,
                wp.getSpeed(),
                droneOrientations,
                wp.getMetaData(),
                wp.getPointToLookAt(),
                wp.getPanoramaParams()
        )).add(landing);

        return curMission.replaceWaypoints(wpL);
    }
}
