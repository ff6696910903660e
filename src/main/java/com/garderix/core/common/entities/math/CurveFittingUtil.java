/*
 * Rounds the corner of a path into an arc of a given radius and returns points along that arc.
 * computeFittedTurnGeo converts the three geographic points into metres in a local frame centred
 * on the corner. It passes them to computeFittedTurnCart and converts the result back to
 * geographic points around the same corner. The Cartesian method finds the circle tangent to both
 * legs, then walks from the first tangent point to the second by repeated fixed-angle rotations
 * about the circle's centre. When the legs are close to a straight line it returns an empty list
 * instead.
 */
package com.garderix.core.common.entities.math;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Point3d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class CurveFittingUtil {

    /**
     * A turn whose legs deviate from a straight line by less than this many degrees produces no
     * arc.
     */
    private static final double MINIMAL_ANGLE_TRESHHOLD_FOR_CURVE_DISPLAY_DEGREES = 15.0;

    public List<Point3d> computeFittedTurnGeo(Point3d nearestWpInPlan, Point3d corner, Point3d nextNearestWpInPlan, double curveRadius, double curveStepDegree) {
        Point cornerPoint = UtilsKt.asPoint(corner);
        Point nearestWp = UtilsKt.asPoint(nearestWpInPlan);
        Point nextNearest = UtilsKt.asPoint(nextNearestWpInPlan);
        Point w1 = GeoUtils.INSTANCE.geoToCartesianMeters(cornerPoint, nearestWp);
        Point w0 = Point.ZERO2.to3Point(corner.getAltitude());
        Point w2 = GeoUtils.INSTANCE.geoToCartesianMeters(cornerPoint, nextNearest);

        List<Point> fittedPointsLocal = computeFittedTurnCart(w1, w0, w2, curveRadius, curveStepDegree);
        return StreamSupport.stream(fittedPointsLocal)
                .map(point -> GeoUtils.INSTANCE.cartesianMetersToGeo(cornerPoint, point).asPoint3d())
                .collect(Collectors.toList());
    }

    public List<Point> computeFittedTurnCart(Point w1, Point w0, Point w2, double curveRadius, double curveStepDegree) {
        Point w0u = w1.subtract(w0).normalize();
        Point w2u = w2.subtract(w0).normalize();
        // Clamping keeps rounding from pushing the dot product past ±1, where Math.acos would
        // return NaN.
        double dotProduct = Math.max(-1.0, Math.min(1.0, w0u.dotProduct(w2u)));
        double angleBetweenTwoLinesDirectionRad = Math.acos(dotProduct);
        double angleBetweenLinesDirectionAndCenter =  angleBetweenTwoLinesDirectionRad / 2;

        if (Math.abs(angleBetweenTwoLinesDirectionRad - Math.PI) < Math.toRadians(MINIMAL_ANGLE_TRESHHOLD_FOR_CURVE_DISPLAY_DEGREES)) { // w1,w0 and w2 are in a line
            return Collections.emptyList();
        }

        // With half-angle h between the legs, the centre sits r/sin(h) from the corner along the
        // bisector, and each tangent point sits r/tan(h) along its leg. For a right-angle turn
        // with r = 10 that is 14.14 m and 10 m.
        double wc_w0_dist = curveRadius / Math.sin(angleBetweenLinesDirectionAndCenter);
        Point wc = w0.add(w0u.add(w2u).normalize().multiply(wc_w0_dist));

        // move from w0 by ||w0-wc||.cos(angleBetwenLinesAndCenter) in w0u direction to find w1r point
        wc_w0_dist = wc_w0_dist * Math.cos(angleBetweenLinesDirectionAndCenter);
        Point w1r = w0.add(w0u.multiply(wc_w0_dist));
        Point w2r = w0.add(w2u.multiply(wc_w0_dist));

        // compute rotation matrix along local Z
        Point localZ = w1r.subtract(wc).crossProduct(w0.subtract(wc)); // compute normal
        Matrix3D rotationMatrix = VectorUtils3D.computeRotationMatrix(localZ, curveStepDegree);

        List<Point> fittedPoints = new ArrayList<>(); // start building resulting list
        fittedPoints.add(w1r); // always start from w1r

        // Holds the cosine of the arc angle, which is 180° minus the angle between the legs. With
        // a 95° arc and a 10° step, floor gives 9 rotated points between w1r and w2r.
        double wcDistance = w1r.subtract(wc).normalize().dotProduct(w2r.subtract(wc).normalize());
        double angleBetweenW1rAndW2r = Math.acos(wcDistance);
        double interPointCount = angleBetweenW1rAndW2r / Math.toRadians(curveStepDegree);
        int interPointCountInt = (int) Math.floor(interPointCount);

        // Each new point is the previous one rotated about wc by one step, so the list must
        // already hold w1r before the loop starts.
        for (int i = 1; i <= interPointCountInt; i++) {
            Point interPointRelative = fittedPoints.get(i - 1).subtract(wc);
            fittedPoints.add(wc.add(rotationMatrix.multiplyWithVector(interPointRelative)));
        }

        fittedPoints.add(w2r); // always end with w2r

        return fittedPoints;
    }
}
