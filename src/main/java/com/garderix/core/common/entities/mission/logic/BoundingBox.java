package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Yaw;

/**
 * A rows-by-columns grid of scan cells over a box given in both geographic and Cartesian form.
 * Indices are [row, column].
 */
public interface BoundingBox {
    int getRows();

    int getColumns();

    double getScanAltitudeDelta();

    double getScanWidth();

    double getScanHeight();

    Yaw getScanYaw();

    Yaw getScanNormalYaw();

    Polygon getGeoBox();

    Polygon getCartBox();

    /**
     * Lengths of two adjacent sides of the Cartesian box.
     */
    Tuple<Double, Double> getBoxDimensionsMeters();

    /**
     * Returns whether point for index [i, j] in bounding box is relevant or not.
     */
    boolean isPointForIndexRelevant(int i, int j);

    /**
     * Returns centre of square for index [i, j] in bounding box
     */
    Point getControlPointForIndex(int i, int j);

    /**
     * Returns polygon that represents scan square in real world
     * if the scan for index [i, j] in bounding box is created
     */
    Polygon getScanSquareProjectionForIndex(int i, int j);

    AreaZNormalization getAreaZnormalization();
}
