/*
 * Finds large inscribed circles in a possibly non-convex polygon by splitting it into convex
 * pieces. The constructor optionally moves geographic coordinates into a metric frame around the
 * center of gravity and partitions once; findBiggestCircles solves each piece and returns one
 * center-and-size pair per piece, biggest first, with centers mapped back to geographic
 * coordinates when conversion is on.
 */
package com.garderix.core.common.entities.math;

import com.garderix.core.common.algorithms.steepestdescent.BiggestCircleInConvexPolygonUtil;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.ConvexPartitionUtil;
import com.garderix.core.common.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class BiggestCirclesInPolygonUtil {

    private final boolean convertToCartesian;

    /**
     * Null when convertToCartesian is false, in which case it is never read.
     */
    private final Point anchor;

    private final List<Polygon> convexPolygons;

    public BiggestCirclesInPolygonUtil(Polygon polygon, boolean convertToCartesian) {
        this.convertToCartesian = convertToCartesian;

        Polygon polygonInMeters = polygon;
        if (convertToCartesian) {
            anchor = polygon.getCenterOfGravity();
            polygonInMeters = GeoUtils.INSTANCE.geoPolygonToCartesian(anchor, polygon);
        } else {
            anchor = null;
        }

        if (polygonInMeters.isConvex()) {
            convexPolygons = new ArrayList<>();
            convexPolygons.add(polygonInMeters);
        } else {
            convexPolygons = new ConvexPartitionUtil().partitionIntoConvexFast(polygonInMeters);
        }
    }

     public List<Pair<Point, Double>> findBiggestCircles() {
        return StreamSupport.stream(convexPolygons)
                .map(convexPolygon -> new BiggestCircleInConvexPolygonUtil(convexPolygon).findBiggestCircle())
                .sorted((b, a) -> Double.compare(a.getSecond(), b.getSecond()))
                .map(circleCenterAndSize -> convertToCartesian
                        ? new Pair<>(GeoUtils.INSTANCE.cartesianMetersToGeo(anchor, circleCenterAndSize.getFirst()), circleCenterAndSize.getSecond())
                        : circleCenterAndSize
                )
                .collect(Collectors.toList());
     }

}
