/*
 * Draws small preview bitmaps of polygon, fence and line areas. Each shape follows the same path.
 * Its bounding box size in metres comes from BoundingBoxUtil, and its points are projected onto a
 * flat cartesian plane. The y axis is flipped for screen space, the points are shifted so the
 * minimum reaches zero, and one scale factor fits the box into the bitmap. The shape is then
 * centred where room is left, and BitmapUtils draws it. Overloads taking floats treat the sizes as
 * dp and convert them to pixels first.
 */
package com.garderix.planner.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.garderix.core.common.entities.area.AreaFence;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaLine;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.mission.logic.BoundingBoxUtil;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.planner.DHApplication;
import com.garderix.planner.constants.GraphicsConstants;
import com.garderix.shared.entities.Yaw;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class AreaBitmapUtils {
    public static Bitmap generateAreaPolygonBitmap(
            AreaPolygon areaPolygon, float width, float height
    ) {
        // Float sizes are dp; they are converted with the application instance and cut to whole
        // pixels by the int cast. Passing int values picks the pixel overload directly.
        var context = DHApplication.Companion.getInstance();
        var widthPx = (int) ViewUtilsKt.dpToPx(context, width);
        var heightPx = (int) ViewUtilsKt.dpToPx(context, height);

        return generateAreaPolygonBitmap(areaPolygon, widthPx, heightPx);
    }

    public static Bitmap generateAreaFenceBitmap(
            AreaFence areaFence, float width, float height
    ) {
        var context = DHApplication.Companion.getInstance();
        var widthPx = (int) ViewUtilsKt.dpToPx(context, width);
        var heightPx = (int) ViewUtilsKt.dpToPx(context, height);

        return generateAreaFenceBitmap(areaFence, widthPx, heightPx);
    }

    public static Bitmap generateAreaPolygonBitmap(
            AreaPolygon areaPolygon, int width, int height
    ) {
        var scaledAreaPolygon = getCartScaledMovedPolygon(areaPolygon, width, height);

        var colorPalette =
                GraphicsConstants.getPolygonColorForId(
                        areaPolygon.getColorId()
                );
        var color = colorPalette.getFillColor();

        return BitmapUtils.createPolygonBitmap(width, height, color, scaledAreaPolygon, null);
    }

    /**
     * Wraps the fence's geographic and plain points in an AreaPolygon so the fence goes through
     * the same fitting as a polygon. Geo-fences are drawn green, all other fences red.
     */
    public static Bitmap generateAreaFenceBitmap(
            AreaFence areaFence, int width, int height
    ) {
        var scaledAreaPolygon = getCartScaledMovedPolygon(
                new AreaPolygon.Builder()
                    .addLatLngPoints(areaFence.getLatLngPoints())
                    .addPoints(areaFence.getPoints())
                    .build(),
                width,
                height
        );

        return BitmapUtils.createFenceBitmap(
                width, height, areaFence.isGeoFence() ? Color.GREEN : Color.RED, scaledAreaPolygon, null
        );
    }

    /**
     * Returns the polygon in bitmap pixels, with y growing downward, scaled evenly to fit and
     * centred on each axis that has room to spare.
     */
    private static Polygon getCartScaledMovedPolygon(AreaPolygon areaPolygon, int width, int height) {
        Tuple<Double, Double> dimensions = new BoundingBoxUtil(
                new Tuple<>(0.1, 0.1),
                new Yaw(0.0),
                new AreaGroup.AreaGroupBuilder()
                        .addAreaPolygon(areaPolygon)
                        .build()
        ).computeBoundingBox().getBoxDimensionsMeters();

        var polygon = areaPolygon.getPolygon();
        // The projection is centred on the polygon's centre of gravity, so the coordinates are
        // offsets from it.
        var projected = GeoUtils.INSTANCE.geoPolygonToCartesian(polygon.getCenterOfGravity(), polygon);

        // Negates y because bitmap rows grow downward.
        Polygon flippedVerticalCoordinates = new Polygon(StreamSupport.stream(projected.getPoints())
                .map(p -> new Point(p.getX(), -p.getY()))
                .collect(Collectors.toList()));

        // Takes the minimum x and the minimum y over all points, which need not come from the same
        // vertex; ZERO2 is used if there are no points. Adding its absolute value below moves a
        // negative minimum to 0, so a min x of -30 shifts every x by +30.
        var origVector = StreamSupport.stream(flippedVerticalCoordinates.getPoints())
                .reduce((p1, p2) -> new Point(Math.min(p1.getX(), p2.getX()), Math.min(p1.getY(), p2.getY()))
        ).orElse(Point.ZERO2);

        // Using the smaller scale keeps the aspect ratio. For a 200 by 100 px bitmap and a 400 by
        // 100 m box, scaleX is 0.5 and scaleY is 1.0, so 0.5 is used and the shape spans 200 by 50
        // px.
        double scaleX = (double) width / dimensions.first;
        double scaleY = (double) height / dimensions.second;
        var scaleFactor = Math.min(scaleX, scaleY);

        Polygon scaledAreaPolygon = new Polygon(
                StreamSupport.stream(flippedVerticalCoordinates.getPoints())
                        .map(p -> new Point(
                                p.getX() + Math.abs(origVector.getX()),
                                p.getY() + Math.abs(origVector.getY())
                        ))
                        .map(p -> new Point(
                                p.getX() * scaleFactor,
                                p.getY() * scaleFactor)
                        )
                        .collect(Collectors.toList())
        );

        var maxVector = StreamSupport.stream(scaledAreaPolygon.getPoints())
                .reduce((p1, p2) -> new Point(Math.max(p1.getX(), p2.getX()), Math.max(p1.getY(), p2.getY()))
        ).orElse(Point.ZERO2);

        // Centres on an axis only when at least 1 px is free. In the example above, x gets no
        // shift (200 - 200 = 0) and y shifts by (100 - 50) / 2 = 25 px. A shape larger than the
        // bitmap gets no shift at all.
        var movXPx = width - maxVector.getX() < 1 ? 0 : ((double) width - maxVector.getX()) / 2;
        var movYPx = height - maxVector.getY() < 1 ? 0 : ((double) height - maxVector.getY()) / 2;

        return new Polygon(
                StreamSupport.stream(scaledAreaPolygon.getPoints())
                        .map(p -> new Point(p.getX() + movXPx, p.getY() + movYPx))
                        .collect(Collectors.toList())
        );
    }

    public static Bitmap generateAreaLineBitmap(
            AreaLine areaLine, float width, float height
    ) {
        var context = DHApplication.Companion.getInstance();
        var widthPx = (int) ViewUtilsKt.dpToPx(context, width);
        var heightPx = (int) ViewUtilsKt.dpToPx(context, height);

        return generateAreaLineBitmap(areaLine, widthPx, heightPx);
    }

    /**
     * Applies the same fitting steps as the polygon path to the line's points, projected around
     * areaLine.getCog() and kept as a plain list.
     */
    public static Bitmap generateAreaLineBitmap(
            AreaLine areaLine, int width, int height
    ) {
        Tuple<Double, Double> dimensions = new BoundingBoxUtil(
                new Tuple<>(0.1, 0.1),
                new Yaw(0.0),
                new AreaGroup.AreaGroupBuilder()
                        .addAreaLine(areaLine)
                        .build()
        ).computeBoundingBox().getBoxDimensionsMeters();

        var projected = GeoUtils.INSTANCE.geoLineToCartesian(areaLine.getCog(), areaLine.getPoints());

        List<Point> flippedVerticalCoordinates = (StreamSupport.stream(projected)
                .map(p -> new Point(p.getX(), -p.getY())))
                .collect(Collectors.toList());

        var origVector = StreamSupport.stream(flippedVerticalCoordinates)
                .reduce((p1, p2) -> new Point(
                        Math.min(p1.getX(), p2.getX()),
                        Math.min(p1.getY(), p2.getY()))
                ).orElse(Point.ZERO2);

        double scaleX = (double) width / dimensions.first;
        double scaleY = (double) height / dimensions.second;
        var scaleFactor = Math.min(scaleX, scaleY);

        var scaledAreaPolygon = StreamSupport.stream(flippedVerticalCoordinates)
                        .map(p -> new Point(
                                p.getX() + Math.abs(origVector.getX()),
                                p.getY() + Math.abs(origVector.getY())
                        ))
                        .map(p -> new Point(
                                p.getX() * scaleFactor,
                                p.getY() * scaleFactor)
                        )
                        .collect(Collectors.toList());

        var maxVector = StreamSupport.stream(scaledAreaPolygon)
                .reduce((p1, p2) -> new Point(
                        Math.max(p1.getX(), p2.getX()),
                        Math.max(p1.getY(), p2.getY()))
                ).orElse(Point.ZERO2);

        var movXPx = width - maxVector.getX() < 1 ? 0 : ((double) width - maxVector.getX()) / 2;
        var movYPx = height - maxVector.getY() < 1 ? 0 : ((double) height - maxVector.getY()) / 2;

        var scaledAndMovedAreaLine = StreamSupport.stream(scaledAreaPolygon)
                .map(p -> new Point(p.getX() + movXPx, p.getY() + movYPx))
                .collect(Collectors.toList());

        // The line colour is the fill colour from the polygon palette for the line's colorId, so a
        // line matches a polygon with the same id.
        var colorPalette =
                GraphicsConstants.getPolygonColorForId(
                        areaLine.getColorId()
                );
        var color = colorPalette.getFillColor();

        return BitmapUtils.createLineBitmap(width, height, color, scaledAndMovedAreaLine);
    }
}
