/*
 * Describes a ground-plane rectangle by its corners, yaws and side lengths. The self type T lets
 * move and rotate return the implementing class.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

public interface AreaRectangular<T extends AreaRectangular> {
    Point getMainCorner();

    Point getDiagonalCorner();

    Point getPointNextToMainCorner();

    Point getPointNextToDiagonalCorner();

    Yaw getDirectionYaw();

    Yaw getSideYaw();

    boolean isSideGoesRight();

    double getLengthMeters();

    double getWidthMeters();

    AreaPolygon asFlatPolygon();

    /**
     * AreaRectPolygon treats this argument as the rectangle's centre, not its main corner.
     */
    T move(Point2d newMainCorner);

    T rotate(Yaw newYaw);
}
