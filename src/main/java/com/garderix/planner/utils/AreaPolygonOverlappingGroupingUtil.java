/*
 * Clusters area polygons that overlap both in height range and in plan, then derives layered or
 * per-altitude views of each cluster. The constructor converts every polygon once to Cartesian
 * meters relative to geoAnchor, or keeps it as given when there is no anchor. It caches the result
 * by id in cartPolygons, which both unite functions read. computeOverlappingGrouping returns the
 * clusters. computeOverlappingLayers splits them into height bands. computeLevels lists, for each
 * distinct start or end altitude, the polygons acting as floor, wall or roof there.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.area.AreasGrouping;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Class {@link AreaPolygonOverlappingGroupingUtil} used for constructing grouping on {@link AreaGroup} of area polygons.
 * Groups contain only {@link AreaPolygon}s which intersect vertically and touch or overlap in the XY plane.
 */
public class AreaPolygonOverlappingGroupingUtil {

    private static final boolean WITH_FLOORS = false;
    private final Point geoAnchor;
    private final AreaGroup allAreaGroup;
    /**
     * Keyed by polygon id; every polygon handed to the unite functions must come from the
     * constructor's collection, or its lookup yields null.
     */
    private final Map<Integer, Polygon> cartPolygons;

    public AreaPolygonOverlappingGroupingUtil(Point geoAnchor, final Collection<AreaPolygon> allAreaPolygons) {
        this(geoAnchor, new AreaGroup.AreaGroupBuilder().addAreaPolygons(allAreaPolygons).build());
    }

    /**
     * Without an anchor the polygon coordinates are used unchanged, so they must already be
     * planar.
     */
    public AreaPolygonOverlappingGroupingUtil(final Collection<AreaPolygon> allAreaPolygons) {
        this(null, new AreaGroup.AreaGroupBuilder().addAreaPolygons(allAreaPolygons).build());
    }

    private AreaPolygonOverlappingGroupingUtil(Point geoAnchor, final AreaGroup areaGroup) {
        this.geoAnchor = geoAnchor;
        this.allAreaGroup = areaGroup;
        this.cartPolygons = new HashMap<>();
        StreamSupport.stream(areaGroup.getPolygons())
                .forEach(polygon -> cartPolygons.put(polygon.getId(), convertToCartesian(polygon.getPolygon())));
    }

    private Polygon convertToCartesian(final Polygon input) {
        if(geoAnchor == null) return input;
        return new Polygon(StreamSupport.stream(input.getPoints())
                .map(geoPoint -> GeoUtils.INSTANCE.geoToCartesianMeters(geoAnchor, geoPoint))
                .collect(Collectors.toList())
        );
    }

    private AreasGrouping buildGeneralGrouping() {
        return computeInitialGrouping(allAreaGroup);
    }

    /**
     * Appends layers for each group. A lone polygon gives one layer from minHeight to its top. A
     * larger group first gets a layer from minHeight up to its lowest altitude. Its polygons
     * reaching above that altitude are then regrouped by plan contact only and processed again
     * with that altitude as the new minHeight.
     */
    private void computeLayersForGrouping(final List<Layer> layers, double minHeight, final AreasGrouping areasGrouping) {
        for (AreaGroup group : ImmutableSet.copyOf(areasGrouping.getGrouping())) {
            if (group.size() == 1) {
                addLayer(layers, minHeight, group.getMaxAltitudeMeters(), group);
            } else if (group.size() > 1) {
                double startLayerAlt = group.getMinAltitudeMeters();
                addLayer(layers, minHeight, startLayerAlt, group);
                AreaGroup.AreaGroupBuilder alreadyOnLayerBuilder = new AreaGroup.AreaGroupBuilder();
                    //The next layer consists of the areas reaching above the current layer start
                final double start = startLayerAlt;
                // Strictly greater: with start 5, a polygon ending exactly at 5 is dropped while
                // one ending at 8 stays.
                StreamSupport.stream(group.getPolygons())
                        .filter(areaPolygon -> areaPolygon.getEndHeightMeters() > start)
                        .forEach(alreadyOnLayerBuilder::addAreaPolygon);
                AreaGroup alreadyOnLayerGroup = alreadyOnLayerBuilder.build();
                // An empty filtered group adds no further layer.
                if (alreadyOnLayerGroup.size() == 1) {
                    addLayer(layers, startLayerAlt, alreadyOnLayerGroup.getMaxAltitudeMeters(), alreadyOnLayerGroup);
                } else if (alreadyOnLayerGroup.size() > 1) {
                    computeLayersForGrouping(layers, startLayerAlt, computeGroupingForLayer(alreadyOnLayerGroup));
                }
            }
        }
    }

