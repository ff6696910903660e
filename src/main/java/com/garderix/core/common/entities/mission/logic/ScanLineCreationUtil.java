/*
 * Builds the scan lines for one area group from a bounding-box grid of candidate points. Each row
 * is walked column by column, and each unbroken run of relevant, flyable points becomes a line. A
 * run that starts close enough to the end of the row's previous line is merged into that line
 * instead. While rows are produced, line ids are sorted into start lines (first and last row) and
 * interrupted lines (rows split into several lines), and each interrupted line is linked to the
 * other lines of its row. If sequential connection is enabled, lines then get extra leading points
 * from the gimbal pitch. Cancellation is checked through the global computation index before each
 * row and each column.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.AtomicDouble;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownScan;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.Lists;
import java8.util.function.BiFunction;
import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

public class ScanLineCreationUtil {
    /**
     * Gives a fresh id for each new line; merged lines keep the id they already have.
     */
    private final Supplier<Integer> scanLineIdGenerator;
    private final Supplier<Integer> controlPointIdGenerator;
    private final AreaGroup areaGroup;
    private final int groupIndex;
    /**
     * Polygons in this group that are not in areaGroup count as obstacles for the flyability
     * check.
     */
    private final AreaGroup areasForOA;
    private final MissionParamsTopDownScan missionParams;
    private final long globalComputationIndex;
    /**
     * Used only by isNeedCloseGap to measure the gap between a line's end and the next run.
     */
    BiFunction<Point, Point, Double> geoPointsDistanceInMeters = GeoUtils.INSTANCE::geoPointsDistanceInMeters;
    private final double relativeLiftoffElevation = 0;
    private final double relativeLandingElevation = 0;

    public ScanLineCreationUtil(int groupIndex, MissionParamsTopDownScan missionParams, AreaGroup areaGroup, AreaGroup areasForOA, Point2d center, Supplier<Integer> scanLineIdGenerator, Supplier<Integer> controlPointIdGenerator) {
        this.groupIndex = groupIndex;
        this.missionParams = missionParams;
        // Cached so the per-row and per-column cancellation checks need not go back to
        // missionParams.
        this.globalComputationIndex = missionParams.getGlobalComputationIndex();
        this.areaGroup = areaGroup;
        this.areasForOA = areasForOA;
        this.scanLineIdGenerator = scanLineIdGenerator;
        this.controlPointIdGenerator = controlPointIdGenerator;
    }

    /**
     * The three collections below are filled by a peek stage as each row's result passes through
     * the stream. This relies on the row stream being sequential. Collectors.toMap fails on a
     * repeated key, so every line id must be distinct.
     */
    public ScanLineGroup generateScanLinesForBoundingBox(BoundingBox boundingBox, AreaZNormalization frameAltitude) {
        int rows = boundingBox.getRows();
        Map<Integer, Set<Integer>> correspondenceMap = new HashMap<>();
        Set<Integer> interruptedLineIds = new HashSet<>();
        Set<Integer> startLineIds = new HashSet<>();

        Consumer<Tuple<Integer, List<ScanLine>>> addCorrespondenceRecord = tuple -> {
            int row = tuple.first;
            List<ScanLine> scanLines = tuple.second;

            // With a single row, row 0 is also the last row, so that row's lines are added once.
            if (row == 0 || row + 1 == rows) {
                StreamSupport.stream(scanLines).mapToInt(ScanLine::getId).forEach(startLineIds::add);
            }

            // only rows with several lines need correspondence
            if (scanLines.size() <= 1) return;

            StreamSupport.stream(scanLines).forEach(scanLine -> {
                interruptedLineIds.add(scanLine.getId());
                Set<Integer> lineSet = correspondenceMap.get(scanLine.getId());
                if (lineSet == null) {
                    lineSet = new HashSet<>();
                    correspondenceMap.put(scanLine.getId(), lineSet);
                }

                for (ScanLine sc : scanLines) {
                    if (sc.getId() != scanLine.getId()) {
                        lineSet.add(sc.getId());
                    }
                }
            });
        };

        // A holder lets the lambda below read a value that is set only under a condition. NaN
        // means no prepending.
        AtomicDouble sequentialScanPitch = new AtomicDouble(Double.NaN);
        if (missionParams.isSequentialScanLineConnection()) {
            List<GimbalOrientation> maybeGimbalPitch = missionParams.getGimbalOrientations();
            if (maybeGimbalPitch.size() > 0) {
                // Only the first orientation's pitch is used, and its sign is dropped.
                double pitch = Math.abs(maybeGimbalPitch.get(0).getPitch().getPitchDegrees());
                sequentialScanPitch.set(pitch);
            }
        }

        Map<Integer, ScanLine> idToScanLineMapping = IntStreams.range(0, rows)
                .mapToObj(row -> computerScanLinesForRow(row, boundingBox, areaGroup, frameAltitude))
                .peek(addCorrespondenceRecord)
                .flatMap(tuple -> StreamSupport.stream(tuple.second))
                .map(scanLine -> {
                    double sequentialPitch = sequentialScanPitch.get();
                    // A zero pitch is skipped as well, because the sin(pitch) divisor below would
                    // be 0.
                    if (Double.isNaN(sequentialPitch) || sequentialPitch == 0) {
                        return scanLine;
                    }

                    double altitudeDeltaFrom0 = scanLine.getPoint(0).getLocation().getAltitude();

                    // Calculate length
                    double rad = Math.toRadians(90.0 - sequentialPitch);
                    // sin(90° − pitch) equals cos(pitch), so the next formula gives altitude /
                    // tan(pitch), the horizontal reach of the tilted view.
                    double projectionLength = Math.sin(rad);

                    rad = Math.toRadians(sequentialPitch);
                    double inclineLength = altitudeDeltaFrom0 * projectionLength / Math.sin(rad);

                    // Example: altitude 50, pitch 45° and scan height 20 give an incline of 50, so
                    // ceil(2.5) = 3 points are prepended 20 m apart. A zero or negative altitude
                    // prepends nothing.
                    int pointsToPrepend = (int) Math.ceil(inclineLength / boundingBox.getScanHeight());
                    if (pointsToPrepend > 0) {
                        return scanLine.prependPoints(controlPointIdGenerator, pointsToPrepend, boundingBox.getScanHeight());
                    }

                    return scanLine;
                })
                .collect(Collectors.toMap(ScanLine::getId, scanLine -> scanLine));

        return new ScanLineGroupImpl(groupIndex, idToScanLineMapping, startLineIds, interruptedLineIds, correspondenceMap);
    }

    /**
     * Returns the row index together with its lines, in column order, so the caller can tell which
     * row produced them.
     */
    private Tuple<Integer, List<ScanLine>> computerScanLinesForRow(int row, BoundingBox boundingBox, AreaGroup areaGroup, AreaZNormalization frameAltitude) {
        List<ScanLine> scanLines = new ArrayList<>();

        int boundingBoxColumns = boundingBox.getColumns();

        GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);

        // Holds the current unbroken run of control points. It is flushed into a line whenever the
        // run breaks.
        List<ControlPoint> recentControlPointsInRow = new ArrayList<>(boundingBoxColumns);
        Runnable concludeScanLine = () -> {
            if (!recentControlPointsInRow.isEmpty()) {
                // Merging appends the run to the previous line and keeps that line's id and yaw,
                // so ids are consumed only for lines that are really new.
                if (scanLines.size() != 0 && isNeedCloseGap(scanLines.get(scanLines.size() - 1), recentControlPointsInRow.get(0))) {
                    ScanLine scanLine = uniteLines(scanLines.get(scanLines.size() - 1), recentControlPointsInRow);
                    scanLines.set(scanLines.size() - 1, scanLine);
                } else {
                    // The run is copied because the shared buffer is cleared right after.
                    ScanLine scanLine = createScanLine(Lists.copyOf(recentControlPointsInRow), boundingBox);
                    scanLines.add(scanLine);
                }
                recentControlPointsInRow.clear();
            }
        };

        for (int column = 0; column < boundingBoxColumns; column++) {
            GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);

            if (boundingBox.isPointForIndexRelevant(row, column) && isPointSafeToFly(areaGroup, boundingBox, row, column)) {
                ControlPoint controlPoint = createControlPoint(row, column, boundingBox, frameAltitude);
                // A null point is skipped without ending the run, so its neighbours on both sides
                // stay in one line.
                if (controlPoint == null) continue;
                recentControlPointsInRow.add(controlPoint);
            } else {
                // Any cell that is irrelevant or unsafe ends the current run.
                concludeScanLine.run();
            }
        }

        // Flushes the run that reaches the last column.
        concludeScanLine.run();

        // When interval taking is configured, lines longer than two points are reduced to their
        // first and last points. The id and yaw are kept.
        if (missionParams.getIntervalTakingParams() != null) {
            // create only the edge points
            Function<ScanLine, ScanLine> simplifyFn = (ScanLine scanLine) -> {
                if (scanLine.getSize() > 2) {
                    List<ControlPoint> points = Lists.of(scanLine.getPoint(0), scanLine.getPoint(scanLine.getSize() - 1));
                    return new ScanLineImpl(scanLine.getId(), points, scanLine.getYaw());
                } else {
                    return scanLine;
                }
            };
            for (int idx = 0; idx < scanLines.size(); idx++) {
                scanLines.set(idx, simplifyFn.apply(scanLines.get(idx)));
            }
        }

        return new Tuple<>(row, scanLines);
    }

    /**
     * The check uses the box's own scan altitude delta, without the frame-altitude adjustment that
     * createControlPoint applies.
     */
    private boolean isPointSafeToFly(AreaGroup areaGroup, BoundingBox boundingBox, int row, int column) {
        Point gpsPoint = boundingBox.getControlPointForIndex(row, column);
        Point3d geoPoint3 = null;
        if (gpsPoint != null) {
            geoPoint3 = setAltitude(boundingBox.getScanAltitudeDelta(), gpsPoint);
        }

        return geoPoint3 != null && !isPointInsideNoFlyZone(areaGroup, geoPoint3);
    }

    private boolean isPointInsideNoFlyZone(AreaGroup areaGroup, Point3d geoPoint3) {
        // Obstacles
        AreaGroup areasForOA = this.areasForOA;
        // A null obstacle group means no point is blocked. Polygons belonging to the scanned group
        // itself are never treated as obstacles.
        return areasForOA != null && StreamSupport.stream(areasForOA.getPolygons())
                .filter(polygon -> !areaGroup.getPolygons().contains(polygon))
                .anyMatch(polygon -> {
                    return polygon.isGeoPointContainedInNoFlyZone(geoPoint3, false);
                });
    }

    private ScanLine createScanLine(List<ControlPoint> controlPoints, BoundingBox boundingBox) {
        return new ScanLineImpl(scanLineIdGenerator.get(), controlPoints, boundingBox.getScanYaw());
    }

    /**
     * The desired camera yaw overrides the line yaw when it is set. The last constructor flag
     * records that override.
     */
    private ControlPoint createControlPoint(int row, int column, BoundingBox boundingBox, AreaZNormalization frameAltitude) {
        Yaw customCameraYaw = missionParams.getDesiredCameraYaw();
        Yaw scanLineYaw = boundingBox.getScanYaw();
        Yaw yaw = customCameraYaw != null ? customCameraYaw : scanLineYaw;

        double aglMetersDelta = boundingBox.getScanAltitudeDelta();

        // Example: box ASL 120 and frame ASL 100 add +20 m to the delta. If the box has no
        // normalization, the whole frame ASL is subtracted instead.
        if (frameAltitude != null) {
            if (boundingBox.getAreaZnormalization() != null) {
                aglMetersDelta += boundingBox.getAreaZnormalization().getAslMeters() - frameAltitude.getAslMeters();
            } else {
                aglMetersDelta -= frameAltitude.getAslMeters();
            }
        }

        Point gpsPoint = boundingBox.getControlPointForIndex(row, column);
        Point3d geoPoint = setAltitude(aglMetersDelta, gpsPoint);
        if (geoPoint != null) {
            return new ControlPointImpl(controlPointIdGenerator.get(), geoPoint, yaw, customCameraYaw != null);
        }

        return null;
    }

    /**
     * The absolute altitude is the general scan altitude plus the delta. Latitude and longitude
     * come from the grid point.
     */
    private Point3d setAltitude(double aglMetersDelta, Point gpsPoint) {
        double altitude = missionParams.getGeneralScanAltitude() + aglMetersDelta;
        return new Point3d(gpsPoint.getLatitude(), gpsPoint.getLongitude(), altitude);
    }

    /**
     * The existing line's points come first and the run follows, so the merged line keeps column
     * order.
     */
    private ScanLine uniteLines(ScanLine scanLines, List<ControlPoint> recentControlPointsInRow) {
        List<ControlPoint> mergedControlPoints = new ArrayList<>();

        scanLines.forEachPoint(mergedControlPoints::add);
        mergedControlPoints.addAll(recentControlPointsInRow);

        return new ScanLineImpl(scanLines.getId(), mergedControlPoints, scanLines.getYaw());
    }

    /**
     * This reads the line's last point, which exists because lines are built only from non-empty
     * runs. The comparison is strict, so a gap exactly equal to the closing distance keeps the
     * lines separate.
     */
    private boolean isNeedCloseGap(ScanLine scanLine, ControlPoint controlPoint) {
        ControlPoint lastScanPoint = scanLine.getPoint(scanLine.getSize() - 1);

        double distance = geoPointsDistanceInMeters.apply(UtilsKt.asPoint(lastScanPoint.getLocation()), UtilsKt.asPoint(controlPoint.getLocation()));
        return distance < missionParams.getDistanceForScanLineGapClosing();
    }
}
