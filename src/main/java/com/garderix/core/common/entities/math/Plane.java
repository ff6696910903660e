package com.garderix.core.common.entities.math;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.utils.UtilsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The mathematical plane in 3D space defined by ax + by + cz = d equation.
 * See Ax + By + Cz + D = 0 which would be equivalent.
 */

public class Plane implements Serializable {

    /**
     * A normal vector with a length 1.
     */
    private final Point normal;
    /**
     * In the ax + by + cz = d equation.
     */
    private final double distanceToZero;

    /* Helpers ------------------------------------------------------------------------------ */

    /**
     * A point on the plane. Will be calculated only when needed and cached for later use.
     */
    private Point pointOnPlane = null;

    /* Ctor ---------------------------------------------------------------------------------- */

    /**
     *
     * @param planePoint a point on the plane
     * @param normalVector does not need to a unit vector, just a vector with size > 0.
     */
    public Plane(Point planePoint, Point normalVector) {
        // Exact comparison only, so a tiny but nonzero normal passes and is normalized.
        if (normalVector.equals(Point.ZERO3)) {
            throw new RuntimeException("Can't construct plane with a normal horizontalShift zero.");
        }
        this.normal = normalVector.normalize();
        // Example: point (0,0,5) and normal (0,0,2) give normal (0,0,1) and d = 5.
        this.distanceToZero = normal.dotProduct(planePoint);
    }

    public Plane(Point pointA, Point pointB, Point pointC) {
        // The normal follows the order A, B, C, so swapping B and C flips the normal and the sign
        // of d.
        final Point planeNormal = pointB.subtract(pointA).crossProduct(pointC.subtract(pointA)).normalize();
        if (planeNormal.equalsWithEpsilon(Point.ZERO3, 1e-05)) {
            throw new RuntimeException("Can't construct plane with collinear points.");
        }
        this.normal = planeNormal.normalize();
        this.distanceToZero = normal.dotProduct(pointA);
    }

    /**
     * Constructs plane defined by given polygon, all that is needed
     * is one point on the polygon and normal
     * @param polygon polygon that defines plane
     */
    public Plane(Polygon polygon) {
        // Uses the first vertex, so the polygon must have at least one point.
        this(polygon.getPoints().get(0), polygon.getPolygonNormal());
    }

    public Point getNormal() {
        return normal;
    }
    /**
     * Finds a point on the plane that is above the given point.
     */
    public Point getPlanePointAbovePoint(Point point) {
        final Double planePointZ = getAltitudeOfPlanePointForPoint(point);
        final double ref = point.is3Point() ? point.getZ() : 0;
        // ref is the point's z, or 0 for a 2D point. A plane point exactly at ref counts as above.
        // Returns null when no plane point exists at this x, y.
        return planePointZ == null || planePointZ < ref ? null : point.to3Point(planePointZ);
    }

    /**
     * Finds a point on the plane that is below the given point.
     */
    public Point getPlanePointBelowPoint(Point point) {
        final Double planePointZ = getAltitudeOfPlanePointForPoint(point);
        final double ref = point.is3Point() ? point.getZ() : 0;
        // Mirror of the above: equal altitude counts as below.
        return planePointZ == null || planePointZ > ref ? null : point.to3Point(planePointZ);
    }

    /**
     * Projects the given point onto the plane along the Z axis.
     */
    public Point getPlanePointAlongZAxisForPoint(Point point) {
        final Double planePointZ = getAltitudeOfPlanePointForPoint(point);
        return planePointZ == null ? null : point.to3Point(planePointZ);
    }

    public Double getAltitudeOfPlanePointForPoint(Point point) {
        // Solves ax + by + cz = d for z: z = (d − ax − by) / c. Example: normal (0,0,1), d = 5
        // gives z = 5 at every x, y.
        final double numerator = distanceToZero - normal.getX() * point.getX() - normal.getY() * point.getY();
        final double denominator = normal.getZ();
        if (denominator != 0) {
            return numerator / denominator;
        } else if (numerator == 0) {
            // The plane is vertical and contains the vertical line through the point, so the
            // point's own altitude, or 0 for a 2D point, is returned.
            return point.is3Point() ? point.getZ() : 0;
        } else {
            // The plane is vertical and the vertical line through the point misses it.
            return null;
        }
    }

