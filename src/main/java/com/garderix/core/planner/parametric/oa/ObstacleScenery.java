/*
 * Builds, for one mission, the zones that obstacle-avoidance planning tests points against. It
 * makes scan zones and building no-fly scan zones from the mission's areas, no-fly zones from
 * every area in the state, and building obstacles from the areas outside the mission. Every
 * geographic polygon is projected into meters relative to an anchor, the mean of the mission's
 * waypoint positions, so zones and points converted with toCart share one frame. Each zone pairs a
 * (bottom, top) height range with a 2D polygon, and the queries test a point's altitude against
 * the range and its ground projection against the polygon. The constructor fills all four lists
 * once.
 */
package com.garderix.core.planner.parametric.oa;

import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.state.State;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Waypoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java8.util.function.Consumer;
import java8.util.stream.Collectors;

import static java8.util.stream.StreamSupport.stream;

public class ObstacleScenery {
    private final Mission singleDroneMission;
    private final State state;
    private final Point anchor;

    /**
     * In every zone list the inner tuple is (start height, end height) in meters and the polygon
     * is in the anchor-relative cartesian frame.
     */
    private final List<Tuple<Tuple<Double, Double>, Polygon>> scanZones;          // Three-dimensional area polygons as defined/approximated
    private final List<Tuple<Tuple<Double, Double>, Polygon>> noFlyScanZones;     // Three-dimensional no fly zones of the scanned buildings
    private final List<Tuple<Tuple<Double, Double>, Polygon>> noFlyZones;         // Three-dimensional no-fly zones of all areas
    private final List<Tuple<Tuple<Double, Double>, Polygon>> obstacleZones;      // Three-dimensional building/obstacle polygons not part of the mission

    /**
     * Prepares all obstacles for evaluations and route search.
     *
     * @param singleDroneMission mission containing waypoints and original areas
     * @param state              state providing the area polygons
     */
    public ObstacleScenery(Mission singleDroneMission, State state) {
        this.singleDroneMission = singleDroneMission;
        this.state = state;

        Collection<Waypoint> waypoints = singleDroneMission.getWaypoints().getList();
        // The anchor is the plain average of the waypoint positions, e.g. waypoints at (10, 20)
        // and (14, 24) give (12, 22); the waypoint list must be non-empty because the scale factor
        // is 1.0 / size.
        anchor = stream(waypoints)
                .map(wp -> UtilsKt.asPoint(wp.getPosition()))
                .reduce(new Point(0, 0), Point::add).multiply(1.0 / waypoints.size());

        // The anchor has to be assigned before these calls, because every update method projects
        // its polygons through toCart, which reads it.
        Tuple<List<Tuple<Tuple<Double, Double>, Polygon>>, List<Tuple<Tuple<Double, Double>, Polygon>>> z = updateScanZones();
        this.scanZones = z.first;
        this.noFlyScanZones = z.second;

        this.noFlyZones = updateNoFlyZones();
        this.obstacleZones = updateObstacleZones();
    }

    public List<Tuple<Tuple<Double, Double>, Polygon>> getNoFlyZones() {
        return noFlyZones;
    }


    List<Tuple<Tuple<Double, Double>, Polygon>> getNoFlyScanZones() {
        return noFlyScanZones;
    }

    List<Tuple<Tuple<Double, Double>, Polygon>> getObstacleZones() {
        return obstacleZones;
    }

    List<Tuple<Tuple<Double, Double>, Polygon>> getScanZones() {
        return scanZones;
    }

    /**
     * Altitude bounds here are inclusive, so a point exactly at a zone's bottom or top height is
     * returned, whereas isPointInNoFlyScanZone treats the same point as outside.
     */
    List<Tuple<Tuple<Double, Double>, Polygon>> findAllNoFlyScanZonesContainingPoint(Point point) {
        return stream(noFlyScanZones)
                .filter(z -> point.getAltitude() >= z.first.first
                        && point.getAltitude() <= z.first.second
                        && z.second.is2DPointInside2DPolygon(point.to2Point()))
                .collect(Collectors.toList());
    }

