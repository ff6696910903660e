/*
 * Turns groups of scan lines into one orbit-style scan path, where every point of every scan line
 * becomes a ring of control points at a fixed radius. For each candidate start line,
 * buildControlPoints copies the id-to-line map and lays out the start line's rings. It then
 * greedily appends the remaining lines, each time taking the line, forward or reversed, whose
 * first point is cheapest to reach from the last emitted point. Every candidate path gets the same
 * id, and the one with the lowest loop-flight price is returned. The cancellation check between
 * greedy steps lets a long search be aborted through the shared computation index.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.drone.GenericCopter;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.core.common.entities.mission.ScanPath;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownOrbitsScan;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

public class TopDownOrbitsScanPathCreationUtil {
    /**
     * Read once from the mission params and passed to the cancellation check on each greedy step
     * of buildControlPoints.
     */
    private final long globalComputationIndex;
    private final MissionParamsTopDownOrbitsScan missionParams;
    /**
     * Called once per generated ring point, so ids are used up for every candidate start line,
     * including the paths that are thrown away.
     */
    private final Supplier<Integer> controlPointIdGenerator;
    private final Supplier<Integer> scanPathIdGenerator;

    public TopDownOrbitsScanPathCreationUtil(MissionParamsTopDownOrbitsScan missionParams,
                                             Supplier<Integer> controlPointIdGenerator,
                                             Supplier<Integer> scanPathIdGenerator) {
        this.globalComputationIndex = missionParams.getGlobalComputationIndex();
        this.missionParams = missionParams;
        this.controlPointIdGenerator = controlPointIdGenerator;
        this.scanPathIdGenerator = scanPathIdGenerator;
    }

    public ScanPath generateCirclesAndUniteIntoScanPath(List<ScanLineGroup> scanLineGroups) {
        // Ids must be unique across all groups, because Collectors.toMap throws on a duplicate
        // key. All candidates read this map, and each one works on its own copy.
        Map<Integer, ScanLine> scanLineMap = StreamSupport.stream(scanLineGroups)
                .flatMap(p -> StreamSupport.stream(p.getScanLines()))
                .collect(Collectors.toMap(ScanLine::getId, m -> m));

        // One id is drawn and reused for every candidate path, since only the cheapest one is
        // kept.
        int scanPathId = scanPathIdGenerator.get();
        // With no start or interrupted ids the stream is empty and null is returned.
        return streamStartScanLines(scanLineGroups, scanLineMap)
                .map(startingScanLineTuple -> buildControlPoints(scanPathId, startingScanLineTuple, scanLineMap))
                .min(this::scanPathComparator)
                .orElse(null);
    }

    private List<ControlPoint> generateCirclePoints(Yaw yaw, Point3d segmentPoint3d) {
        Point segmentPoint = UtilsKt.asPoint(segmentPoint3d.getPoint2d());
        double segmentAltitude = segmentPoint3d.getAltitude();
        // The step angle and the radius go through minMaxBounds with limits of 5..36 degrees and
        // 10..150 meters before use.
        double orbitDiscretizationAngle = NumberUtils.INSTANCE.minMaxBounds(missionParams.getOrbitDiscretizationAngle(), 5, 36);
        // 360 / angle is double division rounded to a step count, and the range below runs up to
        // count inclusive, so one extra point is made. For example, 10 degrees gives 36 steps and
        // 37 points, the last at 360 degrees repeating the first; 7 degrees gives round(51.43) =
        // 51 steps and 52 points ending at 357 degrees.
        int circlePointsCount = (int) Math.round(360 / orbitDiscretizationAngle);
        double orbitRadius = NumberUtils.INSTANCE.minMaxBounds(missionParams.getOrbitRadius(), 10, 150);

        // The ring starts perpendicular to the scan line's heading, at -90 or +90 degrees
        // depending on isReverseOrbitConnectionSide, and each point then advances by index * step
        // from that bearing.
        Yaw baseYaw = yaw.rotate(missionParams.isReverseOrbitConnectionSide() ? -90 : 90);
        // Each ring point keeps the segment's altitude and gets a yaw computed from the ring point
        // toward the segment point at the ring's centre.
        List<ControlPoint> generatedControlPoints = IntStreams.range(0, circlePointsCount + 1)
                .mapToObj(index -> {
                    Yaw computedYaw = baseYaw.rotate(new Yaw(orbitDiscretizationAngle * index).getClockwiseFromNorthDegrees());
                            // The point is placed orbitRadius meters from the centre along the
                            // computed bearing.
                            return GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(segmentPoint,
                                    computedYaw, orbitRadius);
                })
                .map(p -> new ControlPointImpl(
                        controlPointIdGenerator.get(),
                        p.to3Point(segmentAltitude).asPoint3d(),
                        Yaw.fromGeoPoints(p.asPoint2d(), segmentPoint.asPoint2d()), true)
                )
                .collect(Collectors.toList());
        return new ArrayList<>(generatedControlPoints);
    }

    /**
     * Orders candidate paths by the generic copter's loop-flight price, so min() in
     * generateCirclesAndUniteIntoScanPath keeps the cheapest one.
     */
    private int scanPathComparator(ScanPathImpl scanPath1, ScanPathImpl scanPath2) {
        return Double.compare(
                GenericCopter.genericCopterFlightPriceForScanPathLoopFlight(scanPath1),
                GenericCopter.genericCopterFlightPriceForScanPathLoopFlight(scanPath2)
        );
    }

    private Stream<ScanLine> streamStartScanLines(List<ScanLineGroup> scanLineGroups, Map<Integer, ScanLine> scanLineMap) {
        // Start candidates are the union of every group's start and interrupted ids, and the set
        // removes duplicates, so a line listed twice or in two groups is tried once.
        Set<Integer> idSet = new HashSet<>(scanLineMap.size());
        StreamSupport.stream(scanLineGroups)
                .forEach(group -> {
                    idSet.addAll(group.getStartLineIds());
                    idSet.addAll(group.getInterruptedLineIds());
                });
        return StreamSupport.stream(idSet).map(scanLineMap::get);
    }

    private ScanPathImpl buildControlPoints(int scanPathId, ScanLine startingScanLine, Map<Integer, ScanLine> scanLineMap) {
        // Copied so that removing connected lines does not change the shared map used by the other
        // start candidates.
        Map<Integer, ScanLine> remainingScanLinesMap = new HashMap<>(scanLineMap);

        // connect first (starting) scanline
        ArrayList<List<ControlPoint>> controlPointsList = new ArrayList<>(remainingScanLinesMap.size());
        connectScanLine(startingScanLine, controlPointsList);

        // Removing the start line here keeps the greedy loop from choosing it again.
        remainingScanLinesMap.remove(startingScanLine.getId());

        // connect remaining lines
        while (!remainingScanLinesMap.isEmpty()) {
            // Checked before every greedy step; each step scans all remaining lines, so the number
            // of evaluations grows with the square of the line count.
            GlobalComputationThreadIndex.__CHECK_CANCELLED(globalComputationIndex);
            int idOfConnectedLine = connectNextBestScanLine(remainingScanLinesMap, controlPointsList);
            remainingScanLinesMap.remove(idOfConnectedLine);
        }

        return ScanPathImpl.build(scanPathId, controlPointsList);
    }

    private void connectScanLine(ScanLine scanLine, ArrayList<List<ControlPoint>> controlPointsList) {
        List<ControlPoint> pathControlPoints = new ArrayList<>();
        int numPoints = scanLine.getSize();
        // Every point of the line contributes a whole ring, so a line of n points yields n *
        // (count + 1) control points in one entry.
        for (int i = 0; i < numPoints; i++) {
            ControlPoint point = scanLine.getPoint(i);
            List<ControlPoint> circlePoints = generateCirclePoints(scanLine.getYaw(), point.getLocation());
            pathControlPoints.addAll(circlePoints);
        }
        // A line with no points adds no entry, so the last entry read by connectNextBestScanLine
        // always comes from the most recently connected line that had points.
        if (pathControlPoints.size() > 0) controlPointsList.add(pathControlPoints);
    }

    private int connectNextBestScanLine(Map<Integer, ScanLine> remainingScanLines,
                                        ArrayList<List<ControlPoint>> controlPointsList) {
        // The greedy step continues from the last ring point of the most recently connected line.
        List<ControlPoint> lastControlPoints = controlPointsList.get(controlPointsList.size() - 1);
        ControlPoint autoPathLastPoint = lastControlPoints.get(lastControlPoints.size() - 1);

        Tuple<Integer, Tuple<Double, Boolean>> bestApproachCandidate = null;
        for (ScanLine candidate : remainingScanLines.values()) {
            Tuple<Double, Boolean> candidateApproach = evaluateScanLineAsNextCandidate(autoPathLastPoint, candidate);
            // The strict comparison keeps the first candidate seen on a tie, which follows HashMap
            // iteration order.
            if (bestApproachCandidate == null || bestApproachCandidate.second.first > candidateApproach.first) {
                bestApproachCandidate = new Tuple<>(candidate.getId(), candidateApproach);
            }
        }
        // This is reached only with an empty map, and buildControlPoints calls this method only
        // while lines remain.
        if (bestApproachCandidate == null) {
            throw new RuntimeException("Best is null");
        }

        int id = bestApproachCandidate.first;
        ScanLine bestScanLine = remainingScanLines.get(id);
        // The flag from evaluateScanLineAsNextCandidate means the reversed line was cheaper to
        // enter.
        connectScanLine(bestApproachCandidate.second.second ? bestScanLine.inverse() : bestScanLine,
                controlPointsList);
        return id;
    }

    private Tuple<Double, Boolean> evaluateScanLineAsNextCandidate(ControlPoint autoPathLastPoint, ScanLine candidate) {
        // Costs are measured to the scan line's own end points, not to the rings that will be
        // generated around them: point 0 of the line as stored, or point 0 of inverse() for the
        // reversed direction.
        ControlPoint connectionWith1 = candidate.getPoint(0);
        ControlPoint connectionWith2 = candidate.inverse().getPoint(0);

        double scoreNonInverted = GenericCopter.genericCopterFlightPricePointToPoint(
                UtilsKt.asPoint(autoPathLastPoint.getLocation()),
                autoPathLastPoint.getYaw(),
                UtilsKt.asPoint(connectionWith1.getLocation()),
                connectionWith1.getYaw());
        double scoreInverted = GenericCopter.genericCopterFlightPricePointToPoint(
                UtilsKt.asPoint(autoPathLastPoint.getLocation()),
                autoPathLastPoint.getYaw(),
                UtilsKt.asPoint(connectionWith2.getLocation()),
                connectionWith2.getYaw());

        // On a tie, the non-inverted direction is chosen.
        if (scoreNonInverted <= scoreInverted) {
            return new Tuple<>(scoreNonInverted, false);
        } else {
            return new Tuple<>(scoreInverted, true);
        }
    }
}
