/*
 * Collects facets and freezes them into an immutable list, optionally merging vertically stacked
 * wall facets. The builder keeps horizontal facets in a plain list and indexes every other facet
 * twice: by area id with start altitude, and by area id with end altitude. Merging reads both
 * indexes. For a wall that ends at height h, it looks for a wall of the same area that starts at h
 * and whose bottom edge equals the first wall's top edge.
 */
package com.garderix.planner.opengl.projections;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class SimulationFacets {
    private final static SimulationFacets EMPTY = new SimulationFacets(ImmutableList.of());
    /**
     * Guava's ImmutableList, so callers of getFacets cannot modify it.
     */
    private final ImmutableList<SimulationFacet> facets;

    private SimulationFacets(ImmutableList<SimulationFacet> facets) {
        this.facets = facets;
    }

    public List<SimulationFacet> getFacets() {
        return facets;
    }

    public static class Builder {
        private final List<SimulationFacet> nonWallFacets = new ArrayList<>();
        /**
         * Keys compare exact Double altitudes, so 3.0 and 3.0000001 land in different buckets and
         * those walls never merge.
         */
        private final Map<Pair<Integer, Double>, List<SimulationFacet>> wallsAreaAndStartLevel = new HashMap<>();
        private final Map<Pair<Integer, Double>, List<SimulationFacet>> wallsAreaAndEndLevel = new HashMap<>();

        /**
         * Horizontal facets bypass the indexes; every other facet goes into exactly one start list
         * and one end list.
         */
        public void addFacet(SimulationFacet facet) {
            if(facet.isHorizontal()) {
                nonWallFacets.add(facet);
            } else {
                int areaId = facet.getAreaId();
                Double facetStart = facet.getStartAlt();
                Pair<Integer, Double> areaAndStart = new Pair<>(areaId, facetStart);
                List<SimulationFacet> startList = wallsAreaAndStartLevel.get(areaAndStart);
                if(startList == null) {
                    startList = new ArrayList<>();
                    wallsAreaAndStartLevel.put(areaAndStart, startList);
                }
                startList.add(facet);

                Double facetEnd = facet.getEndAlt();
                Pair<Integer, Double> areaAndEnd = new Pair<>(areaId, facetEnd);
                List<SimulationFacet> endList = wallsAreaAndEndLevel.get(areaAndEnd);
                if(endList == null) {
                    endList = new ArrayList<>();
                    wallsAreaAndEndLevel.put(areaAndEnd, endList);
                }
                endList.add(facet);
            }
        }

        private ImmutableList<SimulationFacet> buildFacets(boolean mergeWallFacets) {
            ImmutableList.Builder<SimulationFacet> builder = new ImmutableList.Builder<>();
            builder.addAll(nonWallFacets);
            if(!mergeWallFacets) {
                // Without merging each wall is emitted once, since it sits in exactly one start
                // list.
                StreamSupport.stream(wallsAreaAndStartLevel.values()).forEach(builder::addAll);
            } else {
                mergeFacets(builder);
            }

            return builder.build();
        }

        /**
         * End-level buckets are visited in ascending end altitude, and merged facets are fed back
         * in until a pass merges nothing, so one wall can grow across several levels. Example with
         * walls 0–3, 3–6 and 6–9 on one edge: bucket 3 merges 0–3 with 3–6, and the next pass
         * merges 0–6 with 6–9. The third pass finds nothing starting at 9 and emits 0–9. Buckets 6
         * and 9 then skip their already used walls.
         */
        private void mergeFacets(ImmutableList.Builder<SimulationFacet> builder) {
            Set<SimulationFacet> usedFacets = new HashSet<>();
            StreamSupport.stream(wallsAreaAndEndLevel.entrySet())
                    .sorted((entry1, entry2) -> Double.compare(entry1.getKey().getSecond(), entry2.getKey().getSecond()))
                    .forEach(singleAreaEntry -> {
                        Pair<Integer, Double> areaAndEnd = singleAreaEntry.getKey();
                        List<SimulationFacet> facetsToTryMerge = singleAreaEntry.getValue();
                        do {
                            facetsToTryMerge = mergeSingleLayer(builder, usedFacets, areaAndEnd.getFirst(), facetsToTryMerge);
                        } while(!facetsToTryMerge.isEmpty());
                    });
        }

        /**
         * Returns the facets merged in this pass, and writes each candidate that found no partner
         * straight to the output. A partner is the first unused wall of the same area that starts
         * at the candidate's end altitude and that tryMergeFacets accepts. Once found, both walls
         * are marked used.
         */
        private List<SimulationFacet> mergeSingleLayer(ImmutableList.Builder<SimulationFacet> builder,
                                                       Set<SimulationFacet> usedFacets,
                                                       int areaId,
                                                       List<SimulationFacet> facetsToTryMerge) {
            List<SimulationFacet> mergedFacets = new ArrayList<>();
            for (SimulationFacet startFacet : facetsToTryMerge) {
                if (usedFacets.contains(startFacet)) { // Facet was merged into previous one
                    continue;
                }
                Pair<Integer, Double> startKey = new Pair<>(areaId, startFacet.getEndAlt());
                List<SimulationFacet> endFacets = wallsAreaAndStartLevel.get(startKey);
                boolean facetMerged = false;
                if (endFacets != null) {
                    for (SimulationFacet endFacet : endFacets) {
                        if (usedFacets.contains(endFacet)) { // Facet was merged into previous one
                            continue;
                        }
                        SimulationFacet merged = tryMergeFacets(startFacet, endFacet);
                        if (merged != null) {
                            usedFacets.add(startFacet);
                            usedFacets.add(endFacet);
                            mergedFacets.add(merged);
                            facetMerged = true;
                            break;
                        }
                    }
                }

                if (!facetMerged) {
                    builder.add(startFacet);
                }
            }
            return mergedFacets;
        }

        /**
         * The result keeps the lower facet's colour, type, start altitude and down section, and
         * takes the upper facet's end altitude and up section. It is null when the areas differ,
         * either section is missing, the sections differ, or mergeSharedSection fails.
         */
        private SimulationFacet tryMergeFacets(SimulationFacet downFacet, SimulationFacet upFacet) {
            if (downFacet.getAreaId() != upFacet.getAreaId()) {
                return null;
            }

            Section upSection = downFacet.getUpSection();
            Section downSection = upFacet.getDownSection();
            Polygon mergedPoly = null;
            if (upSection != null && downSection != null) {
                if (upSection.equals(downSection)) {
                    // reversedOrder is true when the two equal sections begin at different points.
                    boolean reversedOrder = !upSection.getP1().equals(downSection.getP1());
                    mergedPoly = mergeSharedSection(downFacet.getFacetPolygon(), upFacet.getFacetPolygon(), upSection, reversedOrder);
                }
            }

            if (mergedPoly == null) {
                return null;
            }

            return new SimulationFacet(downFacet.getAreaId(), mergedPoly, downFacet.getAreaColorId(),
                    downFacet.getFacetType(), downFacet.getStartAlt(), upFacet.getEndAlt(),
                    downFacet.getDownSection(), upFacet.getUpSection());
        }

        /**
         * Both inputs must have exactly four points, otherwise null is returned. The shared edge's
         * endpoints are removed from each polygon and the leftovers are joined. Example: (a,b,c,d)
         * and (d,c,e,f) sharing c–d give (a,b,e,f) with reversedOrder true. With false, the second
         * pair is appended reversed, giving (a,b,f,e).
         */
        public static Polygon mergeSharedSection(Polygon poly1, Polygon poly2,
                                                      Section sharedSection, boolean reversedOrder) {

            if (poly1.getPointCount() != 4 || poly2.getPointCount() != 4) {
                return null;
            }

            Point sectionP1 = sharedSection.getP1();
            Point sectionP2 = sharedSection.getP2();

            List<Point> points1 = poly1.getFilteredPoints(p -> !p.equals(sectionP1) && !p.equals(sectionP2));
            List<Point> points2 = poly2.getFilteredPoints(p -> !p.equals(sectionP1) && !p.equals(sectionP2));

            if (reversedOrder) {
                points1.addAll(points2);
            } else {
                points1.addAll(Lists.reverse(points2));
            }

            return new Polygon(points1);
        }

        public SimulationFacets build(boolean mergeWallFacets) {
            ImmutableList<SimulationFacet> facetsList = buildFacets(mergeWallFacets);
            return new SimulationFacets(facetsList);
        }
    }
}
