/*
 * Holds the geometry derived for one waypoint and can shift it vertically: projection polygons
 * grouped under integer keys, cone polygons, and laser segments as point pairs. The constructor
 * replaces each null collection argument with an empty one, so the collection getters never return
 * null. The map and cone list are kept as read-only views, while the ground list and lasers are
 * stored as given. addAltitude returns a new instance rather than changing this one. Equality and
 * hashing use only the waypoint id, so a set keeps just one projection per waypoint even when
 * their geometry differs.
 */
package com.garderix.planner.opengl.projections;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.shared.entities.Waypoint;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class WaypointProjection {
    private final Waypoint waypoint;
    /**
     * Wrapped with Collections.unmodifiableMap, so it is a read-only view of the caller's map:
     * later changes the caller makes to that map still show through here.
     */
    private final Map<Integer, List<Polygon>> projectionPolygons;
    private final List<Polygon> conePolygons;
    private final List<Polygon> groundProjectionPolygons;
    private final List<Pair<Point, Point>> lasers;

    public WaypointProjection(
            Waypoint waypoint,
            Map<Integer, List<Polygon>> projectionPolygonsInGeo,
            List<Polygon> conePolygonsInGeo,
            List<Pair<Point, Point>> lasersInGeo
    ) {
        this.waypoint = waypoint;
        this.projectionPolygons = projectionPolygonsInGeo != null
                ? Collections.unmodifiableMap(projectionPolygonsInGeo)
                : ImmutableMap.of();
        this.conePolygons = conePolygonsInGeo != null
                ? Collections.unmodifiableList(conePolygonsInGeo)
                : ImmutableList.of();
        // The ground list is read from the raw argument rather than the wrapped map; a missing key
        // 0 or a null value under it gives an empty list.
        if (projectionPolygonsInGeo != null) {
            // key 0 holds the projections onto the ground
            List<Polygon> groundProjectionPolygons1 = projectionPolygonsInGeo.get(0);
            this.groundProjectionPolygons = groundProjectionPolygons1 == null ? ImmutableList.of() : groundProjectionPolygons1;
        } else {
            this.groundProjectionPolygons = ImmutableList.of();
        }
        this.lasers = lasersInGeo == null ? Collections.emptyList() : lasersInGeo;
    }

    /**
     * Raises the waypoint, every cone polygon and both ends of every laser by the given amount; a
     * negative value lowers them. For example, 0.5 on a waypoint at altitude 10 gives 10.5. The
     * projection map is passed through unchanged, so its polygons, including the ground list, keep
     * their original altitude.
     */
    public WaypointProjection addAltitude(double altitude) {
        return new WaypointProjection(
                waypoint.replaceAltitude(waypoint.getPosition().getAltitude() + altitude),
                projectionPolygons,
                StreamSupport.stream(conePolygons).map(p -> p.addAltitude(altitude)).collect(Collectors.toList()),
                StreamSupport.stream(lasers).map(p -> new Pair<>(
                        p.getFirst().to3Point(p.getFirst().getAltitude() + altitude),
                        p.getSecond().to3Point(p.getSecond().getAltitude() + altitude)
                )).collect(Collectors.toList())
        );
    }

    public Waypoint getWaypoint() {
        return waypoint;
    }

    public int getWpId() {
        return waypoint.getId();
    }

    public Map<Integer, List<Polygon>> getProjectionPolygons() {
        return projectionPolygons;
    }

    public Collection<Polygon> getGroundProjections() {
        return groundProjectionPolygons;
    }

    public List<Polygon> getConePolygons() {
        return conePolygons;
    }

    public List<Pair<Point, Point>> getLasers() {
        return lasers;
    }

    /**
     * Only the waypoint id is compared; the polygons and lasers are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WaypointProjection that = (WaypointProjection) o;
        return getWpId() == that.getWpId();
    }

    @Override
    public int hashCode() {
        return getWpId();
    }
}
