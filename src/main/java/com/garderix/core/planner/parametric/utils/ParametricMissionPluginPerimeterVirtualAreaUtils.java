/*
 * Builds one virtual area polygon that encloses the polygons of an area group, in the shape the
 * perimeter scan type selects: a circle, an ellipse, a convex hull, or otherwise the group's
 * single polygon. Each builder projects the geo polygons into local Cartesian meters around the
 * first polygon's center of gravity and solves the shape there. It then samples the shape back to
 * geo points and wraps them in a new polygon. That polygon is named after the shape, takes the
 * first polygon's color and the greatest end height in the group. buildVirtualArea is the public
 * entry point, and the builders return null for an empty group or when the solver gives nothing
 * usable.
 */
package com.garderix.core.planner.parametric.utils;

import com.garderix.core.common.algorithms.steepestdescent.PolygonEnclosingShapeUtil;
import com.garderix.core.common.algorithms.steepestdescent.SmallestEnclosingEllipseUtil;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPluginPerimeter;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

public class ParametricMissionPluginPerimeterVirtualAreaUtils {
    private final AreaGroup areaPolygons;
    private final ParametricMissionPluginPerimeter.PerimeterScanType scanType;


    public ParametricMissionPluginPerimeterVirtualAreaUtils(AreaGroup areaPolygons, ParametricMissionPluginPerimeter.PerimeterScanType scanType) {
        this.areaPolygons = areaPolygons;
        this.scanType = scanType;
    }

    /**
     * Returns a 45-point circle around all areas, or null when the group is empty or the solver
     * returns no solution.
     */
    private AreaPolygon _createEnclosingCircleForAreas() {
        var polygons = areaPolygons.getPolygons();

        if (polygons.size() > 0) {
            // Null polygons are skipped only for this height lookup, and an empty stream yields
            // 0.0.
            var maxHeight = StreamSupport.stream(polygons).filter(p -> p != null).mapToDouble(AreaPolygon::getEndHeightMeters).max().orElse(0.0);
            var firstPolygon = polygons.iterator().next();
            var firstPolygonColorId = firstPolygon.getColorId();
            // The first polygon's center of gravity is the origin of the local Cartesian frame
            // used for solving and for converting back to geo.
            var centerOfGravity = firstPolygon.getPolygon().getCenterOfGravity();

            Tuple<Point, Double> solution;
            // A lone circle needs no solver: its center is the frame origin and its own radius is
            // reused.
            if (polygons.size() == 1 && firstPolygon.isCircle()) {
                solution = new Tuple<Point, Double>(Point.ZERO2, firstPolygon.getCircleRadiusMeters());
            } else {
                var shapes = StreamSupport.stream(polygons).map(p -> GeoUtils.INSTANCE.geoPolygonToCartesian(centerOfGravity, p.getPolygon())).collect(Collectors.toList());
                solution = new PolygonEnclosingShapeUtil(shapes).encloseInCircle();
            }

            if (solution != null) {
                var cartPoint = solution.first;
                var point = GeoUtils.INSTANCE.cartesianMetersToGeo(centerOfGravity, cartPoint);
                var radius = solution.second;
                // 360 / 8 gives 45.0 samples, so the points sit 8 degrees apart; for example,
                // sample 3 lies at yaw 24 degrees.
                final var emulatedCirclePoints = 360.0 / 8;
                List<Point> circlePoints = IntStreams.range(0, (int) Math.round(emulatedCirclePoints))
                        .mapToObj(x -> GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(point, new Yaw(x * (360.0 / emulatedCirclePoints)), radius))
                        .collect(Collectors.toList());
                // The circle is stored as a polygon of sampled points, flagged as a circle and
                // raised to the group's tallest end height.
                return new AreaPolygon.Builder()
                        .addName("Enclosing Circle")
                        .addColor(firstPolygonColorId)
                        .addPoints(circlePoints)
                        .build()
                        .replaceEndHeight(maxHeight)
                        .replaceIsCircle(true);
            }
        }
        return null;
    }

