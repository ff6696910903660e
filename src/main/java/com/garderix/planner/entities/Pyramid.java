/*
 * Models a pyramid from an apex and a list of base corners. It derives the base center as the
 * corner average, the height as the apex-to-center distance, one apex-to-corner section per corner
 * and one triangular side facet per base edge. The constructor fills these in a fixed order,
 * because the facets need the base polygon and the center already set. A static factory builds a
 * camera pyramid from a drone point and a view port, with every side cut to one common length. The
 * geo getters map the cartesian results through an anchor point.
 */
package com.garderix.planner.entities;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class Pyramid {

    /**
     * Upper cap on a camera pyramid's side length; the side length is the smaller of this and the
     * nearest ground hit.
     */
    private static final double MIN_CAMERA_PYRAMID_SIDE_LENGTH = 12;

    private Point apex;
    private List<Point> baseCorners;
    private Point baseCenter;
    /**
     * These lists start empty, are filled once by the constructor and are returned as-is by the
     * getters.
     */
    private List<Section> sideSections = new ArrayList<>();
    private List<Polygon> sideFacets = new ArrayList<>();
    private Polygon baseFacet;
    private double height;

    public Pyramid(Point apex, List<Point> baseCorners) {
        // Rejects an empty corner list before any derived value is computed; a null list fails on
        // the size() call.
        if (baseCorners.size() == 0) {
            throw new RuntimeException("Can't form a Pyramid with 0 base corners");
        }
        this.apex = apex;
        this.baseCorners = baseCorners;
        // Order matters: the center is needed for the height here and for the orientation test in
        // formSideFacets, and baseFacet must exist before formSideFacets reads its sections.
        this.baseCenter = computeBaseCenter();
        this.height = apex.distanceFrom(this.baseCenter);
        formSideSections(baseCorners);
        this.baseFacet = new Polygon(baseCorners);
        formSideFacets(apex);
    }

    public Point getApex() {
        return apex;
    }

    public Point getBaseCenter() {
        return baseCenter;
    }

    public List<Point> getBaseCorners() {
        return baseCorners;
    }

    public List<Section> getSideSections() {
        return sideSections;
    }

    /**
     * Builds new sections whose first point is the apex converted to geo and whose second point is
     * each stored section end converted to geo, both relative to geoAnchor; the stored sections
     * stay unchanged.
     */
    public List<Section> getSideSections(Point geoAnchor) {
        Point translationPoint = GeoUtils.INSTANCE.cartesianMetersToGeo(geoAnchor, apex);
        return StreamSupport.stream(sideSections).map(s -> new Section(translationPoint, GeoUtils.INSTANCE.cartesianMetersToGeo(geoAnchor, s.getP2())))
                .collect(Collectors.toList());
    }

    public List<Polygon> getSideFacets() {
        return sideFacets;
    }

    public List<Polygon> getSideFacetsInGeo(Point geoAnchor) {
        return StreamSupport.stream(sideFacets).map(f -> GeoUtils.INSTANCE.cartPolygonToGeo(geoAnchor, f)).collect(Collectors.toList());
    }

    public double getHeight() {
        return height;
    }

    public Polygon getBaseFacet() {
        return baseFacet;
    }

    private Point computeBaseCenter() {
        if (baseCorners.size() > 0) {
            // Sums the corners pairwise and scales by 1/n; corners (0,0,0) and (2,4,0) sum to
            // (2,4,0), and times 0.5 this gives the center (1,2,0).
            return StreamSupport.stream(baseCorners).reduce((p1, p2) -> p1.add(p2)).orElse(Point.ZERO3).multiply(1D / baseCorners.size());
        } else {
            return Point.ZERO3;
        }
    }

    /**
     * Builds one triangle per base edge from the edge's two ends and the apex.
     */
    private void formSideFacets(Point apex) {
        for(Section section : baseFacet.getSections()) {
            Polygon facet = new Polygon(section.getP1(), section.getP2(), apex);
            Point normal = facet.getPolygonNormal();
            // When the normal has a positive dot product with the apex-to-center vector, the
            // triangle is reversed here and again on add, so it keeps its original winding;
            // otherwise it is reversed only once, on add.
            if (normal.dotProduct(this.baseCenter.subtract(apex)) > 0) {
                facet = facet.reverse();
            }
            sideFacets.add(facet.reverse());
        }
    }

    private void formSideSections(List<Point> baseCorners) {
        StreamSupport.stream(baseCorners).forEach(p -> this.sideSections.add(new Section(apex, p)));
    }

    /**
     * Places each base corner at the same distance from the drone, along the normalized direction
     * to the matching view port corner, so all sides have equal length.
     */
    public static Pyramid computeCameraPyramid(Point dronePoint, ViewPort viewPort) {
        double length = computeCameraPyramidSideLength(dronePoint, viewPort);
        List<Point> sideEndPoints = new ArrayList<>();
        for(Point corner: viewPort.getCorners()) {
            sideEndPoints.add(dronePoint.add(corner.subtract(dronePoint).normalize().multiply(length)));
        }
        return new Pyramid(dronePoint, sideEndPoints);
    }

    /**
     * Intersects each camera-to-corner ray with height zero, drops rays with no hit and takes the
     * shortest drone-to-hit distance, capped at 12. With no hits, the MAX_VALUE fallback gives 12;
     * with hits at 8 and 20 it gives min(12, 8) = 8.
     */
    private static double computeCameraPyramidSideLength(Point dronePoint, ViewPort viewPort) {
        // build some pyramid sides and use the smallest distance as the length of the side
        return Math.min(MIN_CAMERA_PYRAMID_SIDE_LENGTH, StreamSupport.stream(viewPort.getCameraToCornerRays())
                .map(ray -> ray.getRayPointAtHeight(0D))
                .filter(p -> p != null)
                .map(p -> p.distanceFrom(dronePoint))
                .min((a,b) -> Double.compare(a,b)).orElse(Double.MAX_VALUE));
    }
}