    private void addLayer(final List<Layer> layers,
                          double startLayerAlt, double endLayerAlt, final AreaGroup areaGroup) {
        Layer layer = new Layer(startLayerAlt, endLayerAlt, areaGroup);
        layers.add(layer);
    }


    /**
     * Two polygons unite when their height ranges meet and their Cartesian distance is zero or
     * less, which includes nesting through cartPolygonToPolygonDistance.
     */
    private AreasGrouping computeInitialGrouping(final AreaGroup geoPolyggonasGroup) {
        AreaPolygonGroupingUtil.UniteFunction uniteFunction = (fArea, fNearPolygons, sArea, sNearPolygons) ->
                areAreasVerticallyIntersecting(fArea, sArea)
						&& AreaPolygonGroupingUtil.cartPolygonToPolygonDistance(cartPolygons.get(fArea.getId()), cartPolygons.get(sArea.getId())) <= 0;
        return new AreaPolygonGroupingUtil(geoPolyggonasGroup, uniteFunction).buildAreaGrouping();
    }

    /**
     * Closed-interval test in both directions: if two ranges overlap, one of the starts lies
     * inside the other range. For example, [0,5] and [5,9] unite because 5 lies in [0,5], so a
     * shared endpoint counts.
     */
    private boolean areAreasVerticallyIntersecting(final AreaPolygon fArea, final AreaPolygon sArea) {
        double fAreaStart = fArea.getStartHeightMeters();
        double sAreaStart = sArea.getStartHeightMeters();
        double fAreaEnd = fArea.getEndHeightMeters();
        double sAreaEnd = sArea.getEndHeightMeters();
        return NumberUtils.INSTANCE.isValueInRangeClosed(fAreaStart, sAreaStart, sAreaEnd) ||
                NumberUtils.INSTANCE.isValueInRangeClosed(sAreaStart, fAreaStart, fAreaEnd);
    }

    /**
     * Plan-only test; height is ignored because callers have already filtered the polygons by
     * altitude.
     */
    private AreasGrouping computeGroupingForLayer(final AreaGroup f) {
        AreaPolygonGroupingUtil.UniteFunction uniteFunction = (fArea, fNearPolygons, sArea, sNearPolygons) ->
                AreaPolygonGroupingUtil.cartPolygonToPolygonDistance(cartPolygons.get(fArea.getId()), cartPolygons.get(sArea.getId())) <= 0;
        return new AreaPolygonGroupingUtil(f, uniteFunction).buildAreaGrouping();
    }



    public AreasGrouping computeOverlappingGrouping() {
        return buildGeneralGrouping();
    }

    public List<Layer> computeOverlappingLayers() {
        final AreasGrouping grouping = buildGeneralGrouping();
        // The lowest start height becomes the base of the first layers; with no polygons it is 0.
        double minGroundAlt = StreamSupport.stream(allAreaGroup.getPolygons())
                .mapToDouble(AreaPolygon::getStartHeightMeters)
                .min()
                .orElse(0);
        final List<Layer> layers = new ArrayList<>();
        computeLayersForGrouping(layers, minGroundAlt, grouping);
        return layers;
    }

    public List<List<Level>> computeLevels() {
        AreasGrouping grouping = buildGeneralGrouping();
        List<List<Level>> levelsMain = new ArrayList<>();
        for (AreaGroup g : ImmutableSet.copyOf(grouping.getGrouping())) {
            levelsMain.add(buildLevelForTouchingGroup(g));
        }
        return levelsMain;
    }

