/*
 * Holds a grid of rows by columns scan cells laid over a bounding box, which is kept both as a
 * geographic and as a cartesian polygon. An anchor point maps cartesian meters back to geographic
 * coordinates. Cell positions and shapes are computed in cartesian space by BoundingBoxUtil from
 * the scan size and the two yaws, then converted to geo through the two converter fields. Which
 * cells are relevant is a bitmap worked out from the area polygons on the first request and reused
 * after that.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Yaw;

import java.util.List;

import java8.util.Lists;
import java8.util.function.BiFunction;

public class BoundingBoxImpl implements BoundingBox {

    private boolean[][] bitmap = null;
    private final Object bitmapLock = new Object();

    /**
     * These converters are package-visible and default to GeoUtils; both take the anchor as their
     * first argument.
     */
    BiFunction<Point, Polygon, Polygon> cartPolygonToGeo = GeoUtils.INSTANCE::cartPolygonToGeo;
    BiFunction<Point, Point, Point> cartesianMetersToGeo = GeoUtils.INSTANCE::cartesianMetersToGeo;

    private final Polygon geoBox;
    private final Polygon cartBox;
    private final int rows;
    private final int columns;
    private final double scanWidth;
    private final double scanHeight;
    private final double scanAltitudeDelta;
    private final Yaw yawScan;
    private final Yaw yawScanNormal;
    private final Point anchor;

    private final List<Polygon> cartPolygons;
    private AreaZNormalization zNormalization;

    public BoundingBoxImpl(
        Polygon geoBox,
        Polygon cartBox,
        int rows,
        int columns,
        double scanWidth,
        double scanHeight,
        double scanAltitudeDelta,
        Yaw yawScan,
        Yaw yawScanNormal,
        Point anchor,
        List<Polygon> polygons,
        AreaZNormalization zNormalization
    ) {
        this.geoBox = geoBox;
        this.cartBox = cartBox;
        this.rows = rows;
        this.columns = columns;
        this.scanWidth = scanWidth;
        this.scanHeight = scanHeight;
        this.scanAltitudeDelta = scanAltitudeDelta;
        this.yawScan = yawScan;
        this.yawScanNormal = yawScanNormal;
        this.anchor = anchor;

        // The polygons are copied into an unmodifiable list, so later changes to the caller's list
        // cannot alter the bitmap computed from them.
        this.cartPolygons = Lists.copyOf(polygons);
        this.zNormalization = zNormalization;
    }

    @Override
    public double getScanWidth() {
        return scanWidth;
    }

    @Override
    public double getScanHeight() {
        return scanHeight;
    }

    @Override
    public Polygon getGeoBox() {
        return geoBox;
    }

    @Override
    public Polygon getCartBox() {
        return cartBox;
    }

    @Override
    public Tuple<Double, Double> getBoxDimensionsMeters() {
        // Width and height come from the first two edges of the cartesian box, points 0 to 1 and 1
        // to 2, so the box needs at least three points; with no cartesian box both values are 0.
        if (cartBox != null) {
            List<Point> cartPoints = cartBox.getPoints();
            return new Tuple<>(
                cartPoints.get(0).distanceFrom(cartPoints.get(1)),
                cartPoints.get(1).distanceFrom(cartPoints.get(2))
            );
        }
        return new Tuple<>(0.0, 0.0);
    }

    @Override
    public Yaw getScanYaw() {
        return yawScan;
    }

    @Override
    public Yaw getScanNormalYaw() {
        return yawScanNormal;
    }

    @Override
    public int getRows() {
        return rows;
    }

    @Override
    public int getColumns() {
        return columns;
    }

    @Override
    public double getScanAltitudeDelta() {
        return scanAltitudeDelta;
    }

    @Override
    public boolean isPointForIndexRelevant(int i, int j) {
        // Only the first call calculates the bitmap; the lock keeps concurrent first calls from
        // each calculating it.
        synchronized (bitmapLock) {
            if (bitmap == null) {
                bitmap =
                    BoundingBoxUtil.calculateBitmapForBoundingBox(
                        rows,
                        columns,
                        scanWidth,
                        scanHeight,
                        cartBox,
                        cartPolygons,
                        yawScan,
                        yawScanNormal
                    );
            }
        }

        // Indices outside the grid return false instead of throwing, because the range checks
        // short-circuit before the array is read; for example, i equal to rows is rejected.
        return i >= 0 && i < rows && j >= 0 && j < columns && bitmap[i][j];
    }

    @Override
    public Point getControlPointForIndex(int i, int j) {
        return cartesianMetersToGeo.apply(
            anchor,
            BoundingBoxUtil.getCartPointForIndex(i, j, scanWidth, scanHeight, cartBox, yawScan, yawScanNormal)
        );
    }

    @Override
    public Polygon getScanSquareProjectionForIndex(int i, int j) {
        // The cell's centre is computed exactly as in getControlPointForIndex, and the cell
        // polygon is built around it in cartesian space before the whole polygon is converted to
        // geo.
        return cartPolygonToGeo.apply(
            anchor,
            BoundingBoxUtil.getCartPolygonForIndex(
                BoundingBoxUtil.getCartPointForIndex(i, j, scanWidth, scanHeight, cartBox, yawScan, yawScanNormal),
                scanWidth,
                scanHeight,
                yawScan,
                yawScanNormal
            )
        );
    }

    @Override
    public AreaZNormalization getAreaZnormalization() {
        return zNormalization;
    }
}
