/*
 * Turns geographic area footprints and composite cylinders into renderable facets in Cartesian
 * metres around geoAnchor: an optional ground facet, vertical wall quads, and horizontal roof and
 * floor polygons. buildFacetsForAreas converts every footprint once into a shared map from id to
 * FacetCylinder. It then lets AreaPolygonOverlappingGroupingUtil split all footprints into
 * touching groups of altitude levels, and walks each group's levels in list order. Walls span from
 * one level to the next, and roofs and floors are cut against the walls of their level. Every
 * facet goes into one SimulationFacets.Builder, which may merge stacked walls when the result is
 * built.
 */
package com.garderix.planner.opengl.projections;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.area.AreaPolygonComposite;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.planner.constants.DebugConstants;
import com.garderix.planner.utils.AreaPolygonOverlappingGroupingUtil;
import com.garderix.planner.utils.PolygonAdditionUtil;
import com.garderix.planner.utils.PolygonSubtractionUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import java8.util.function.BiConsumer;
import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class SimulationFacetGenerationUtil {
    /**
     * Origin of the geo-to-Cartesian conversion; every Cartesian coordinate in this class is in
     * metres relative to it.
     */
    private final Point geoAnchor;
    /**
     * Ground outline, already in Cartesian coordinates; when it is null no ground facet is
     * produced.
     */
    private final Polygon fullGroundPolygonCart;

    public SimulationFacetGenerationUtil(Point geoAnchor, Polygon fullGroundPolygonCart) {
        this.geoAnchor = geoAnchor;
        this.fullGroundPolygonCart = fullGroundPolygonCart;
    }

    /**
     * Ids must be unique across areas, because the areas are collected with toMap, which rejects a
     * repeated key. A cylinder id that repeats is handled differently: it replaces the earlier map
     * entry. Colours are looked up only among the areas, so a cylinder id that no area uses falls
     * back to colour 0 in the facet code below.
     */
    public SimulationFacets buildFacetsForAreas(Collection<AreaPolygon> areas, Collection<AreaPolygonComposite> cylinders) {
        SimulationFacets.Builder facetBuilder = new SimulationFacets.Builder();
        if(fullGroundPolygonCart != null && !DebugConstants.isProjectionsFloorFacetOff()) {
            // The ground facet uses id 0, colour 0, altitude 0 and no wall sections.
            SimulationFacet groundFacet = new SimulationFacet(0, fullGroundPolygonCart, 0, SimulationFacet.FacetType.GROUND, 0, 0, null, null);
            facetBuilder.addFacet(groundFacet);
        }

        Map<Integer, FacetCylinder> cartCylinders = buildCartPolygonsMap(areas);
        // Extends the area map in place with every cylinder of every composite, so later lookups
        // by id find both kinds.
        buildCartCylindersMap(cartCylinders, cylinders);
        Map<Integer, Integer> areaColorIdsMap = buildAreaColorsMap(areas);

        // Areas and composite cylinders are grouped together, so overlapping or touching shapes of
        // either kind share levels.
        List<AreaPolygon> allPolygons = new ArrayList<>(areas);
        StreamSupport.stream(cylinders).forEach(cylinder -> allPolygons.addAll(cylinder.getCylinders()));
        AreaPolygonOverlappingGroupingUtil areaOverlappingGrouping = new AreaPolygonOverlappingGroupingUtil(geoAnchor, allPolygons);
        List<List<AreaPolygonOverlappingGroupingUtil.Level>> levelsList = areaOverlappingGrouping.computeLevels();
        for (List<AreaPolygonOverlappingGroupingUtil.Level> listInLevel : levelsList) {
            buildFacetsForTouchingGroup(cartCylinders, areaColorIdsMap, facetBuilder, listInLevel);
        }

        // Stacked wall facets are merged unless the debug switch turns merging off.
        return facetBuilder.build(!DebugConstants.isProjectionsMergeWallFacetsOff());
    }

    private Map<Integer, FacetCylinder> buildCartPolygonsMap(Collection<AreaPolygon> areas) {
        // Each footprint is converted to Cartesian and reversed if clockwise, so every cached
        // polygon has non-clockwise winding.
        return StreamSupport.stream(areas).collect(Collectors.toMap(AreaPolygon::getId, ap -> {
            Polygon cartPoly1 = convertToCartesian(ap.getPolygon());
            cartPoly1 = cartPoly1.isClockwise() ? cartPoly1.reverse() : cartPoly1;
            return new FacetCylinder(ap.getId(), cartPoly1, ap.getStartHeightMeters(), ap.getEndHeightMeters());
        }));
    }

    private void buildCartCylindersMap(Map<Integer, FacetCylinder> baseCartPolygonsMap, Collection<AreaPolygonComposite> cylindersCollection) {
        for (AreaPolygonComposite cylinders : cylindersCollection) {
            for (AreaPolygon cylinder : cylinders.getCylinders()) {
                Polygon cartPoly = convertToCartesian(cylinder.getPolygon());
                cartPoly = cartPoly.isClockwise() ? cartPoly.reverse() : cartPoly;
                FacetCylinder facetCylinder = new FacetCylinder(cylinder.getId(), cartPoly, cylinder.getStartHeightMeters(), cylinder.getEndHeightMeters());
                baseCartPolygonsMap.put(cylinder.getId(), facetCylinder);
            }
        }
    }

    private Map<Integer, Integer> buildAreaColorsMap(Collection<AreaPolygon> areas) {
        return StreamSupport.stream(areas).collect(Collectors.toMap(AreaPolygon::getId, AreaPolygon::getColorId));
    }

    /**
     * Level i contributes walls from its own altitude up to level i+1's altitude, plus a floor and
     * a roof at its own altitude. The last level of a group has no next level, so it yields no
     * walls.
     */
    private void buildFacetsForTouchingGroup(Map<Integer, FacetCylinder> cartCylinders, Map<Integer, Integer> areaColorIdsMap, SimulationFacets.Builder facetBuilder, List<AreaPolygonOverlappingGroupingUtil.Level> levelsForTouchingGroup) {
        for (int i = 0; i < levelsForTouchingGroup.size(); ++i) {
            AreaPolygonOverlappingGroupingUtil.Level level = levelsForTouchingGroup.get(i);
            double levelAlt = level.getAltitude();

            AreaGroup floorGroup = level.getFloorAreas();
            AreaGroup wallGroup = level.getWallAreas();
            AreaGroup roofGroup = level.getRoofAreas();

            if (wallGroup.size() > 0) {
                if (i + 1 < levelsForTouchingGroup.size()) {
                    buildWallPolygons(cartCylinders, wallGroup, areaColorIdsMap, facetBuilder, level.getAltitude(), levelsForTouchingGroup.get(i + 1).getAltitude());
                }
            }

            // Floors are built only above altitude 0, and both floors and roofs have this level's
            // wall footprints subtracted.
            if (floorGroup.size() > 0 && levelAlt > 0) {
                buildRoofOrFloorPolygon(cartCylinders, floorGroup, wallGroup, areaColorIdsMap, facetBuilder, levelAlt, false);
            }
            if (roofGroup.size() > 0) {
                buildRoofOrFloorPolygon(cartCylinders, roofGroup, wallGroup, areaColorIdsMap, facetBuilder, levelAlt, true);
            }
        }
    }


    /**
     * Precondition: every id in both groups must be present in baseCartPolygonsMap, otherwise
     * getCartPolygon is called on null. Facets are emitted once per id of the unite group, in the
     * group's stream order.
     */
    private void buildRoofOrFloorPolygon(Map<Integer, FacetCylinder> baseCartPolygonsMap,
                                         AreaGroup areasGroupToUnite, AreaGroup areasGroupToSubtract, Map<Integer, Integer> areaColorIdsMap,
                                         SimulationFacets.Builder facetBuilder, double polygonAltitude, boolean isRoof) {

        // This lookup holds the ids of the group being united and of the subtract group.
        Map<Integer, Polygon> cartPolygons = StreamSupport.stream(areasGroupToUnite.getPolygons()).collect(Collectors.toMap(AreaPolygon::getId, a -> baseCartPolygonsMap.get(a.getId()).getCartPolygon()));
        StreamSupport.stream(areasGroupToSubtract.getPolygons()).forEach(a -> cartPolygons.put(a.getId(), baseCartPolygonsMap.get(a.getId()).getCartPolygon()));
        // One counter is shared by every facet emitted for this group, so each facet's points sit
        // 0.01 m above the previous one's.
        final AtomicInteger indexOfPolyAddedInGroup = new AtomicInteger(0);

        StreamSupport.stream(areasGroupToUnite.getPolygons())
                .map(AreaPolygon::getId)
                .forEach(id -> buildRoofOrFloorFacetForGroup(areasGroupToUnite, areasGroupToSubtract, facetBuilder, polygonAltitude, cartPolygons, areaColorIdsMap, id, isRoof, indexOfPolyAddedInGroup));

    }

    /**
     * A group of exactly one area walls its own outline and attributes every wall to that area.
     * Larger groups are united first, and an empty group yields nothing. No walls are made when
     * the start altitude is not below the end altitude.
     */
    private void buildWallPolygons(Map<Integer, FacetCylinder> baseCartPolygonsMap, AreaGroup areasGroup, Map<Integer, Integer> areaColorIdsMap, SimulationFacets.Builder facetBuilder, double startAltitude, double endAltitude) {
        if (areasGroup.size() == 1) {
            AreaPolygon area = areasGroup.getSinglePolygon();
            Polygon cartPolygon = baseCartPolygonsMap.get(area.getId()).getCartPolygon();

            if(startAltitude < endAltitude) {
                buildWallFacetsForAreaInCartCoordinates(true, cartPolygon, areaColorIdsMap, facetBuilder, startAltitude, endAltitude, section -> area.getId());
            }
        } else if (areasGroup.size() > 1) {
            buildFacetsForAreaGroupInCartCoordinates(baseCartPolygonsMap, areaColorIdsMap, facetBuilder, areasGroup, startAltitude, endAltitude);
        }
    }

    private void buildFacetsForLayer(Map<Integer, FacetCylinder> baseCartPolygonsMap,
                                     Map<Integer, Integer> areaColorIdsMap,
                                     SimulationFacets.Builder facetBuilder, AreaPolygonOverlappingGroupingUtil.Layer layer) {
        double endAltitude = layer.getEndLevelMeters();
        double startAltitude = layer.getStartLevelMeters();

        AreaGroup areasGroup = layer.getAreasGroup();
        if (areasGroup.isSinglePolygon()) {
            AreaPolygon area = areasGroup.getSinglePolygon();
            Polygon cartPolygon = baseCartPolygonsMap.get(area.getId()).getCartPolygon();

            if(startAltitude < endAltitude) {
                buildWallFacetsForAreaInCartCoordinates(true, cartPolygon, areaColorIdsMap, facetBuilder, startAltitude, endAltitude, section -> area.getId());
            }

            Polygon roofPolygon = addHeight(cartPolygon.ensureStartsFromConvexCorner(), endAltitude);
            SimulationFacet roofFacet = new SimulationFacet(area.getId(), roofPolygon, area.getColorId(), SimulationFacet.FacetType.ROOF, endAltitude, endAltitude, null, null);
            facetBuilder.addFacet(roofFacet);
        } else {
            buildFacetsForAreaGroupInCartCoordinates(baseCartPolygonsMap, areaColorIdsMap, facetBuilder, areasGroup, startAltitude, endAltitude);
        }
    }

    /**
     * Walls follow only the union's outer boundary and its holes, so edges inside the union get no
     * walls. Each union section is traced back to its source area through the map returned with
     * the union. A section not found there gets id -1, and with it the fallback colour 0 unless -1
     * has a colour. If the union comes back null, nothing is drawn.
     */
    private void buildFacetsForAreaGroupInCartCoordinates(Map<Integer, FacetCylinder> baseCartPolygonsMap, Map<Integer, Integer> areaColorIdsMap, SimulationFacets.Builder facetBuilder, AreaGroup areasGroup, double startAltitude, double endAltitude) {
        Map<Integer, Polygon> cartPolygonMap = StreamSupport.stream(areasGroup.getPolygons()).collect(Collectors.toMap(AreaPolygon::getId, a -> baseCartPolygonsMap.get(a.getId()).getCartPolygon()));

        PolygonAdditionUtil polygonAdditionUtil = new PolygonAdditionUtil(cartPolygonMap);
        Pair<Polygon, Map<Section, Integer>> additionResult = polygonAdditionUtil.uniteWithIdsMap();
        if (additionResult != null) {
            Polygon cartPolyFull = additionResult.getFirst();
            Map<Section, Integer> polygonsSectionsMap = additionResult.getSecond();

            if(startAltitude < endAltitude) {
                buildWallFacetsForAreaInCartCoordinates(true, cartPolyFull, areaColorIdsMap, facetBuilder, startAltitude, endAltitude, section -> {
                    Integer polygonId = polygonsSectionsMap.get(section);
                    return polygonId == null ? -1 : polygonId;
                });
                for (Polygon holePolygon : cartPolyFull.getHoles()) {
                    // Holes pass outerSide false, so their winding is set opposite to the outer
                    // boundary's.
                    buildWallFacetsForAreaInCartCoordinates(false, holePolygon, areaColorIdsMap, facetBuilder, startAltitude, endAltitude, section -> {
                        Integer polygonId = polygonsSectionsMap.get(section);
                        return polygonId == null ? -1 : polygonId;
                    });
                }
            }
        }
    }

    /**
     * Emits horizontal facets for one area id. If no other id is in the subtract group, the area's
     * whole polygon is emitted once. Otherwise the area minus the wall footprints is emitted piece
     * by piece. Then, if other unite areas exist, the area is clipped by each of them in turn and
     * the surviving pieces are emitted as well.
     */
    private void buildRoofOrFloorFacetForGroup(AreaGroup areasGroupToUnite, AreaGroup areasGroupToSubtract,
                                               SimulationFacets.Builder facetBuilder, final double polygonAltitude, Map<Integer, Polygon> cartPolygons,
                                               Map<Integer, Integer> areaColorIdsMap, int id, final boolean isRoof, AtomicInteger indexOfPolyAddedInGroup) {

        Integer colorId = areaColorIdsMap.get(id);

        BiConsumer<Polygon, Double> polygonAdditionCallback = (cartPolySub, subAlt) -> {
            // Roofs get non-clockwise winding and floors clockwise, so the two kinds have opposite
            // orientation.
            cartPolySub = isRoof ? (cartPolySub.isClockwise() ? cartPolySub.reverse() : cartPolySub) : (!cartPolySub.isClockwise() ? cartPolySub.reverse() : cartPolySub);
            // Only the points are raised by the counter. For example, the third facet of a roof at
            // 5.0 has z 5.02, while its start and end altitudes stay 5.0.
            Polygon roofPolygon = addHeight(cartPolySub.ensureStartsFromConvexCorner(), polygonAltitude + 0.01 * indexOfPolyAddedInGroup.getAndIncrement());
            // Areas without a colour entry get colour 0.
            int fixedColorId = colorId == null ? 0 : colorId;
            SimulationFacet facet = new SimulationFacet(id,
                    roofPolygon,
                    fixedColorId,
                    isRoof ? SimulationFacet.FacetType.ROOF : SimulationFacet.FacetType.FLOOR,
                    polygonAltitude,
                    polygonAltitude,
                    null,
                    null);
            facetBuilder.addFacet(facet);
        };
        // The area's own id is excluded from both lists, and ids without a polygon are dropped.
        List<Polygon> cartPolysToUniteWith = StreamSupport.stream(areasGroupToUnite.getPolygons())
                .filter(a -> a.getId() != id)
                .map(a -> cartPolygons.get(a.getId()))
                .filter(p -> p != null)
                .collect(Collectors.toList());
        List<Polygon> cartPolysToSubtract = StreamSupport.stream(areasGroupToSubtract.getPolygons())
                .filter(a -> a.getId() != id)
                .map(a -> cartPolygons.get(a.getId()))
                .filter(p -> p != null)
                .collect(Collectors.toList());
        Polygon cartPoly = cartPolygons.get(id);
        // With nothing to subtract, the unite list is not used at all.
        if (cartPolysToSubtract.isEmpty()) {
            polygonAdditionCallback.accept(cartPoly, polygonAltitude);
            return;
        }

        PolygonSubtractionUtil polygonSubtractionUtil = new PolygonSubtractionUtil(cartPoly, cartPolysToSubtract);

        List<Polygon> resultPolygons = polygonSubtractionUtil.subtract();
        for (Polygon cartPolySub : resultPolygons) {
            polygonAdditionCallback.accept(cartPolySub, polygonAltitude);
        }

        if (!cartPolysToUniteWith.isEmpty()) {
            // Clipping runs in stages: stage k clips every piece left by stage k-1 against the
            // k-th other polygon. Example with others A and B: [P] becomes the pieces of
            // P.clip2dPolygon(A), and each of those is then clipped by B. Once a stage returns no
            // pieces, every later stage stays empty.
            List<Polygon> polysToClipWith = Lists.newArrayList(cartPoly);
            List<Polygon> clippedPolys = new ArrayList<>();
            for (Polygon polygonToClipWith : cartPolysToUniteWith) {
                for (Polygon toClip : polysToClipWith) {
                    clippedPolys.addAll(toClip.clip2dPolygon(polygonToClipWith));
                }
                // The pieces are copied before clippedPolys is cleared, so the next stage keeps
                // them.
                polysToClipWith = new ArrayList<>(clippedPolys);
                clippedPolys.clear();
            }

            for (Polygon clippedPoly: polysToClipWith) {
                polygonAdditionCallback.accept(clippedPoly, polygonAltitude);
            }
        }
    }

    /**
     * Emits one WALL facet per outline edge from zOrigin to zEnd, and nothing when zOrigin is not
     * below zEnd. Sections 0 and 2 of each quad, its bottom and top edges by the point order
     * forEachWallPolygon uses, are stored as the down and up sections that SimulationFacets uses
     * to join stacked walls.
     */
    private void buildWallFacetsForAreaInCartCoordinates(boolean outerSide, Polygon cartPolyFull,
                                                         Map<Integer, Integer> areaColorIdsMap,
                                                         SimulationFacets.Builder facetsBuilder, double zOrigin, double zEnd,
                                                         Function<Section, Integer> sectionPolygonIdSupplier) {
        boolean clockwise = cartPolyFull.isClockwise();
        if (outerSide && clockwise) {
            cartPolyFull = cartPolyFull.reverse(); // Winding normal should face outside
        }
        if (!outerSide && !clockwise) {
            cartPolyFull = cartPolyFull.reverse(); // Opposite winding direction for hole
        }

        // Starting at a convex corner fixes which vertex comes first, and with it the order in
        // which edges become walls.
        cartPolyFull = cartPolyFull.ensureStartsFromConvexCorner();
        if(zOrigin < zEnd) {
            forEachWallPolygon(cartPolyFull, zOrigin, zEnd, sectionPolygonIdSupplier, (wallPoly, wallPolyId) -> {
                Integer areaColorId = areaColorIdsMap.get(wallPolyId);
                SimulationFacet wallFacet = new SimulationFacet(wallPolyId, wallPoly, areaColorId != null ? areaColorId : 0, SimulationFacet.FacetType.WALL, zOrigin, zEnd, wallPoly.getSections().get(0), wallPoly.getSections().get(2));
                facetsBuilder.addFacet(wallFacet);
            });
        }
    }

    /**
     * Lifts each 2D point to 3D using the same z for every point.
     */
    private Polygon addHeight(Polygon singleHeightPoly, double zOrigin) {
        List<Point> points3 = StreamSupport.stream(singleHeightPoly.getPoints())
                .map(p -> p.to3Point(zOrigin))
                .collect(Collectors.toList());
        return new Polygon(points3);
    }

    /**
     * Converts each geo point to metres relative to geoAnchor.
     */
    private Polygon convertToCartesian(Polygon singleHeightPoly) {
        List<Point> points3 = StreamSupport.stream(singleHeightPoly.getPoints())
                .map(p -> GeoUtils.INSTANCE.geoToCartesianMeters(geoAnchor, p))
                .collect(Collectors.toList());
        return new Polygon(points3);
    }


    /**
     * Each quad is p1 and p2 at zOrigin followed by p2 and p1 at zEnd, so consecutive points go
     * round the wall without crossing. The wall id comes from the supplier, applied to the
     * outline's own section rather than the quad.
     */
    private void forEachWallPolygon(Polygon poly, double zOrigin, double zEnd, Function<Section, Integer> sectionPolygonIdSupplier, BiConsumer<Polygon, Integer> callback) {
        StreamSupport.stream(poly.getSections()).forEach(section -> {
            Point p1 = section.getP1();
            Point p2 = section.getP2();
            Polygon wallPoly = new Polygon(
                    new Point(p1.getX(), p1.getY(), zOrigin),
                    new Point(p2.getX(), p2.getY(), zOrigin),
                    new Point(p2.getX(), p2.getY(), zEnd),
                    new Point(p1.getX(), p1.getY(), zEnd)
            );
            Integer polygonId = sectionPolygonIdSupplier.apply(section);
            callback.accept(wallPoly, polygonId);
        });
    }

    /**
     * Cached footprint for one id: the Cartesian polygon with non-clockwise winding, plus its
     * start and end heights in metres.
     */
    public static class FacetCylinder {
        private final int areaId;
        private final Polygon cartPolygon;
        private final double startElevation;
        private final double endElevation;

        public FacetCylinder(int areaId, Polygon cartPolygon, double startElevation, double endElevation) {
            this.areaId = areaId;
            this.cartPolygon = cartPolygon;
            this.startElevation = startElevation;
            this.endElevation = endElevation;
        }

        public int getAreaId() {
            return areaId;
        }

        public Polygon getCartPolygon() {
            return cartPolygon;
        }

        public double getStartElevation() {
            return startElevation;
        }

        public double getEndElevation() {
            return endElevation;
        }
    }

}