    /**
     * Fits the smallest enclosing ellipse through its two foci and samples it at 45 points; a lone
     * circle is handed to the circle builder instead.
     */
    private AreaPolygon _createEnclosingEllipseForAreas() {
        var polygons = areaPolygons.getPolygons();

        if (polygons.size() == 1 && polygons.iterator().next().isCircle()) {
            return _createEnclosingCircleForAreas();
        } else if (polygons.size() > 0) {
            var maxHeight = StreamSupport.stream(polygons).mapToDouble(AreaPolygon::getEndHeightMeters).max().orElse(0.0);
            var firstPolygon = polygons.iterator().next();
            var firstPolygonColorId = firstPolygon.getColorId();
            var centerOfGravity = firstPolygon.getPolygon().getCenterOfGravity();


            var shapes = StreamSupport.stream(polygons).map(p -> GeoUtils.INSTANCE.geoPolygonToCartesian(centerOfGravity, p.getPolygon())).collect(Collectors.toList());
            var solution = new SmallestEnclosingEllipseUtil().findSmallestEllipse(shapes);

            if (solution != null) {
                var focusA = solution.first.to2Point();
                var focusB = solution.second.to2Point();

                // The largest sum of distances to both foci over all shape points is the major
                // axis length 2a, so every point lies inside the ellipse.
                var radius = StreamSupport.stream(shapes).flatMap(p -> StreamSupport.stream(p.getPoints())).mapToDouble(point -> focusA.distanceFrom(point) + focusB.distanceFrom(point)).max().orElse(0.0);
                // The ellipse center is the midpoint of the foci.
                var center =  focusA.multiply(0.5).add(focusB.multiply(0.5));

                // Sample the ellipse every 8 degrees
                var emulatedCirclePoints = 360 / 8;
                List<Point> ellipsePoints = new ArrayList<>(emulatedCirclePoints);
                // dir1 is the semi-major axis vector a along the focal line; with 2a = 10, dir1
                // has length 5.
                var dir1 = focusA.subtract(focusB).normalize().multiply(radius/2.0);
                // X is the half focal distance c, and dir2 is the perpendicular semi-minor axis b
                // = sqrt(a² − c²); with a = 5 and c = 3, b = 4.
                var X = focusA.distanceFrom(focusB)*0.5;
                var dir2 = new Point(-dir1.getY(), dir1.getX()).normalize()
                        .multiply(Math.sqrt((radius/2.0)*(radius/2.0) - X*X));

                for (int angle = 0; angle < emulatedCirclePoints; ++angle) {
                    var yaw = new Yaw(angle * (360.0 / emulatedCirclePoints));
                    // Each sample is the normalized point for the yaw at that angle, used as
                    // coordinates on a unit circle.
                    var ellipticalPoint = Point.ZERO2.add(UtilsKt.asPoint(yaw.asNormalizedPoint()));

                    // Maps the unit-circle sample to the ellipse as x·dir1 + y·dir2 + center,
                    // still in local meters.
                    ellipsePoints.add(new Point(ellipticalPoint.getX()*dir1.getX() + ellipticalPoint.getY()*dir2.getX() + center.getX(),
                            ellipticalPoint.getX()*dir1.getY() + ellipticalPoint.getY()*dir2.getY() + center.getY()));
                }

                var cartesianToGeoPoints = StreamSupport.stream(ellipsePoints).map(x ->
                        GeoUtils.INSTANCE.cartesianMetersToGeo(centerOfGravity, x)).collect(Collectors.toList());
                return new AreaPolygon.Builder()
                        .addName("Enclosing Ellipse")
                        .addColor(firstPolygonColorId)
                        .addPoints(cartesianToGeoPoints)
                        .build()
                        .replaceEndHeight(maxHeight)
                        .replaceIsCircle(true);
            }
        }
        return null;
    }

    /**
     * Wraps all vertices of all polygons in one convex hull, solved in local meters.
     */
    private AreaPolygon _createEnclosingConvexHullForAreas() {
        var polygons = areaPolygons.getPolygons();

        if (polygons.size() > 0) {
            var maxHeight = StreamSupport.stream(polygons).mapToDouble(AreaPolygon::getEndHeightMeters).max().orElse(0.0);
            var firstPolygon = polygons.iterator().next();
            var firstPolygonColorId = firstPolygon.getColorId();
            var centerOfGravity = firstPolygon.getPolygon().getCenterOfGravity();

            var allPoints = StreamSupport.stream(polygons)
                    .flatMap(p -> StreamSupport.stream(p.getPoints()))
                    .map(point -> GeoUtils.INSTANCE.geoToCartesianMeters(centerOfGravity, point))
                    .collect(Collectors.toList());
            var hullPoints = VectorUtils.INSTANCE.computeConvexHullPoints(allPoints);

            // A hull needs at least three points to form a polygon, so collinear or too few
            // vertices give null.
            if (hullPoints != null && hullPoints.size() > 2) {
                var cartesianToGeoPoints = StreamSupport.stream(hullPoints).map(x ->
                        GeoUtils.INSTANCE.cartesianMetersToGeo(centerOfGravity, x)).collect(Collectors.toList());
                return new AreaPolygon.Builder()
                        .addName("Convex Hull")
                        .addColor(firstPolygonColorId)
                        .addPoints(cartesianToGeoPoints)
                        .build()
                        .replaceEndHeight(maxHeight)
                        .replaceIsCircle(false);
            }
        }
        return null;
    }

    /**
     * Chooses the builder from the scan type; circle, ellipse and hull results can be null, as
     * described above.
     */
    public AreaPolygon buildVirtualArea() {
        switch (scanType) {
            case CIRCLE:
                return _createEnclosingCircleForAreas();
            case ELLIPSE:
                return  _createEnclosingEllipseForAreas();
            case CONVEX_HULL:
                return _createEnclosingConvexHullForAreas();
            // Other scan types use the group's single polygon unchanged.
            default:
                return areaPolygons.getSinglePolygon();
        }
    }
}
