/*
 * Adds a polygon view of the area's points, a validity check and a point-in-area test.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.math.Polygon;
import com.garderix.shared.entities.Point2d;

public interface AreaWithPolygon extends AreaWithPoints {
    Polygon getPolygon();

    boolean isValidPolygon();

    boolean isPointInside(Point2d point2d);
}
