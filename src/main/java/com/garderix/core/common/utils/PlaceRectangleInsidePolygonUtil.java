/*
 * Finds an axis-aligned rectangle of a given width and height that fits inside a polygon by trying
 * top-left corners on a precision-by-precision grid over the polygon's bounding box, ring by ring
 * from the centre outward. When conversion is requested, the search runs on a Cartesian projection
 * around the polygon's centre of gravity, and results are projected back with the same anchor. The
 * best centre distance is threaded through the rings, and the search stops once it exceeds
 * minDist.
 */
package com.garderix.core.common.utils;

import com.garderix.core.common.entities.XYBoundingBox;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.VectorUtils;

import kotlin.Pair;

public class PlaceRectangleInsidePolygonUtil {

    private final Polygon polygon;
    private final boolean convertToCartesian;
    /**
     * Centre of gravity shared by the forward projection and every back projection; null when not
     * converting.
     */
    private final Point anchor;

    public PlaceRectangleInsidePolygonUtil(Polygon polygon, boolean convertToCartesian) {
        this.convertToCartesian = convertToCartesian;
        if (convertToCartesian) {
            anchor = polygon.getCenterOfGravity();
            this.polygon = GeoUtils.INSTANCE.geoPolygonToCartesian(anchor, polygon);
        } else {
            anchor = null;
            this.polygon = polygon;
        }
    }

    /**
     * Width and height are in search coordinates (Cartesian units when converting); the result is
     * in the caller's coordinates, or null when precision is below 2 or nothing fits.
     */
    public Polygon fitRectangle(double width, double height, double minDist, int precision) {
        if (precision < 2) {
            return null;
        }
        return matrixRingSearch(precision, width, height, minDist);
    }

    private Polygon matrixRingSearch(int precision, double width, double height, double minDist) {
        if (precision < 2) {
            return null;
        }

        Polygon bestPolygon = null;
        boolean isEven = (precision % 2) == 0;
        double maxDist = 0;
        // Ring count is precision/2 rounded up: precision 4 gives 2 rings, precision 5 gives 3.
        int rings = isEven ? (precision / 2) : ((precision + 1) / 2);

        XYBoundingBox boundingBox = polygon.getXYBoundingBox();

        double gridSizeY = (boundingBox.getTop() - boundingBox.getBottom());
        double gridSizeX = (boundingBox.getRight() - boundingBox.getLeft());

        double stepY = -gridSizeY / (double)precision; // -step because we are moving down from top
        double stepX = gridSizeX / (double)precision;

        for (int i = 0; i < rings; i++) {
            // Ring i covers indices offset..offset+size-1 on both axes. Precision 4: ring 0 is
            // 1..2, ring 1 is 0..3. Precision 5: ring 0 is the centre index 2, then 1..3, then
            // 0..4.
            int ringOffset = (isEven ? (precision / 2 - 1) : (precision / 2)) - i;
            // Passing the best distance so far means a ring reports only a rectangle beating every
            // earlier ring.
            Pair<Polygon, Double> ringResult = matrixRing(
                    ringOffset,
                    2 * i + (isEven ? 2 : 1),
                    boundingBox.getLeft(),
                    boundingBox.getTop(),
                    stepX,
                    stepY,
                    width,
                    height,
                    maxDist,
                    minDist);

            if (ringResult != null) {
                bestPolygon = ringResult.getFirst();
                maxDist = ringResult.getSecond();
                if (maxDist > minDist) {
                    return bestPolygon;
                }
            }
        }

        return bestPolygon;
    }

    /**
     * Returns the best fitting rectangle on one ring's border, converted back if needed, with its
     * distance; it returns early on the first one beating targetMinDist, and gives null if none
     * beats the incoming maxDist.
     */
    private Pair<Polygon, Double> matrixRing(
            int offset,
            int size,
            double startX,
            double startY,
            double stepX,
            double stepY,
            double width,
            double height,
            double maxDist,
            double targetMinDist)
    {
        Polygon bestPolygon = null;

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // Inner points belong to earlier rings, so only the border is tested; a size 1
                // ring's single point counts as border.
                if ((i == 0 || i == size - 1 || j == 0 || j == size - 1)) {

                    int x = offset + i;
                    int y = offset + j;

                    double posX = startX + x * stepX;
                    double posY = startY + y * stepY;
                    double endX = posX + width;
                    // Y decreases downward, so the rectangle extends right of and below the grid
                    // point.
                    double endY = posY - height;

                    Polygon candidatePolygon = new Polygon(new Point(posX, posY), new Point(endX, posY),
                            new Point(endX, endY), new Point(posX, endY));

                    if (VectorUtils.INSTANCE.isPolygonInsideAnotherPolygon(polygon, candidatePolygon)) {
                        double rectCenterDistToEdges = VectorUtils.INSTANCE.pointToPolygonDistance(
                                candidatePolygon.getCenterOfGravity(), polygon);

                        if (rectCenterDistToEdges > maxDist) {
                            maxDist = rectCenterDistToEdges;
                            bestPolygon = candidatePolygon;
                            if (maxDist > targetMinDist) {
                                if (convertToCartesian) {
                                    return new Pair<>(
                                            GeoUtils.INSTANCE.cartPolygonToGeo(anchor, candidatePolygon),
                                            maxDist);
                                } else {
                                    return new Pair<>(
                                            candidatePolygon,
                                            maxDist);
                                }
                            }
                        }

                    }
                }
            }
        }

        if (bestPolygon == null) {
            return null;
        }

        if (convertToCartesian) {
            return new Pair<>(
                    GeoUtils.INSTANCE.cartPolygonToGeo(anchor, bestPolygon),
                    maxDist);
        } else {
            return new Pair<>(
                    bestPolygon,
                    maxDist);
        }
    }
}
