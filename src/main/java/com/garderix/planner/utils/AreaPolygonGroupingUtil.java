/*
 * Splits the polygons of an AreaGroup into connected components, where two polygons are linked
 * whenever a caller-supplied UniteFunction accepts the pair. buildAreaGrouping first builds an
 * adjacency map keyed by polygon id, with each set seeded with the polygon itself. It then tests
 * every unordered pair once and flood-fills from the first polygon not yet placed, wrapping each
 * component in its own AreaGroup. The static distance helpers return zero for nested polygons and
 * are meant for use inside a UniteFunction.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.area.AreasGrouping;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.utils.GeoUtils;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import java8.util.function.BiFunction;
import java8.util.stream.StreamSupport;

/**
 * Class {@link AreaPolygonGroupingUtil} used for construction of {@link AreasGrouping} for set of {@link AreaPolygon}s (in {@link AreaGroup} instance) given the condition for two polygon uniting
 *
 * see {@link #buildAreaGrouping}
 */
@Deprecated
public class AreaPolygonGroupingUtil {

    private final AreaGroup areas;
    private final UniteFunction uniteFunction;


    public AreaPolygonGroupingUtil(AreaGroup areas, UniteFunction uniteFunction) {
        this.areas = areas;
        this.uniteFunction = uniteFunction;
    }

    public AreasGrouping buildAreaGrouping() {
        // A single polygon becomes one group without ever calling the unite function; an empty
        // group falls through and yields a grouping with no groups.
        if (areas.size() == 1) {
            return new AreasGrouping(new AreaGroup.AreaGroupBuilder()
                    .addAreaPolygons(areas.getPolygons()).build());
        }
        ArrayList<AreaPolygon> allPolygons = new ArrayList<>(areas.getPolygons());
        // Polygon ids must be unique, because toMap rejects duplicate keys.
        final Map<Integer, Set<AreaPolygon>> polygonWithNearPolygons = StreamSupport.stream(allPolygons)
                .collect(java8.util.stream.Collectors.toMap(AreaPolygon::getId, Sets::newHashSet));
        for (int i = 0; i < allPolygons.size(); ++i) {
            final AreaPolygon f = allPolygons.get(i);
            final Set<AreaPolygon> fNearPolygons = polygonWithNearPolygons.get(f.getId());
            for (int j = i + 1; j < allPolygons.size(); ++j) {
                final AreaPolygon s = allPolygons.get(j);
                final Set<AreaPolygon> sNearPolygons = polygonWithNearPolygons.get(s.getId());
                // The function sees both neighbour sets as built by earlier pairs in i/j order,
                // before this pair is added, so its answer may depend on links already made.
                if(uniteFunction.canUnite(f, fNearPolygons, s, sNearPolygons)) {
                    fNearPolygons.add(s);
                    sNearPolygons.add(f);
                }
            }
        }
        Set<Set<AreaPolygon>> connectedComponents = new HashSet<>();
        // Each component always holds its start polygon (its own set contains it), so removing the
        // component shrinks the list and the loop ends.
        while (!allPolygons.isEmpty()) {
            Set<AreaPolygon> areaComponent = buildConnectedComponent(polygonWithNearPolygons, allPolygons.get(0));
            connectedComponents.add(areaComponent);
            StreamSupport.stream(areaComponent)
                    .forEach(allPolygons::remove);
        }
        Collection<AreaGroup> gr = StreamSupport.stream(connectedComponents)
                .map(g -> new AreaGroup.AreaGroupBuilder().addAreaPolygons(g).build())
                .collect(java8.util.stream.Collectors.toList());
        return new AreasGrouping(gr);
    }

    private Set<AreaPolygon> buildConnectedComponent(Map<Integer, Set<AreaPolygon>> polygonWithNearPolygons, AreaPolygon start) {
        Set<AreaPolygon> connectedComponent = new HashSet<>();
        _buildConnectedComponent(polygonWithNearPolygons, start, connectedComponent);
        return connectedComponent;
    }

    /**
     * Depth-first walk: peek adds a polygon before recursing, and the lazy stream runs the
     * contains filter for each later sibling only after earlier siblings were explored, so no
     * polygon is visited twice. The self-link is added but not recursed into. Recursion depth
     * grows with component size.
     */
    private void _buildConnectedComponent(Map<Integer, Set<AreaPolygon>> polygonWithNearPolygons, AreaPolygon polygon,
                                          Set<AreaPolygon> connectedComponent) {
        StreamSupport.stream(polygonWithNearPolygons.get(polygon.getId()))
                .filter(sibling -> !connectedComponent.contains(sibling))
                .peek(connectedComponent::add)
                .filter(sibling -> sibling.getId() != polygon.getId())
                .forEach(sibling -> _buildConnectedComponent(polygonWithNearPolygons, sibling, connectedComponent));
    }

    public static double geoPolygonToPolygonDistance(Polygon p1, Polygon p2) {
        // Both polygons are projected around the midpoint of their centres of gravity, so they
        // share one Cartesian frame.
        Point center = p1.getCenterOfGravity().add(p2.getCenterOfGravity()).multiply(0.5);
        Polygon p1Cart = GeoUtils.INSTANCE.geoPolygonToCartesian(center, p1);
        Polygon p2Cart = GeoUtils.INSTANCE.geoPolygonToCartesian(center, p2);
        return cartPolygonToPolygonDistance(p1Cart, p2Cart);
    }

    /**
     * The distance function between two polygons is zero if the two polygons are one inside the other
     */
    public static double cartPolygonToPolygonDistance(Polygon p1Cart, Polygon p2Cart) {
        // Containment is judged from the first vertex alone: a polygon whose first vertex lies
        // inside the other counts as inside.
        BiFunction<Polygon, Polygon, Boolean> poly1IsTotallyInSidePoly2 = (p1, p2) -> p2.is2DPointInside2DPolygon(p1.getPoints().get(0));
        if (poly1IsTotallyInSidePoly2.apply(p1Cart, p2Cart) || poly1IsTotallyInSidePoly2.apply(p2Cart, p1Cart)) {
            return 0.0;
        }

        return VectorUtils.INSTANCE.polygonToPolygonDistance(p1Cart, p2Cart);
    }

    /**
     * Pair predicate called once per unordered pair, with f earlier than s in the group's polygon
     * order.
     */
    public interface UniteFunction {

        boolean canUnite(AreaPolygon f, Set<AreaPolygon> fNearPolygons, AreaPolygon s, Set<AreaPolygon> sNearPolygons);
    }
}
