/*
 * Turns an ordered outline that may touch itself into separate polygons. Points are first cleaned
 * of repeats and collinear middle points. augmentListByCyclePoints then inserts every vertex lying
 * strictly inside another edge into the index sequence after that edge's start, so a touching
 * vertex appears more than once. buildCycles cuts the sequence at each repeat of such a vertex.
 * splitUpIntoCycles then keeps taking the shortest cycle, emits it as a polygon unless it has two
 * points or its neighbours on either side of its start coincide, and removes it from every
 * remaining cycle list.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class PolygonSimplificationUtil {


    /**
     * Cleaning runs first so the cycle index lists refer to cleaned points; fewer than three
     * points left after cleaning give an empty list.
     */
    public static List<Polygon> buildPolygonsFromOrderedPointList(List<Point> orderedPoints) {
        return splitUpIntoCycles(cleanPointList(orderedPoints));
    }

    /**
     * For example, take P0 to P4 with P4 strictly inside edge P0 to P1. The index list becomes
     * 0,4,1,2,3,4 and the cycles at P4 are [4,0] and [4,1,2,3]. [4,0] is taken first, skipped for
     * having two points and removed, and then [4,1,2,3] becomes the single polygon P4, P1, P2, P3.
     */
    private static List<Polygon> splitUpIntoCycles(List<Point> points) {
        Pair<List<Integer>, Set<Integer>> augmentedList = augmentListByCyclePoints(points);
        if (augmentedList == null) {
            return Collections.emptyList();
        }
        List<Integer> indexList = augmentedList.getFirst();
        Set<Integer> cyclePointIndexes = augmentedList.getSecond();
        if (cyclePointIndexes.isEmpty()) {
            // With no touching vertices the whole outline is one polygon.
            return Lists.newArrayList(new Polygon(cleanPointList(points)));
        }
        Map<Integer, List<List<Integer>>> cyclePointCyclesMap =
                createCycleMap(points, indexList, cyclePointIndexes);
        List<Polygon> result = new ArrayList<>();
        while (!cyclePointCyclesMap.isEmpty()) {
            List<Integer> shortestCycle = selectShortestCycle(cyclePointCyclesMap);
            if (!shortestCycle.isEmpty()) {
                // A cycle whose points on either side of its start point are equal is not emitted,
                // though it is still removed below.
                if (shortestCycle.size() > 2 && !points.get(shortestCycle.get(1))
                                                       .equals(points.get(shortestCycle.get(shortestCycle.size() - 1)))) {
                    List<Point> pointsFromShortestCycle =
                            StreamSupport.stream(shortestCycle).map(points::get).collect(Collectors.toList());
                    result.add(new Polygon(cleanPointList(pointsFromShortestCycle)));
                }
                // Skipped cycles are removed too, which takes their indexes out of the lists of
                // every cycle point.
                cyclePointCyclesMap = removeCycle(shortestCycle, cyclePointCyclesMap);
            }
        }
        return result;
    }

    /**
     * Mutates and returns the given map. Every occurrence of the cycle is cut out of each list,
     * lists left empty are dropped, and keys left with no lists are removed. It iterates over a
     * copy of the key set because removing keys while iterating the live key set of a HashMap
     * throws ConcurrentModificationException.
     */
    private static Map<Integer, List<List<Integer>>> removeCycle(List<Integer> cycleToRemove,
                                                                 Map<Integer, List<List<Integer>>> cyclePointCyclesMap) {
        for (Integer mapKey : Sets.newHashSet(cyclePointCyclesMap.keySet())) {
            List<List<Integer>> newIntegerList = new ArrayList<>();
            for (List<Integer> currentIntegerList : cyclePointCyclesMap.get(mapKey)) {
                List<Integer> filteredIntegerList = removeCycleFromList(cycleToRemove, currentIntegerList);
                if (!filteredIntegerList.isEmpty()) {
                    newIntegerList.add(filteredIntegerList);
                }
            }
            if (newIntegerList.isEmpty()) {
                cyclePointCyclesMap.remove(mapKey);
            } else {
                cyclePointCyclesMap.put(mapKey, newIntegerList);
            }
        }
        return cyclePointCyclesMap;
    }

    /**
     * Removes every contiguous occurrence of the cycle, including one that wraps from the end of
     * the list to its start, by recursing on the shortened list until no match is found. For
     * example, removing [1,2] from [2,3,0,1] matches 1 at the end and 2 at the start, leaving
     * [3,0]. Returns the same list instance when nothing matches.
     */
    static List<Integer> removeCycleFromList(List<Integer> cycle, List<Integer> currentIntegerList) {
        int cycleSize = cycle.size();
        int listSize = currentIntegerList.size();
        if (listSize < cycleSize || cycleSize == 0) {
            return currentIntegerList;
        }
        for (int i = 0; i < currentIntegerList.size(); i++) {
            int foundIndex = i + cycleSize;
            if (foundIndex <= listSize) { // case handle separately, if cycle is fully contained in currentIntegerList
                if (isListContainedAtIndex(cycle, currentIntegerList, i)) {
                    List<Integer> filteredIntegerList = Lists.newArrayList(currentIntegerList.subList(0, i));
                    filteredIntegerList.addAll(currentIntegerList.subList(foundIndex, listSize));
                    return removeCycleFromList(cycle, filteredIntegerList);
                }
            } else {
                // case handle cycles which start at the end of the list and continue at its beginning
                int overhangSize = listSize - i;
                if (isListContainedAtIndex(cycle.subList(0, overhangSize), currentIntegerList, i) &&
                    isListContainedAtIndex(cycle.subList(overhangSize, cycleSize), currentIntegerList, 0)
                ) {
                    // Keeps only what lies between the cycle's wrapped tail at the start and its
                    // head at index i.
                    return removeCycleFromList(cycle,
                                               Lists.newArrayList(currentIntegerList.subList(cycleSize - overhangSize, i)));
                }
            }
        }
        return currentIntegerList;
    }

    /**
     * True when listToContain matches containingList element by element from searchIndex on. False
     * when it would run past the end or searchIndex lies outside the list; an empty listToContain
     * matches at any valid index.
     */
    static boolean isListContainedAtIndex(List<Integer> listToContain, List<Integer> containingList, int searchIndex) {
        int containingListSize = containingList.size();
        int listToContainSize = listToContain.size();
        if (listToContainSize <= containingListSize - searchIndex && searchIndex <= containingListSize - 1) {
            for (int j = 0; j < listToContainSize; j++) {
                if (!containingList.get(j + searchIndex).equals(listToContain.get(j))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Shortest cycle over all cycle points; ties follow the map's iteration order, and an empty
     * map gives an empty list.
     */
    private static List<Integer> selectShortestCycle(Map<Integer, List<List<Integer>>> cyclePointCyclesMap) {
        return StreamSupport.stream(cyclePointCyclesMap.values())
                            .flatMap(cycles -> StreamSupport.stream(cycles))
                            .min((v1, v2) -> Integer.compare(v1.size(), v2.size()))
                            .orElse(Collections.emptyList());
    }

    /**
     * One entry per cycle point index, holding the cycles that start at that point.
     */
    static Map<Integer, List<List<Integer>>> createCycleMap(List<Point> pointList,
                                                            List<Integer> indexList,
                                                            Set<Integer> cyclePointIndexes) {
        Map<Integer, List<List<Integer>>> cyclePointCyclesMap = new HashMap<>();
        for (Integer index : cyclePointIndexes) {
            List<List<Integer>> cycles = buildCycles(pointList, index, indexList);
            cyclePointCyclesMap.put(index, cycles);
        }
        return cyclePointCyclesMap;
    }

    /**
     * Occurrences are found by point equality, so an equal point stored at another index counts
     * too. Each cycle runs from one occurrence up to the next, and the first cycle in the result
     * wraps from the last occurrence through the end back to the first. For example, occurrences
     * at positions 1 and 5 of [0,4,1,2,3,4] give [4,0] and [4,1,2,3].
     */
    private static List<List<Integer>> buildCycles(List<Point> pointList, Integer currentIndex, List<Integer> indexList) {
        int indexListSize = indexList.size();
        List<Integer> cyclePointOccurrenceIndexes = IntStreams.range(0, indexListSize)
                                                              .filter(i -> pointList.get(indexList.get(i))
                                                                                    .equals(pointList.get(currentIndex)))
                                                              .mapToObj(x -> x).collect(Collectors.toList());
        if (cyclePointOccurrenceIndexes.isEmpty()) {
            return Collections.emptyList();
        }
        List<List<Integer>> result = new ArrayList<>();
        int lastOccurrenceIndex = cyclePointOccurrenceIndexes.size() - 1;
        List<Integer> lastCycle = Lists.newArrayList(indexList.subList(cyclePointOccurrenceIndexes.get(lastOccurrenceIndex),
                                                                   indexList.size()));
        lastCycle.addAll(indexList.subList(0, cyclePointOccurrenceIndexes.get(0)));
        result.add(lastCycle);
        for (int i = 0; i < lastOccurrenceIndex; i++) {
            int nextOccurrence = cyclePointOccurrenceIndexes.get(i);
            int nextNextOccurence = cyclePointOccurrenceIndexes.get(i + 1);
            result.add(Lists.newArrayList(indexList.subList(nextOccurrence, nextNextOccurence)));
        }
        return result;
    }

    /**
     * If a point lies partially on another section, than this point should appear in the list between first and
     * second point of the touched section. If a point exists on more than one section, than the order depends on
     * the distance from the first point.
     */
    static Pair<List<Integer>, Set<Integer>> augmentListByCyclePoints(List<Point> orderedPoints) {
        // Returns the augmented index list and the set of cycle point indexes, or null for fewer
        // than three points.
        int pointListSize = orderedPoints.size();
        if (pointListSize < 3) {
            return null;
        }
        List<Integer> indexList = IntStreams.range(0, pointListSize).mapToObj(x -> x).collect(Collectors.toList());
        Set<Integer> cyclePointIndexes = new HashSet<>();
        // offset counts the indexes inserted so far, so position i + 1 + offset is right after
        // original index i in the growing list. For example, with P4 inside edge P0 to P1, the
        // list 0,1,2,3,4 becomes 0,4,1,2,3,4.
        int offset = 0;
        for (int i = 0; i < pointListSize; i++) {
            int nextIndex = i + 1 >= pointListSize ? 0 : i + 1;
            Point p1 = orderedPoints.get(i);
            Point p2 = orderedPoints.get(nextIndex);
            List<Integer> potentialPoints = new ArrayList<>();
            for (int j = 0; j < pointListSize; j++) {
                if (j != i && j != (nextIndex)) {
                    Point potential = orderedPoints.get(j);
                    Section section = new Section(p1, p2);
                    if (VectorUtils.INSTANCE.isPointOnSection(section, potential)) {
                        // Any point on the edge, even one equal to an endpoint, marks its index as
                        // a cycle point; only points strictly between the endpoints are inserted.
                        cyclePointIndexes.add(j);
                        if (!potential.equals(p1) && !potential.equals(p2)) { // ignore cycles of size 2
                            potentialPoints.add(j);
                        }
                    }
                }
            }
            if (!potentialPoints.isEmpty()) {
                Collections.sort(potentialPoints, (s1, s2) -> {
                    double dis1 = orderedPoints.get(s1).distanceFrom(p1);
                    double dis2 = orderedPoints.get(s2).distanceFrom(p1);
                    return Double.compare(dis1, dis2);
                });
                indexList.addAll(i + 1 + offset, potentialPoints);
                offset += potentialPoints.size();
            }
        }
        return new Pair(indexList, cyclePointIndexes);
    }

    /**
     * Default tolerance passed on to isPointOnSection.
     */
    private static List<Point> cleanPointList(List<Point> points) {
        return cleanPointList(points, 1e-05);
    }

    /**
     * Repeats passes until one removes nothing or the list empties, because removing a point can
     * make its neighbours collinear. A result of two or fewer points becomes an empty list.
     */
    public static List<Point> cleanPointList(List<Point> points, double epsilon) {
        int oldSize;
        do {
            oldSize = points.size();
            points = removeMiddlePointFor3PointsOnSameLine(points, epsilon);
        } while (!points.isEmpty() && points.size() != oldSize);
        if (points.size() > 2) {
            return points;
        } else {
            return Collections.emptyList();
        }
    }

    private static List<Point> removeMiddlePointFor3PointsOnSameLine(List<Point> points,
                                                                     double epsilon) {
        List<Point> result = new ArrayList<>();
        int oldPointCount = points.size();
        for (int i = 0; i < oldPointCount; i++) {
            // cycle on edges
            Point p1 = points.get(i == 0 ? oldPointCount - 1 : i - 1);
            Point p2 = points.get(i);
            Point p3 = (points.get(i == oldPointCount - 1 ? 0 : i + 1));
            // Drops a point equal to its predecessor, or one lying within epsilon on the segment
            // between its neighbours unless it equals its successor. Every decision in a pass uses
            // the unmodified list.
            if (!p1.equals(p2) && (p2.equals(p3)
                                   || !VectorUtils.INSTANCE.isPointOnSection(new Section(p1, p3), p2, epsilon))) {
                result.add(p2);
            }
        }
        // Fewer than three points make no polygon; the empty list also ends the loop in
        // cleanPointList.
        if (result.size() < 3) {
            return Collections.emptyList();
        }
        return result;
    }
}