    List<Tuple<Tuple<Double, Double>, Polygon>> findAllNoFlyZonesContainingPoint(Point point) {
        return stream(noFlyZones)
                .filter(z -> point.getAltitude() >= z.first.first
                        && point.getAltitude() <= z.first.second
                        && z.second.is2DPointInside2DPolygon(point.to2Point()))
                .collect(Collectors.toList());
    }

    /**
     * Gives the top height of the tallest containing no-fly zone, or 0.0 when none contains the
     * point; e.g. zones topping at 12 and 30 that both contain the point yield 30.
     */
    double getHeightOfHeighestNoFlyZoneAtPoint(Point point) {
        return stream(findAllNoFlyZonesContainingPoint(point))
                .map(z -> z.first.second)
                .max(Double::compare)
                .orElse(0.0);
    }

    /**
     * The pair holds scan zones first and no-fly scan zones second; only building areas add to the
     * second list, so it can be shorter than the first.
     */
    private Tuple<List<Tuple<Tuple<Double, Double>, Polygon>>, List<Tuple<Tuple<Double, Double>, Polygon>>> updateScanZones() {
        List<Tuple<Tuple<Double, Double>, Polygon>> scanZones = new ArrayList<>();
        List<Tuple<Tuple<Double, Double>, Polygon>> noFlyScanZones = new ArrayList<>();

        // Each accepted area adds one scan zone from its own heights and outline, and a building
        // also adds a no-fly scan zone from its no-fly heights and no-fly outline.
        Consumer<AreaPolygon> f = (areaPolygon) -> {
            scanZones.add(new Tuple(
                    new Tuple(areaPolygon.getStartHeightMeters(), areaPolygon.getEndHeightMeters()),
                    toCart(areaPolygon.getPolygon())));

            if (areaPolygon.isBuilding())
                noFlyScanZones.add(new Tuple(
                        new Tuple(areaPolygon.getNoFlyStartHeightMeters(), areaPolygon.getNoFlyEndHeightMeters()),
                        toCart(getNoFlyGeoPolygon(areaPolygon))));
        };

        // Mission area ids are resolved by guid, ids with no polygon are dropped, and the set
        // collapses areas that are equal to one another so they are processed once.
        for (AreaPolygon areaPolygon :
                stream(singleDroneMission.getOriginalAreas().getPolygons())
                        .map(getId -> state.getAreaState().getAreaPolygonByGuid(getId))
                        .filter(x -> x != null)
                        .collect(Collectors.toSet())) {
            // An area that is also found by id is added as it is, without the enclosed-area
            // lookup.
            if (state.getAreaState().getAreaPolygonById(areaPolygon.getGuid()) != null) {
                f.accept(areaPolygon);
                continue;
            }

            List<String> enclosedAreaIds = getVirtualAreaEnclosedAreaIds(state, areaPolygon.getGuid());

            // A null id list is treated like an empty one, which sends the area to the else branch
            // below.
            List<AreaPolygon> enclosedPolygons = enclosedAreaIds == null ? Collections.emptyList()
                    : state.getAreaState().getAreaPolygonsByIdList(enclosedAreaIds);

            // Associating virtual Area with enclosed ones
            if (enclosedPolygons.size() > 0) {
                for (AreaPolygon enclosedPolygon : enclosedPolygons) {
                    f.accept(enclosedPolygon);
                }
                // Case real Area
            } else {
                f.accept(areaPolygon);
            }
        }


        return new Tuple(scanZones, noFlyScanZones);
    }

    /**
     * Every area in the state, composites included, becomes a no-fly zone from its no-fly heights
     * and no-fly outline, whether or not it belongs to the mission.
     */
    private List<Tuple<Tuple<Double, Double>, Polygon>> updateNoFlyZones() {
        Set<String> ids = new HashSet<>();
        return stream(state.getAreaState().getAreaPolygonsIncludingComposites())
                .peek(areaPolygon -> ids.add(areaPolygon.getGuid()))
                .map(a-> new Tuple<>(
                        new Tuple<>(a.getNoFlyStartHeightMeters(), a.getNoFlyEndHeightMeters()),
                        toCart(getNoFlyGeoPolygon(a))))
                .collect(Collectors.toList());
    }

