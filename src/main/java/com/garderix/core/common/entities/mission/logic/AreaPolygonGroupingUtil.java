/*
 * Groups area polygons into connected components of a graph whose edges are chosen by a pluggable
 * UniteFunction, and supplies the polygon distance that such functions use. buildAreaGrouping
 * first gives each area a neighbour set holding itself, keyed by area id. It then tests every
 * unordered pair once in list order and links the pair when the function agrees. Because the
 * neighbour sets grow during this loop, a later decision can see links made earlier, so the input
 * order can change the result. Components are then collected by depth-first search, and each
 * becomes one AreaGroup.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.area.AbstractArea;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.area.AreasGrouping;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.utils.GeoUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.function.BiFunction;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Given a set of areas, it is beneficial to group them for easier manipulation.
 */
public class AreaPolygonGroupingUtil {

    public interface UniteFunction {
        boolean canUnite(
            AreaPolygon areaA,
            Set<AreaPolygon> aNeighbours,
            AreaPolygon areaB,
            Set<AreaPolygon> bNeighbours
        );
    }

    private final AreaGroup areas;
    private final UniteFunction uniteFunction;

    public AreaPolygonGroupingUtil(AreaGroup areas, UniteFunction uniteFunction) {
        this.areas = areas;
        this.uniteFunction = uniteFunction;
    }

    public AreasGrouping buildAreaGrouping() {
        // A single area is returned as its own group without calling the unite function.
        if (areas.size() == 1) {
            return new AreasGrouping(new AreaGroup.AreaGroupBuilder().addAreaPolygons(areas.getPolygons()).build());
        }

        List<AreaPolygon> areaList = new ArrayList<>(areas.getPolygons());
        // Areas are keyed by id, so two areas sharing an id make toMap fail; an empty area group
        // passes through both loops untouched and yields an empty grouping.
        Map<Integer, Set<AreaPolygon>> neighbours = StreamSupport.stream(areaList)
            .collect(
                Collectors.toMap(
                    AbstractArea::getId,
                    e -> {
                        Set<AreaPolygon> s = new HashSet<>();
                        s.add(e);
                        return s;
                    }
                )
            );
        for (int i = 0; i < areaList.size(); i++) {
            AreaPolygon a = areaList.get(i);
            Set<AreaPolygon> aNeighbours = neighbours.get(a.getId());

            for (int j = i + 1; j < areaList.size(); j++) {
                AreaPolygon b = areaList.get(j);
                Set<AreaPolygon> bNeighbours = neighbours.get(b.getId());
                if (uniteFunction.canUnite(a, aNeighbours, b, bNeighbours)) {
                    aNeighbours.add(b);
                    bNeighbours.add(a);
                }
            }
        }

        Set<Set<AreaPolygon>> components = new HashSet<>();
        while (!areaList.isEmpty()) {
            Set<AreaPolygon> connectingAreas = buildConnectedComponent(neighbours, areaList.get(0));
            components.add(connectingAreas);
            // Removing the whole component ensures the next root is outside every component found
            // so far, so the loop runs once per component.
            StreamSupport.stream(connectingAreas).forEach(areaList::remove);
        }

        return new AreasGrouping(
            StreamSupport.stream(components)
                .map(a -> new AreaGroup.AreaGroupBuilder().addAreaPolygons(a).build())
                .collect(Collectors.toList())
        );
    }

    private Set<AreaPolygon> buildConnectedComponent(Map<Integer, Set<AreaPolygon>> neighbours, AreaPolygon root) {
        Set<AreaPolygon> component = new HashSet<>();
        _buildConnectedComponent(neighbours, root, component);
        return component;
    }

    private void _buildConnectedComponent(
        Map<Integer, Set<AreaPolygon>> neighbours,
        AreaPolygon root,
        Set<AreaPolygon> component
    ) {
        // Each neighbour is added to the component before the recursion, and the membership filter
        // runs per element as the lazy stream advances, so areas already reached by a deeper call
        // are skipped here. The root sits in its own neighbour set, so it is added on the first
        // call but not recursed into. Recursion depth grows with the path length through the
        // component.
        StreamSupport.stream(neighbours.get(root.getId()))
            .filter(o -> !component.contains(o))
            .peek(component::add)
            .filter(o -> o.getId() != root.getId())
            .forEach(o -> _buildConnectedComponent(neighbours, o, component));
    }

    public static double geoPolygonToPolygonDistance(Polygon a, Polygon b) {
        // The midpoint of the two centres of gravity serves as a shared origin for both cartesian
        // projections; for centres (10, 20) and (12, 24) the origin is (11, 22).
        Point avgCoG = a.getCenterOfGravity().add(b.getCenterOfGravity()).multiply(0.5);
        return cartPolygonToPolygonDistance(
            GeoUtils.INSTANCE.geoPolygonToCartesian(avgCoG, a),
            GeoUtils.INSTANCE.geoPolygonToCartesian(avgCoG, b)
        );
    }

    /**
     * Computes distance between two cartesian polygons.
     *
     * <ol>
     *     <li>If first point of one polygon is inside of the second polygon, returns 0</li>
     *     <li>Otherwise returns the polygon-to-polygon distance from VectorUtils.</li>
     * </ol>
     *
     * @param a first cartesian polygon
     * @param b second cartesian polygon
     * @return distance between the polygons
     */
    public static double cartPolygonToPolygonDistance(Polygon a, Polygon b) {
        // Only the first vertex of each polygon is tested for containment in the other.
        BiFunction<Polygon, Polygon, Boolean> isPointInside =
            (Polygon p1, Polygon p2) -> p2.is2DPointInside2DPolygon(p1.getPoints().get(0));
        if (isPointInside.apply(a, b) || isPointInside.apply(b, a)) {
            // one polygon lies inside the other one, so the distance is 0
            return 0;
        }

        return VectorUtils.INSTANCE.polygonToPolygonDistance(a, b);
    }

}
