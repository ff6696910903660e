/*
 * Chains scan lines into a single path of straight passes, tries each start or interrupted line as
 * the first one, and returns the path with the lowest loop-flight price. Lines are held as a map
 * from group id to an id-to-line map. With sequentialScanLineConnection, each group keeps its own
 * map and is finished before the next group is entered; otherwise all lines share one map under
 * key 0. buildControlPoints deep-copies that map for each candidate and then repeatedly calls
 * connectNextBestScanLine, which appends the line from the current group that is cheapest to
 * enter, forward or reversed, after the last point so far. Each line becomes one entry in the
 * control-point list passed to ScanPathImpl.build.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.drone.GenericCopter;
import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.core.common.entities.mission.MissionParams;
import com.garderix.core.common.entities.mission.ScanPath;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

public class TopDownScanPathCreationUtil {
    private final MissionParams missionParams;
    private Supplier<Integer> scanPathIdGenerator;
    /**
     * Chooses between per-group connection and one pooled set of lines, and decides which group
     * key streamStartScanLines and buildControlPoints use.
     */
    private final boolean sequentialScanLineConnection;
    private final long globalComputationIndex;

    public TopDownScanPathCreationUtil(MissionParams missionParams,
                                       Supplier<Integer> scanPathIdGenerator,
                                       boolean sequentialScanLineConnection) {
        this.missionParams = missionParams;
        this.scanPathIdGenerator = scanPathIdGenerator;
        this.sequentialScanLineConnection = sequentialScanLineConnection;
        this.globalComputationIndex = missionParams.getGlobalComputationIndex();
    }

    public ScanPath uniteScanLinesIntoPath(List<ScanLineGroup> scanLineGroups) {
        // The LinkedHashMap keeps groups in list order, which fixes the order in which start
        // candidates are streamed.
        Map<Integer, Map<Integer, ScanLine>> groupedScanLinesMap = new LinkedHashMap<>();

        if (sequentialScanLineConnection) {
            StreamSupport.stream(scanLineGroups).forEach(group -> {
                // In sequential mode, ids only need to be unique within a group, since toMap
                // throws only on a duplicate key inside one map.
                Map<Integer, ScanLine> scanLineMap = StreamSupport.stream(group.getScanLines())
                        .collect(Collectors.toMap(ScanLine::getId, m -> m));

                groupedScanLinesMap.put(group.getGroupId(), scanLineMap);
            });
        }
        else {
            // In pooled mode, every group's lines go into one map, so ids must be unique across
            // all groups.
            Map<Integer, ScanLine> scanLineMap = StreamSupport.stream(scanLineGroups)
                    .flatMap(p -> StreamSupport.stream(p.getScanLines()))
                    .collect(Collectors.toMap(ScanLine::getId, m -> m));

            groupedScanLinesMap.put(0, scanLineMap);
        }

        // One id is shared by all candidates, and null comes back when no start or interrupted id
        // resolves to a line.
        int scanPathId = scanPathIdGenerator.get();
        // In pooled mode the tuple's group key is already 0, so the conditional below passes 0
        // either way.
        return streamStartScanLines(scanLineGroups, groupedScanLinesMap)
                .map(startingScanLineTuple -> buildControlPoints(scanPathId,
                        sequentialScanLineConnection ? startingScanLineTuple.first : 0,
                        startingScanLineTuple.second,
                        groupedScanLinesMap))
            .min(this::scanPathComparator)
            .orElse(null);
    }

    /**
     * The path with the lowest generic-copter loop-flight price wins in min().
     */
    private int scanPathComparator(ScanPathImpl scanPath1, ScanPathImpl scanPath2) {
        return Double.compare(
                GenericCopter.genericCopterFlightPriceForScanPathLoopFlight(scanPath1),
                GenericCopter.genericCopterFlightPriceForScanPathLoopFlight(scanPath2)
        );
    }

    private Stream<Tuple<Integer, ScanLine>> streamStartScanLines(
            List<ScanLineGroup> scanLineGroups,
            Map<Integer, Map<Integer, ScanLine>> groupedScanLinesMap) {
        Map<Integer, Set<Integer>> idSetPerGroup = new LinkedHashMap<>();
        StreamSupport.stream(scanLineGroups)
                .forEach(group -> {
                    // Pooled mode gathers all start ids under key 0 to match the single map built
                    // in uniteScanLinesIntoPath.
                    Integer groupId = sequentialScanLineConnection ? group.getGroupId() : 0;
                    Set<Integer> idSet = idSetPerGroup.get(groupId);
                    if (idSet == null) {
                        idSet = new HashSet<>();
                        idSetPerGroup.put(groupId, idSet);
                    }
                    idSet.addAll(group.getStartLineIds());
                    idSet.addAll(group.getInterruptedLineIds());
                });
        // The HashSet drops ids listed as both start and interrupted. Ids not found in their group
        // are filtered out.
        return StreamSupport.stream(idSetPerGroup.entrySet()).flatMap(entry ->
                StreamSupport.stream(entry.getValue()).<Tuple<Integer, ScanLine>>map(id -> {
            // Each id is resolved only within the group that lists it.
            Map<Integer, ScanLine> groupedScanLines = groupedScanLinesMap.get(entry.getKey());
            ScanLine sl = groupedScanLines != null ? groupedScanLines.get(id) : null;

            if (sl != null) {
                return new Tuple<>(entry.getKey(), sl);
            }
            else {
                return null;
            }
        }))
        .filter(Objects::nonNull);
    }

    private ScanPathImpl buildControlPoints(int scanPathId, int startGroupId,
                                            ScanLine startingScanLine,
                                            Map<Integer, Map<Integer, ScanLine>> groupedScanLinesMap) {
        // The inner maps are copied too, because the loops below remove entries from them and
        // every start candidate needs the full set.
        Map<Integer, Map<Integer, ScanLine>> remainingScanLinesPerGroupMap = new HashMap<>();
        for (Integer key : groupedScanLinesMap.keySet()) {
            remainingScanLinesPerGroupMap.put(key, new HashMap<>(groupedScanLinesMap.get(key)));
        }

        // connect first (starting) scanline
        ArrayList<List<ControlPoint>> controlPointsList = new ArrayList<>(remainingScanLinesPerGroupMap.size());
        connectScanLine(startingScanLine, controlPointsList);

        // The start line is taken out of its own group; in pooled mode startGroupId is 0, the only
        // key.
        remainingScanLinesPerGroupMap.get(startGroupId).remove(startingScanLine.getId());

        // connect remaining lines
        Integer currentGroupId = startGroupId;
        while (true) {
            if (currentGroupId == null) {
                // After the start group, the next group is the first key of this HashMap, so later
                // groups follow HashMap iteration order rather than the input order.
                currentGroupId = remainingScanLinesPerGroupMap.keySet().iterator().next();
            }
            Map<Integer, ScanLine> currentGroup = remainingScanLinesPerGroupMap.get(currentGroupId);
            // The whole group is drained before leaving it, so the first line of the next group is
            // chosen by cost from the last point of this group.
            while (!currentGroup.isEmpty()) {
                int idOfConnectedLine = connectNextBestScanLine(currentGroup, controlPointsList);
                currentGroup.remove(idOfConnectedLine);
            }

            // Removing the finished group and clearing the id forces the next pass to pick a new
            // group; a start group emptied by the start line alone is removed without any greedy
            // step.
            remainingScanLinesPerGroupMap.remove(currentGroupId);
            currentGroupId = null;

            if (remainingScanLinesPerGroupMap.isEmpty()) {
                break;
            }
        }

        return ScanPathImpl.build(scanPathId, controlPointsList);
    }

    private int connectNextBestScanLine(Map<Integer, ScanLine> remainingScanLines,
                                        ArrayList<List<ControlPoint>> controlPointsList) {
        // The greedy step always continues from the last point of the most recent entry.
        List<ControlPoint> lastControlPoints = controlPointsList.get(controlPointsList.size() - 1);
        ControlPoint autoPathLastPoint = lastControlPoints.get(lastControlPoints.size() - 1);

        Tuple<Integer, Tuple<Double, Boolean>> bestApproachCandidate = null;
        for (ScanLine candidate : remainingScanLines.values()) {
            Tuple<Double, Boolean> candidateApproach = evaluateScanLineAsNextCandidate(autoPathLastPoint, candidate);
            // Strict > keeps the earliest candidate on a tie, following HashMap iteration order.
            if (bestApproachCandidate == null || bestApproachCandidate.second.first > candidateApproach.first) {
                bestApproachCandidate = new Tuple<>(candidate.getId(), candidateApproach);
            }
        }
        // This is reached only for an empty group, and buildControlPoints calls this method only
        // while the group has lines.
        if (bestApproachCandidate == null) {
            throw new RuntimeException("Best is null");
        }

        int id = bestApproachCandidate.first;
        ScanLine bestScanLine = remainingScanLines.get(id);
        // The reversed line is appended when entering it from its other end was cheaper.
        connectScanLine(bestApproachCandidate.second.second ? bestScanLine.inverse() : bestScanLine,
                controlPointsList);
        return id;
    }

    private void connectScanLine(ScanLine scanLine, ArrayList<List<ControlPoint>> controlPointsList) {
        // Points are copied as they are, giving one entry per line; unlike the orbit variant, a
        // line with no points still adds an empty entry.
        ArrayList<ControlPoint> pathControlPoints = new ArrayList<>(scanLine.getSize());
        scanLine.forEachPoint(pathControlPoints::add);
        controlPointsList.add(pathControlPoints);
    }

    private Tuple<Double, Boolean> evaluateScanLineAsNextCandidate(ControlPoint autoPathLastPoint, ScanLine candidate) {
        // The cost is the copter flight price from the last point and its yaw to either end of the
        // candidate: point 0 as stored, or point 0 of its inverse.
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

        // When the prices are equal, the stored direction is kept.
        if (scoreNonInverted <= scoreInverted) {
            return new Tuple<>(scoreNonInverted, false);
        } else {
            return new Tuple<>(scoreInverted, true);
        }
    }
}
