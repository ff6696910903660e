/*
 * Orders electric poles into a greedy nearest-neighbour route that starts at the pole closest to
 * the takeoff point, and builds waypoint metadata from key-value tuples. orderPoles repeatedly
 * searches a shrinking working copy of the poles, so each input pole appears once in the result,
 * and an empty input gives an empty list.
 */
package com.garderix.core.planner.parametric.utils;

import com.garderix.core.common.entities.area.AreaElectricPole;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.ListUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.WaypointMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java8.util.function.Function;

public class ElectricTowerUtils {

    public static List<AreaElectricPole> orderPoles(List<AreaElectricPole> poles, Point takeoffPoint) {
        List<AreaElectricPole> ordered = new ArrayList<>();

        List<AreaElectricPole> unorderedListOfTowers = new ArrayList<>(poles);

        // Squared distance ranks poles the same as true distance; on ties the lower index wins
        // because only a strictly smaller distance replaces it, and -1 comes back only when no
        // poles remain.
        Function<Point, Integer> findClosestTower = point -> {
            int indexOfClosest = -1;
            double distanceToClosest = 0.0;
            for (int i = 0; i < unorderedListOfTowers.size(); ++i) {
                AreaElectricPole electricPole = unorderedListOfTowers.get(i);
                double distance = GeoUtils.INSTANCE.geo2DPointsDistanceSquareInMeters(electricPole.getGeoCenterInAbsoluteASL(), point);
                if (indexOfClosest == -1 || distance < distanceToClosest) {
                    indexOfClosest = i;
                    distanceToClosest = distance;
                }
            }
            return indexOfClosest;
        };

        int closestTowerIndex = findClosestTower.apply(takeoffPoint);

        // No tower found, so checking closestTowerIndex >= 0
        if (closestTowerIndex < 0) return ordered;

        // Order the electric poles starting from closest one to take off point
        AreaElectricPole closestElectricPole = unorderedListOfTowers.remove(closestTowerIndex);
        ordered.add(closestElectricPole);
        Point lastPoint = closestElectricPole.getGeoCenterInAbsoluteASL();
        // Each search starts from the pole just taken; for example with B nearest the takeoff
        // point and C nearest B, poles A, B, C come out as B, C, A.
        while (unorderedListOfTowers.size() > 0) {
            closestTowerIndex = findClosestTower.apply(lastPoint);
            closestElectricPole = unorderedListOfTowers.remove(closestTowerIndex);
            ordered.add(closestElectricPole);
            lastPoint = closestElectricPole.getGeoCenterInAbsoluteASL();
        }

        return ordered;
    }

    private static WaypointMetaData buildMetadata(List<Tuple<String, String>> metadataList) {
        HashMap<String, String> metadataMap = new HashMap<>();
        for (Tuple<String, String> tuple : metadataList) {
            // A repeated key keeps the value of its last tuple.
            metadataMap.put(tuple.first, tuple.second);
        }
        return new WaypointMetaData(metadataMap);
    }

    /**
     * Converts the tuples to a list and delegates to the list form.
     */
    @SafeVarargs
    public static WaypointMetaData buildMetadata(Tuple<String, String>... metadataList) {
        return buildMetadata(ListUtils.Companion.newArrayList(metadataList));
    }
}