    private Polygon getNoFlyGeoPolygon(AreaPolygon areaPolygon) {
        return areaPolygon.getNoFlyGeoPolygon();
    }

    /**
     * Obstacles are the building areas whose guid is neither a mission area id nor enclosed by
     * one; they keep their full building heights and outline, not the no-fly ones.
     */
    private List<Tuple<Tuple<Double, Double>, Polygon>> updateObstacleZones() {
        Set<String> areaIds = new HashSet<>(singleDroneMission.getOriginalAreas().getPolygons());
        // The enclosed ids are collected into a list before addAll runs, so the set is not
        // modified while it is still being streamed.
        areaIds.addAll(
                stream(areaIds)
                        .filter(id -> state.getAreaState().getAreaPolygonById(id) == null) // If is a virtual area
                        .map(id -> getVirtualAreaEnclosedAreaIds(state, id))
                        .filter(enclosedAreaIds -> enclosedAreaIds != null)
                        .flatMap(enclosedAreaIds -> stream(enclosedAreaIds))
                        .collect(Collectors.toList())
        );

        areaIds.addAll(new HashSet<>());

        // Unlike updateNoFlyZones, this reads getAreaPolygons, so composite areas are not
        // considered as obstacles.
        return stream(state.getAreaState().getAreaPolygons())
                .filter(AreaPolygon::isBuilding)
                .filter(areaPolygon -> !areaIds.contains(areaPolygon.getGuid()))
                .map(a-> new Tuple<>(
                    new Tuple<>(a.getStartHeightMeters(), a.getEndHeightMeters()),
                    toCart(a.getPolygon())))
                .collect(Collectors.toList());
    }

    /**
     * Points converted here land in the same anchor-relative frame as all zone polygons, which the
     * grid relies on when it mixes waypoint positions with zones.
     */
    Point toCart(Point point) {
        return GeoUtils.INSTANCE.geoToCartesianMeters(anchor, point);
    }

    Point toGeo(Point point) {
        return GeoUtils.INSTANCE.cartesianMetersToGeo(anchor, point);
    }

    private Polygon toCart(Polygon polygons) {
        return GeoUtils.INSTANCE.geoPolygonToCartesian(anchor, polygons);
    }

    /**
     * Altitude bounds are strict here: with a zone from 0 to 20 m, a point at exactly 20 m is not
     * reported as inside.
     */
    boolean isPointInNoFlyZone(Point point) {
        return stream(noFlyZones)
                .filter(z -> point.getAltitude() > z.first.first
                        && point.getAltitude() < z.first.second
                        && z.second.is2DPointInside2DPolygon(point.to2Point()))
                .findAny()
                .isPresent();
    }

    boolean isPointInNoFlyScanZone(Point point) {
        return stream(noFlyScanZones)
            .filter(z -> point.getAltitude() > z.first.first
                    && point.getAltitude() < z.first.second
                    && z.second.is2DPointInside2DPolygon(point.to2Point()))
            .findAny()
        .isPresent();
    }

    /**
     * Altitude is ignored, so this is true for any point whose ground projection lies inside a
     * no-fly scan zone footprint, above, inside or below its height range.
     */
    boolean isPointAboveNoFlyScanZone(Point point) {
        return stream(noFlyScanZones)
            .filter(z -> z.second.is2DPointInside2DPolygon(point.to2Point()))
            .findAny()
        .isPresent();
    }


    /**
     * Both arguments are ignored and the result is always empty, so each caller's virtual-area
     * branch falls through to using the area itself.
     */
    private List<String> getVirtualAreaEnclosedAreaIds(State state, String id) {
        // Virtual areas are not resolved, so no enclosed areas are returned
        return Collections.emptyList();
    }

}