    public double getDistanceToZero() {
        return distanceToZero;
    }

    public boolean isRayContained(Ray ray) {
        // Both the origin and origin + direction must lie on the plane within the tolerance.
        return isPointContained(ray.getOrigin()) && isPointContained(ray.getOrigin().add(ray.getDirection()));
    }

    public boolean isPointContained(Point point) {
        // The tolerance 1e-5 is absolute, in the units of n·p.
        return UtilsKt.doubleEqualsWithEpsilon(normal.dotProduct(point), distanceToZero, 1e-05);
    }

    public double getSignedDistanceOfPoint(Point point) {
        // normal * point - distanceToZero = 0 for points on plane
        // normal * point = distanceToZero for points on plane
        // normal * point - distanceToZero = negative distance for points on one side of plane
        // normal * point - distanceToZero = positive distance for points on the other side of plane
        return normal.dotProduct(point) - distanceToZero;
    }

    /* Helpers ------------------------------------------------------------------------------ */

    public synchronized Point getPointOnPlane() {
        // Synchronized lazy cache. A null result is not cached and is recomputed on the next call.
        return (pointOnPlane == null) ? (pointOnPlane = _getPointOnPlane()) : pointOnPlane;
    }

    private Point _getPointOnPlane() {
        double x  = normal.getX();
        double y  = normal.getY();
        double z  = normal.getZ();
        double d  = distanceToZero;
        if (x == 0 && y == 0 && z == 0) {
            return null;
        }
        // Takes the axis intercept of the first nonzero normal component, preferring z. Example:
        // normal (0,0,1), d = 5 gives (0,0,5).
        if (z != 0) {
            return new Point(0, 0, d / z);
        } else if (y != 0) {
            return new Point(0, d / y, 0);
        } else {
            return new Point(d / x, 0, 0);
        }
    }

    public Point getDownwardsSearchDirection(Point referencePoint, Point planeDirection) {
        // Steps from referencePoint along planeDirection and drops onto the plane. Returns null
        // when the plane is above that spot or gives no point there.
        final Point belowPoint = getPlanePointBelowPoint(referencePoint.add(planeDirection));
        if (belowPoint == null) {
            return null;
        }

        return belowPoint.subtract(referencePoint).normalize();
    }

    public List<Point> getThreePointsOnPlane()   {
        double x  = normal.getX();
        double y  = normal.getY();
        double z  = normal.getZ();
        double d  = distanceToZero;
        if (x == 0 && y == 0 && z == 0)
            return null;
        List<Point> res = new ArrayList<>();
        // Picks the intercept plus points offset by 1 along the other axes. Example: normal
        // (0,0,1), d = 5 gives (0,0,5), (1,0,5), (0,1,5).
        if(z != 0) {
            res.add(new Point(0, 0, d / z));
            res.add(new Point(1, 0, (d - x) / z));
            res.add(new Point(0, 1, (d - y) / z));
        } else if(y != 0) {
            res.add(new Point(0, d / y, 0));
            res.add(new Point(1, (d - x) / y, 0));
            res.add(new Point(0, (d - z) / y, 1));
        } else {
            res.add(new Point(d / x, 0, 0));
            res.add(new Point((d - y) / x, 1, 0));
            res.add(new Point((d - z) / x, 0, 1));
        }
        return res;
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Standard Methods ----------------------------------------------------------------------- */
    /* ---------------------------------------------------------------------------------------- */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Plane plane = (Plane) o;
        // Exact double comparison, so planes that differ only by rounding compare unequal. So do
        // planes with an opposite normal and negated d.
        return Double.compare(plane.distanceToZero, distanceToZero) == 0 &&
                normal.equals(plane.normal);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = normal.hashCode();
        temp = Double.doubleToLongBits(distanceToZero);
        // Folds the 64-bit pattern of d into 32 bits, the way Double.hashCode does, so the hash
        // stays consistent with equals.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return 'P' + "lane{" +
                "normal=" + normal +
                ", distanceToZero=" + distanceToZero +
                '}';
    }
}
