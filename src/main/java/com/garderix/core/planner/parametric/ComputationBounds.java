/*
 * Gathers the geographic inputs of one planning run (anchor, drone, liftoff, landing and key
 * points, z normalization, roof height, and the area polygons, lines, POIs and missions) and fills
 * in missing points when constructed. When no anchor is given, the constructor derives one as the
 * center of the bounds of every known point. The anchor is then the origin for the getCart*
 * methods, which convert geo points into cartesian meters relative to it. No field is changed
 * after the constructor returns.
 */
package com.garderix.core.planner.parametric;

import com.garderix.core.common.entities.area.AreaLine;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.area.Poi;
import com.garderix.core.common.entities.geo.GeoBounds;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Waypoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import java8.util.Lists;
import java8.util.function.Consumer;
import java8.util.stream.StreamSupport;

public class ComputationBounds {
    /**
     * Not final only because the constructor assigns it twice: first the given value, then the
     * derived center when that value is null.
     */
    private Point anchor;
    private final Point geoDronePosition;
    private final Point geoLiftoffPoint;
    private final Point geoLandingPoint;
    private final Point geoKeyPoint;
    private final AreaZNormalization zNormalization;
    private final double roofHeightForLiftoff;

    private final List<AreaPolygon> areaPolygons;
    private final List<AreaLine> areaLines;
    private final List<Poi> pois;
    private final List<Mission> missions;

    public ComputationBounds(
            Point geoAnchor,
            Point geoDronePosition,
            Point geoLiftoffPoint,
            Point geoLandingPoint,
            Point geoKeyPoint,
            AreaZNormalization zNormalization,
            double roofHeightForLiftoff,
            Collection<AreaPolygon> areaPolygons,
            Collection<AreaLine> areaLines,
            Collection<Poi> pois,
            Collection<Mission> missions,
            boolean allowNoLiftoffPoint
    ) {
        anchor = geoAnchor;
        // Unless allowNoLiftoffPoint is set, a liftoff point or a drone position must exist. This
        // also guarantees that the anchor computation below never works on an empty point list.
        if(!allowNoLiftoffPoint && geoLiftoffPoint == null && geoDronePosition == null) {
            throw new RuntimeException("Computation bounds: invalid  params, no liftoff point given.");
        }
        this.geoDronePosition = geoDronePosition;
        // Fallback chain: liftoff falls back to the drone position, and landing falls back to the
        // resolved liftoff. For example, with only a drone position D given, liftoff and landing
        // both become D. With allowNoLiftoffPoint set and neither given, both stay null.
        this.geoLiftoffPoint = geoLiftoffPoint != null ? geoLiftoffPoint : geoDronePosition;
        this.geoLandingPoint = geoLandingPoint != null ? geoLandingPoint : this.geoLiftoffPoint;
        this.geoKeyPoint = geoKeyPoint;
        this.zNormalization = zNormalization;
        this.roofHeightForLiftoff = roofHeightForLiftoff;
        // The collections are stored through Lists.copyOf instead of keeping the caller's
        // collection references, and the getters return these stored lists.
        this.areaPolygons = Lists.copyOf(areaPolygons);
        this.areaLines = Lists.copyOf(areaLines);
        this.pois = Lists.copyOf(pois);
        this.missions = Lists.copyOf(missions);

        // Without an explicit anchor, use the center of the bounds of all known points
        if (geoAnchor == null) {
            final var pointsForAnchorComputation = new ArrayList<Point>();
            // Reads the constructor parameters, not the fields. The fallback liftoff and landing
            // points add nothing new, because they are the same points collected below.
            StreamSupport.stream(areaPolygons).forEach(p -> StreamSupport.stream(p.getPoints()).forEach(pointsForAnchorComputation::add));
            StreamSupport.stream(areaLines).forEach(p -> StreamSupport.stream(p.getPoints()).forEach(pointsForAnchorComputation::add));
            StreamSupport.stream(pois).forEach(poi -> pointsForAnchorComputation.add(UtilsKt.asPoint(poi.getPoint3d())));
            forEachWaypointInMissions(missions, wp -> pointsForAnchorComputation.add(UtilsKt.asPoint(wp.getPosition())));
            if(geoDronePosition != null) {
                pointsForAnchorComputation.add(geoDronePosition);
            }
            if(geoLiftoffPoint != null) {
                pointsForAnchorComputation.add(geoLiftoffPoint);
            }
            if(geoLandingPoint != null) {
                pointsForAnchorComputation.add(geoLandingPoint);
            }
            // Only reachable with allowNoLiftoffPoint set and no geometry at all; Point.ZERO2
            // gives the bounds one point so that a center can be computed.
            if(pointsForAnchorComputation.isEmpty() && allowNoLiftoffPoint) {
                pointsForAnchorComputation.add(Point.ZERO2);
            }
            // The anchor is the center point of the GeoBounds spanning all collected points:
            // polygon and line vertices, POIs, mission waypoints and the given drone, liftoff and
            // landing points.
            anchor = UtilsKt.asPoint(GeoBounds.Companion.fromPoints(pointsForAnchorComputation).centerPoint());
        }
    }

    /**
     * Visits each waypoint of each mission in list order and hands it to the consumer; the
     * constructor uses this to add waypoint positions to the anchor points.
     */
    private synchronized void forEachWaypointInMissions(Collection<Mission> missions, Consumer<Waypoint> consumer) {
        for(var mission : missions) {
            for (var wp : mission.getWaypoints().getList()) {
                consumer.accept(wp);
            }
        }
    }

    public Point getAnchor() {
        return anchor;
    }

    public Point getGeoDronePosition() {
        return geoDronePosition;
    }

    public Point getGeoLiftoffPoint() {
        return geoLiftoffPoint;
    }

    public Point getGeoKeyPoint() {
        return geoKeyPoint;
    }

    public AreaZNormalization getAreaZNormalization() {
        return zNormalization;
    }

    public double getRoofHeightForLiftoff() {
        return roofHeightForLiftoff;
    }

    public Point getGeoLandingPoint() {
        return geoLandingPoint;
    }

    public List<AreaPolygon> getAreaPolygons() {
        return areaPolygons;
    }

    public List<AreaLine> getAreaLines() {
        return areaLines;
    }

    public List<Poi> getPois() {
        return pois;
    }

    public List<Mission> getMissions() {
        return missions;
    }

    /**
     * Converts the key point with GeoUtils.geoToCartesianMeters, using the anchor as origin. The
     * liftoff and landing variants below do the same with their resolved fallback points, so when
     * no landing point is given, getCartLandingPosition equals getCartLiftoffPosition.
     */
    public Point getCartKeyPointPosition() {
        return GeoUtils.INSTANCE.geoToCartesianMeters(anchor, getGeoKeyPoint());
    }

    public Point getCartLiftoffPosition() {
        return GeoUtils.INSTANCE.geoToCartesianMeters(anchor, getGeoLiftoffPoint());
    }

    public Point getCartLandingPosition() {
        return GeoUtils.INSTANCE.geoToCartesianMeters(anchor, getGeoLandingPoint());
    }
}
