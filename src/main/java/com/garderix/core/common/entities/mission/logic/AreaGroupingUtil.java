/*
 * Decides which area polygons of a top-down scan mission may be merged into one group, and passes
 * that decision to AreaPolygonGroupingUtil, which runs the pairwise comparison and the
 * connected-component search. Two areas are united only when their end heights compare equal,
 * their polygons lie closer than the grouping distance margin, the scan-direction rule allows it
 * and their Z normalization presence matches.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.area.AreasGrouping;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownScan;

import java.util.HashSet;
import java.util.Set;

import java8.util.Sets;
import java8.util.stream.StreamSupport;

/**
 * Given a set of areas, it is beneficial to group them for easier manipulation.
 *
 * This class overrides merging logic of general AreaPolygonGroupingUtil; it splits areas into groups,
 * based on distance margin and coincidence of altitudes
 */
public class AreaGroupingUtil implements AreaPolygonGroupingUtil.UniteFunction {

    private final MissionParamsTopDownScan missionParams;
    private final AreaGroup areas;

    public AreaGroupingUtil(MissionParamsTopDownScan missionParams, AreaGroup areas) {
        this.missionParams = missionParams;
        this.areas = areas;
    }

    public AreasGrouping buildAreaGrouping() {
        return new AreaPolygonGroupingUtil(areas, this).buildAreaGrouping();
    }

    private static boolean areaGroupingFunction(
        MissionParamsTopDownScan missionParams,
        AreaPolygon a,
        AreaPolygon b,
        double distanceMargin
    ) {
        // When per-area scan directions are in use, two areas that each carry their own scan yaw
        // are kept apart whatever their distance.
        if (missionParams.useAreaScanDirections() && a.getScanYaw() != null && b.getScanYaw() != null) {
            return false;
        }
        return AreaPolygonGroupingUtil.geoPolygonToPolygonDistance(a.getPolygon(), b.getPolygon()) < distanceMargin;
    }

    @Override
    public boolean canUnite(
        AreaPolygon areaA,
        Set<AreaPolygon> aNeighbours,
        AreaPolygon areaB,
        Set<AreaPolygon> bNeighbours
    ) {
        if (areaA.getEndHeightMeters() != areaB.getEndHeightMeters()) return false;
        if (!areaGroupingFunction(missionParams, areaA, areaB, missionParams.getAreaGroupingDistanceMargin()))  return false;

        if (missionParams.useAreaScanDirections()) {
            // The neighbour sets passed in by AreaPolygonGroupingUtil already contain their own
            // area, so this union covers both areas and every area already linked to either; for
            // example if a has a yaw, b has none but b's neighbour c has one, the count is 2 and
            // the union is refused.
            Set<AreaPolygon> nonCoincidingSet = new HashSet<>(Sets.of(areaA, areaB));
            nonCoincidingSet.addAll(aNeighbours);
            nonCoincidingSet.addAll(bNeighbours);

            long setSize = StreamSupport.stream(nonCoincidingSet).filter(a -> a.getScanYaw() != null).count();

            if (setSize >= 2) {
                return false;
            }
        }

        return zNormalsAreTheSame(areaA, areaB);
    }

    private boolean zNormalsAreTheSame(AreaPolygon areaA, AreaPolygon areaB) {
        // Only the presence of a Z normalization is compared, not its value, so two different
        // non-null normalizations still count as the same.
        return (areaA.getZNormalization() != null && areaB.getZNormalization() != null) ||
            (areaA.getZNormalization() == null && areaB.getZNormalization() == null);
    }
}
