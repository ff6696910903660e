/*
 * Finds a small circle enclosing the vertices of several polygons. Starting from the vertices'
 * mean, the descent minimizes the largest squared distance to any vertex, and the square root of
 * the final score is the radius.
 */
package com.garderix.core.common.algorithms.steepestdescent;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.planner.parametric.basics.Tuple;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class PolygonEnclosingShapeUtil extends SteepestDescentUtil {

    private final List<Point> points;

    public PolygonEnclosingShapeUtil(List<Polygon> polygon) {
        // Ascending comparison makes lower scores better, so the descent minimizes.
        super(Double::compare);
        points = StreamSupport.stream(polygon)
                .flatMap(poly -> StreamSupport.stream(poly.getPoints()))
                .collect(Collectors.toList());

    }

    @Override
    protected double evaluateScore(Point point) {
        // Squared distances keep the order of true distances and save one root per vertex; an
        // empty vertex list scores 0.
        return StreamSupport.stream(points)
                .max((p1, p2) -> Double.compare(distanceWithoutSqrt(point, p1), distanceWithoutSqrt(point, p2)))
                .map(p -> distanceWithoutSqrt(point, p))
                .orElse(0.0);
    }

    private double distanceWithoutSqrt(Point point, Point comparedPoint) {
        double dx = comparedPoint.getX() - point.getX();
        double dy = comparedPoint.getY() - point.getY();
        return dx * dx + dy * dy;
    }

    public Tuple<Point, Double> encloseInCircle() {
        final Point centerOfGravity = StreamSupport.stream(points)
                .reduce(new Point(0.0, 0.0), Point::add)
                .multiply(1.0 / points.size());
        Pair<Point, Double> result = execute(centerOfGravity);
        // For example, vertices (0,0) and (2,0) give center (1,0), squared score 1 and radius 1.
        return new Tuple<>(result.getFirst(), Math.sqrt(result.getSecond()));
    }
}
