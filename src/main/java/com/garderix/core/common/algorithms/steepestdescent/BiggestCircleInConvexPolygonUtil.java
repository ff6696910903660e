/*
 * Finds the largest circle inside a convex polygon. Starting from the center of gravity, the
 * descent maximizes the smallest positive offset of a point from the polygon's edges, then returns
 * the center with that offset as the radius.
 */
package com.garderix.core.common.algorithms.steepestdescent;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;

import java.util.Map;

import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class BiggestCircleInConvexPolygonUtil extends SteepestDescentUtil {
    private final Polygon polygon;
    private final Map<Section, Point> sectionToOutboundNormalMapping;

    public BiggestCircleInConvexPolygonUtil(Polygon polygon) {
        // Negating the comparison makes higher scores better, so the descent maximizes.
        super((v1, v2) -> -1 * Double.compare(v1, v2));
        this.polygon = polygon;
        sectionToOutboundNormalMapping = polygon.getSectionToOutboundNormalMapping();
    }

    @Override
    protected double evaluateScore(Point point) {
        if (polygon.is2DPointInside2DPolygon(point)) {
            // Each offset is the edge's outbound normal dotted with the vector to its first
            // vertex; with unit normals, (1,2) in the 4 by 4 square scores min(1,3,2,2)=1.
            return StreamSupport.stream(sectionToOutboundNormalMapping.entrySet())
                    .map(keyValue -> keyValue.getValue().dotProduct(keyValue.getKey().getP1().subtract(point)))
                    .filter(dist -> dist > 0) // only positive distances to the sections count
                    .min(Double::compare)
                    .orElse(-1.0);
        } else {
            // if "point" not a valid point, return score lower than any valid score
            return -1;
        }
    }

    public Pair<Point, Double> findBiggestCircle() {
        return execute(polygon.getCenterOfGravity());
    }
}
