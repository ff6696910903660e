/*
 * Turns a flat list of possibly nested polygons into polygons with holes, using pairwise
 * isPolygonInsideAnotherPolygon tests recorded by list index. findFlatHoleHierarchy counts how
 * many polygons contain each one and keeps every even-depth polygon as an outer ring, with the
 * next-deeper ones as its holes, so a polygon inside a hole survives as its own polygon.
 * findMergedHoleHierarchy keeps only top-level polygons with their direct holes and drops anything
 * nested deeper. Both return the input list itself when it holds fewer than two polygons.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.VectorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

public class PolygonHolesUtils {

    /**
     * Positions in this list are the ids used in every map and array below.
     */
    private final List<Polygon> polygons;

    public PolygonHolesUtils(List<Polygon> polygons) {
        this.polygons = polygons;
    }

    /**
     * For example, A containing B containing C gives depths 0, 1 and 2; the result is A with hole
     * B, plus C with no holes. Output follows input order, and odd-depth polygons appear only as
     * holes.
     */
    public List<Polygon> findFlatHoleHierarchy() {
        if (polygons.size() > 1) {
            Map<Integer, Set<Integer>> containerToHolesMap = buildContainerToHolesMap();
            int[] polygonToLayerMap = buildPolygonToLayerMap(containerToHolesMap);
            List<Polygon> result = new ArrayList<>();
            for (int i = 0; i < polygonToLayerMap.length; i++) {
                int layer = polygonToLayerMap[i];
                if (layer % 2 == 0) {
                    // even layers
                    Polygon p = polygons.get(i);
                    Set<Integer> holes = containerToHolesMap.get(i);
                    if (holes != null) {
                        List<Polygon> containedPolygons = new ArrayList<>(holes.size());
                        for (Integer integer : holes) {
                            // check that polygon is on layer+1 and therefore a direct hole
                            if (layer + 1 == polygonToLayerMap[integer]) {
                                containedPolygons.add(polygons.get(integer));
                            }
                        }
                        // A polygon without direct holes is kept unchanged rather than given an
                        // empty hole list.
                        if (!containedPolygons.isEmpty()) {
                            p = p.setHoles(containedPolygons);
                        }
                    }
                    result.add(p);
                }
            }
            return result;
        }
        return polygons;
    }

    /**
     * The depth of a polygon is the number of sets it appears in as a value; a polygon in no set
     * stays at 0.
     */
    private int[] buildPolygonToLayerMap(Map<Integer, Set<Integer>> containerToHolesMap) {
        int[] polygonToLayerMap = new int[polygons.size()];
        Arrays.fill(polygonToLayerMap, 0);
        for (Set<Integer> indexes : containerToHolesMap.values()) {
            for (Integer index : indexes) {
                polygonToLayerMap[index]++;
            }
        }
        return polygonToLayerMap;
    }

    /**
     * For A containing B containing C, B maps to {A} and C maps to {A, B}. C is dropped because
     * its container B is itself contained, so the result is A with hole B. Result order follows a
     * set's iteration order, not input order; if no polygon contains another, the input list is
     * returned.
     */
    public List<Polygon> findMergedHoleHierarchy() {
        if (polygons.size() > 1) {
            Map<Integer, Set<Integer>> holesToContainerMap = buildHolesToContainerMap();
            if (holesToContainerMap.size() > 0) {
                // Indexes of polygons that have at least one container which is itself contained,
                // meaning they are nested two or more deep.
                final List<Integer> containedIndexes = StreamSupport.stream(holesToContainerMap.entrySet())
                                                                    .map(entry -> {
                                                                        boolean isContained =
                                                                                StreamSupport
                                                                                        .stream(entry.getValue())
                                                                                        .filter(x -> holesToContainerMap
                                                                                                .get(x)
                                                                                                     != null).findAny()
                                                                                        .isPresent();
                                                                        if (isContained) {
                                                                            return entry.getKey();
                                                                        }
                                                                        return null;
                                                                    })
                                                                    .filter(x -> x != null)
                                                                    .collect(Collectors.toList());

                // Collects the containers of every contained polygon outside containedIndexes;
                // these become outer rings.
                Set<Integer> encounteredHoles = StreamSupport.stream(holesToContainerMap.entrySet())
                                                             .filter(x -> !containedIndexes.contains(x.getKey()))
                                                             .flatMap(x -> StreamSupport.stream(x.getValue()))
                                                             .collect(Collectors.toSet());
                // Adds top-level polygons not collected yet, such as ones that neither contain
                // another polygon nor lie inside one.
                encounteredHoles.addAll(IntStreams.range(0, polygons.size())
                                                  .filter(x -> !containedIndexes.contains(x) && !encounteredHoles
                                                          .contains(x)
                                                               && holesToContainerMap.get(x) == null)
                                                  .mapToObj(x -> x)
                                                  .collect(Collectors.toSet()));
                List<Polygon> result = new ArrayList<>();
                StreamSupport.stream(encounteredHoles).forEach(index -> {
                    // Direct holes of this outer polygon: the polygons that list it as a
                    // container, minus the deeply nested ones.
                    final List<Polygon> containers = StreamSupport.stream(holesToContainerMap.entrySet())
                                                                  .map(e -> {
                                                                      if (e.getValue().contains(index)) {
                                                                          return e.getKey();
                                                                      } else {
                                                                          return null;
                                                                      }
                                                                  })
                                                                  .filter(x -> x != null && !containedIndexes.contains(x))
                                                                  .map(polygons::get)
                                                                  .collect(Collectors.toList());
                    final Polygon polygon = polygons.get(index);
                    result.add(containers.size() != 0 ? polygon.setHoles(containers) : polygon);
                });
                return result;
            }
        }
        return polygons;
    }

    /**
     * Tests each unordered pair once. Key i gets j when the test with p1 first passes; otherwise
     * key j gets i when the reversed test passes.
     */
    private Map<Integer, Set<Integer>> buildContainerToHolesMap() {
        Map<Integer, Set<Integer>> containerToHolesMap = new HashMap<>();
        for (int i = 0; i < polygons.size(); i++) {
            Polygon p1 = polygons.get(i);
            for (int j = i + 1; j < polygons.size(); j++) {
                Polygon p2 = polygons.get(j);
                if (VectorUtils.INSTANCE.isPolygonInsideAnotherPolygon(p1, p2)) {
                    addHole(containerToHolesMap, i, j);
                } else if (VectorUtils.INSTANCE.isPolygonInsideAnotherPolygon(p2, p1)) {
                    addHole(containerToHolesMap, j, i);
                }
            }
        }
        return containerToHolesMap;
    }

    /**
     * Same pairwise tests as buildContainerToHolesMap with key and value swapped: the polygon
     * passed second becomes the key and the one passed first joins its set.
     */
    private Map<Integer, Set<Integer>> buildHolesToContainerMap() {
        Map<Integer, Set<Integer>> holesToContainerMap = new HashMap<>();
        for (int i = 0; i < polygons.size(); i++) {
            Polygon p1 = polygons.get(i);
            for (int j = i + 1; j < polygons.size(); j++) {
                Polygon p2 = polygons.get(j);
                if (VectorUtils.INSTANCE.isPolygonInsideAnotherPolygon(p1, p2)) {
                    addHole(holesToContainerMap, j, i);
                } else if (VectorUtils.INSTANCE.isPolygonInsideAnotherPolygon(p2, p1)) {
                    addHole(holesToContainerMap, i, j);
                }
            }
        }
        return holesToContainerMap;
    }

    /**
     * Stores container in the set under the hole key, creating the set on first use; a repeated
     * pair is stored once.
     */
    private void addHole(Map<Integer, Set<Integer>> holesToContainers, int hole, int container) {
        Set<Integer> containerList = holesToContainers.get(hole);
        if (containerList == null) {
            containerList = new HashSet<>();
            holesToContainers.put(hole, containerList);
        }
        containerList.add(container);
    }
}