    /**
     * Scans the sorted distinct start and end altitudes of the group. A polygon counts as floor
     * where it starts with nonzero height. It counts as roof where it ends, and as wall where its
     * closed range contains the altitude without ending there. For example, a polygon spanning
     * [0,3] is floor and wall at 0 and roof at 3. A zero-height polygon is only ever roof.
     */
    private List<Level> buildLevelForTouchingGroup(final AreaGroup polygonAsTouchingGroup) {
        Set<Double> doubleSet = new HashSet<>();
        for (AreaPolygon areaPolygon : polygonAsTouchingGroup.getPolygons()) {
            double startAltitude = areaPolygon.getStartHeightMeters();
            double endAltitude = areaPolygon.getEndHeightMeters();
            doubleSet.add(startAltitude);
            doubleSet.add(endAltitude);
        }
        List<Double> altitudeList = Lists.newArrayList(doubleSet);
        Collections.sort(altitudeList);
        List<Level> levels = new ArrayList<>();
        for (Double altitude : altitudeList) {
            List<AreaPolygon> floorAreasPoly = new ArrayList<>();
            List<AreaPolygon> wallAreasPoly = new ArrayList<>();
            List<AreaPolygon> roofAreasPoly = new ArrayList<>();
            for (AreaPolygon areaPolygon : polygonAsTouchingGroup.getPolygons()) {
                double startArea = areaPolygon.getStartHeightMeters();
                double endArea = areaPolygon.getEndHeightMeters();
                // Double.compare makes this an exact match, so altitudes differing by rounding
                // form separate levels.
                if (Double.compare(startArea, altitude) == 0 && Double.compare(endArea, altitude) != 0) {
                    floorAreasPoly.add(areaPolygon);
                }
                if (Double.compare(endArea, altitude) == 0) {
                    // areas ending on this level are roofs
                    roofAreasPoly.add(areaPolygon);
                } else if (NumberUtils.INSTANCE.isValueInRangeClosed(altitude, startArea, endArea)) {
                    wallAreasPoly.add(areaPolygon);
                }
            }
            final AreaGroup floorAreas = new AreaGroup.AreaGroupBuilder().addAreaPolygons(floorAreasPoly).build();
            final AreaGroup wallAreas = new AreaGroup.AreaGroupBuilder().addAreaPolygons(wallAreasPoly).build();
            final AreaGroup roofAreas = new AreaGroup.AreaGroupBuilder().addAreaPolygons(roofAreasPoly).build();
            levels.add(new Level(altitude, floorAreas, wallAreas, roofAreas));
        }
        return levels;
    }


    /**
     * One altitude step of a cluster; any of the three groups may be empty.
     */
    public static class Level {
        private double altitude;
        private AreaGroup floorAreas;
        private AreaGroup wallAreas;
        private AreaGroup roofAreas;

        public Level(double altitude, AreaGroup floorAreas, AreaGroup wallAreas, AreaGroup roofAreas) {
            this.altitude = altitude;
            this.floorAreas = floorAreas;
            this.wallAreas = wallAreas;
            this.roofAreas = roofAreas;
        }

        public double getAltitude() {
            return altitude;
        }

        public AreaGroup getFloorAreas() {
            return floorAreas;
        }

        public AreaGroup getWallAreas() {
            return wallAreas;
        }

        public AreaGroup getRoofAreas() {
            return roofAreas;
        }

    }

    /**
     * Height band from startLevelMeters to endLevelMeters together with the polygons assigned to
     * it.
     */
    public static class Layer {
        private final double startLevelMeters;
        private final double endLevelMeters;
        private final AreaGroup areasGroup;

        public Layer(double startLevelMeters, double endLevelMeters, AreaGroup areasGroup) {
            this.startLevelMeters = startLevelMeters;
            this.endLevelMeters = endLevelMeters;
            this.areasGroup = areasGroup;
        }

        public double getStartLevelMeters() {
            return startLevelMeters;
        }

        public double getEndLevelMeters() {
            return endLevelMeters;
        }

        public AreaGroup getAreasGroup() {
            return areasGroup;
        }
    }
}
