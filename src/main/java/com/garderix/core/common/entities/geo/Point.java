package com.garderix.core.common.entities.geo;

import com.garderix.core.common.algorithms.dijkstra.DijkstraVertex;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Class for working with points - on ground, in air, etc. Can be 2-Point or 3-Point.
 */
public class Point implements DijkstraVertex, Serializable {

    public static final Point ZERO2 = new Point(0, 0);
    public static final Point ZERO3 = new Point(0, 0, 0);
    public static final Point XUNIT = new Point(1, 0, 0);
    public static final Point YUNIT = new Point(0, 1, 0);
    public static final Point YUNIT2D = new Point(0, 1);
    public static final Point ZUNIT = new Point(0, 0, 1);
    public static final Point MINUS_XUNIT = new Point(-1, 0, 0);
    public static final double DOUBLE_PI = Math.PI * 2;

    /**
     * x is latitude in case of globe point. Otherwise, any-width. Immutable
     */
    private final double x;
    /**
     * y is longitude in case of globe point. Otherwise, any-height. Immutable
     */
    private final double y;
    /**
     * z is altitude in case of globe point. Otherwise, any-depth. Immutable
     */
    private final double z;
    /**
     * Decides whether z takes part in arithmetic, norms and distances. A 2D point still stores z =
     * 0.
     */
    protected boolean is3Point;

    /**
     * Integer.MAX_VALUE marks a hash not yet computed. A point whose real hash equals that value
     * recomputes it on each call, which is still correct. A race only recomputes the same value.
     */
    private volatile int hashCode = Integer.MAX_VALUE;

    private Point(double x, double y, double z, boolean is3Point) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.is3Point = is3Point;
    }

    public Point(Point2d point2d) {
        this(point2d.getLatitude(), point2d.getLongitude());
    }

    public Point(double x, double y) {
        this(x, y, 0.0, false);
    }

    public Point(double x, double y, double z) {
        this(x, y, z, true);
    }

    public Point(Point3d point3d) {
        this(point3d.getLatitude(), point3d.getLongitude(), point3d.getAltitude());
    }

    /**
     * Orders by x, then y, then z. is3Point is ignored, so a 2D point sorts as z = 0.
     */
    public static Comparator<Point> getXYZComparator() {
        return (o1, o2) -> {
            if (o1.x < o2.x) return -1;
            if (o1.x > o2.x) return 1;
            if (o1.y < o2.y) return -1;
            if (o1.y > o2.y) return 1;
            return Double.compare(o1.z, o2.z);
        };
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getLatitude() {
        return x;
    }

    public double getLongitude() {
        return y;
    }

    public double getAltitude() {
        return z;
    }

    public boolean is3Point() {
        return is3Point;
    }

    public Point2d asPoint2d() {
        return new Point2d(x, y);
    }

    public Point3d asPoint3d() {
        return new Point3d(x, y, z);
    }

    /**
     * The result keeps this point's dimension, so dz is dropped for a 2D point.
     */
    public Point add(double dx, double dy, double dz) {
        if (is3Point) {
            return new Point(x + dx, y + dy, z + dz);
        } else {
            return new Point(x + dx, y + dy);
        }
    }

    /**
     * The dimension follows this point, not other. Adding a 3D point to a 2D one drops its z.
     */
    public Point add(Point other) {
        if (is3Point) {
            return new Point(x + other.x, y + other.y, z + other.z);
        } else {
            return new Point(x + other.x, y + other.y);
        }
    }

    public Point subtract(Point other) {
        if (is3Point) {
            return new Point(x - other.x, y - other.y, z - other.z);
        } else {
            return new Point(x - other.x, y - other.y);
        }
    }


    /**
     * Vector multiplied by a scalar.
     *
     * @param scalar multiplier
     * @return Scaled vector
     */
    public Point multiply(double scalar) {
        if (is3Point) {
            return new Point(x * scalar, y * scalar, z * scalar);
        } else {
            return new Point(x * scalar, y * scalar);
        }
    }

    /**
     * Always includes z, whereas norm uses z only for 3D. For a 2D point z is 0, so both give the
     * same value.
     */
    public double magnitude() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Point normalize() {
        double magnitude = magnitude();
        // A zero vector is returned unchanged to avoid dividing by zero.
        if (magnitude == 0) {
            return this;
        }
        return multiply(1 / magnitude);
    }

    public double norm() {
        if (is3Point) {
            return Math.sqrt(x * x + y * y + z * z);
        } else {
            return Math.sqrt(x * x + y * y);
        }
    }

    public double normSquared() {
        if (is3Point) {
            return x * x + y * y + z * z;
        } else {
            return x * x + y * y;
        }
    }

    /**
     * z counts only when this point is 3D. A 3D (0,0,9) to a 2D (3,4) gives 9.85, while the
     * reverse gives 5.
     */
    public double distanceFrom(Point other) {
        return Math.sqrt(
                (other.x - x) * (other.x - x) +
                        (other.y - y) * (other.y - y) +
                        (is3Point ? (other.z - z) * (other.z - z) : 0)
        );
    }


    /**
     * Get vector in opposite direction.
     *
     * @return Inverse vector
     */
    public Point inverseVector() {
        if (is3Point) {
            return new Point(-x, -y, -z);
        } else {
            return new Point(-x, -y);
        }
    }

    /**
     * Dot product with other vector.
     *
     * @param other Other vector
     * @return Dot product value
     */
    public double dotProduct(Point other) {
        // Mixed dimensions throw here, unlike add and subtract, which follow this point.
        if (is3Point != other.is3Point) {
            throw new RuntimeException("Points have different cardinality");
        }
        double result = this.x * other.x + this.y * other.y;
        if (is3Point) {
            result += this.z * other.z;
        }
        return result;
    }

    public Point crossProduct(Point other) {
        // Both points must be 3D, and the result is always 3D.
        if (!(is3Point && other.is3Point)) {
            throw new RuntimeException("Must be 3d points.");
        }
        return new Point(
                y * other.z - z * other.y,
                z * other.x - x * other.z,
                x * other.y - y * other.x
        );
    }

    /**
     * Rounds point to integers. If in 3D, only the XY coordinates is rounded as the Z (altitude) must be integer.
     *
     * @return New Point rounded to the nearest integer
     */
    public Point round() {
        // Only x and y are rounded. z is kept unchanged.
        if (is3Point) {
            return new Point(Math.round(x), Math.round(y), z);
        } else {
            return new Point(Math.round(x), Math.round(y));
        }
    }

    /**
     * @return 2D Point from either 3D or 2D point.
     */
    public Point to2Point() {
        return is3Point ? new Point(x, y) : this;
    }

    /**
     * @return 3D Point from either 3D or 2D point with the given altitude.
     */
    public Point to3Point(double altitude) {
        // Always returns a 3D point, replacing any existing z.
        return new Point(x, y, altitude);
    }

    /**
     * Returns a Point rotated by angle in degrees clockwise direction.
     * If reverse = true, rotates counterclockwise.
     * Works with either 2D and 3D points. In 2D only the X and Y coordinates are part of the resulting 2D point.
     *
     * @return new Point
     */
    public Point rotateXY(double angleDegrees, boolean reverse) {
        // The angle is reduced modulo a full turn. With reverse, 2π minus the angle gives the
        // opposite rotation, so reversed 90 degrees is applied as 270.
        double angleRad = Math.toRadians(angleDegrees);
        if (reverse) {
            angleRad = DOUBLE_PI - (angleRad % DOUBLE_PI);
        } else {
            angleRad = angleRad % DOUBLE_PI;
        }
        double s = Math.sin(angleRad);
        double c = Math.cos(angleRad);
        // The XY rotation is built first, and z is reattached unchanged for 3D points.
        Point res = new Point(c * x - s * y, s * x + c * y);
        if (is3Point) {
            return new Point(res.x, res.y, this.z);
        } else {
            return res;
        }
    }

    /**
     * Returns a Point rotated by angle in degrees clockwise direction.
     * If reverse = true, rotates counterclockwise.
     * Works with 3D points. In 2D the original point is used.
     *
     * @return new Point
     */
    public Point rotateYZ(double angleDegrees, boolean reverse) {
        if (!is3Point) return this;
        double angleRad = Math.toRadians(angleDegrees);
        if (reverse) {
            angleRad = DOUBLE_PI - (angleRad % DOUBLE_PI);
        } else {
            angleRad = angleRad % DOUBLE_PI;
        }
        double c = Math.cos(angleRad);
        double s = Math.sin(angleRad);
        return new Point(x, c * y - s * z, s * y + c * z);
    }

    /**
     * Returns a Point rotated by angle in degrees clockwise direction.
     * If reverse = true, rotates counterclockwise.
     * Works with 3D points. In 2D the original point is used.
     *
     * @return new Point
     */
    public Point rotateXZ(double angleDegrees, boolean reverse) {
        if (!is3Point) return this;
        double angleRad = Math.toRadians(angleDegrees);
        if (reverse) {
            angleRad = DOUBLE_PI - (angleRad % DOUBLE_PI);
        } else {
            angleRad = angleRad % DOUBLE_PI;
        }
        double c = Math.cos(angleRad);
        double s = Math.sin(angleRad);
        // Rotates in the XZ plane, leaving y unchanged.
        return new Point(c * x + s * z, y, -s * x + c * z);
    }

    /**
     * Returns a Point rotated by 180 degrees around z vector, basically inverting the x and y values.
     * The XY in 2D means column 1 and column 2 if used as matrix notation
     *
     * Works with 2D and 3D points.
     *
     * @return new Point
     */
    public Point inverseXY() {
        if (is3Point()) {
            return new Point(-x, -y, z);
        } else {
            return new Point(-x, -y);
        }
    }

    /**
     * Goes through Point3d, so a 2D point is rotated as if its z were 0.
     */
    public Point rotateAroundVector(Point axis, double radianAngle) {
        return UtilsKt.asPoint(VectorUtils3D.INSTANCE.computeRotationMatrix(axis, radianAngle)
                .multiplyWithVector(this.asPoint3d()));
    }

    /**
     * z is compared only when this point is 3D.
     */
    public boolean equalsWithEpsilon(Point other, double epsilon) {
        return com.garderix.shared.utils.UtilsKt.doubleEqualsWithEpsilon(other.x, x, epsilon) &&
                com.garderix.shared.utils.UtilsKt.doubleEqualsWithEpsilon(other.y, y, epsilon) &&
                (!is3Point || com.garderix.shared.utils.UtilsKt.doubleEqualsWithEpsilon(other.z, z, epsilon));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact comparison through Double.compare: 0.0 differs from -0.0 and NaN equals NaN.
        // is3Point is not compared, so 2D (1,2) equals 3D (1,2,0). This matches the hash, which
        // also ignores the flag.
        if (o == null || getClass() != o.getClass()) return false;
        Point point = (Point) o;
        return Double.compare(point.x, x) == 0 &&
                Double.compare(point.y, y) == 0 &&
                Double.compare(point.z, z) == 0;
    }

    @Override
    public int hashCode() {
        if (hashCode == Integer.MAX_VALUE) {
            hashCode = _hashCode();
        }
        return hashCode;
    }

    /**
     * Combines the bit patterns of the coordinates.
     *
     * @return hash
     */
    public int _hashCode() {
        // Uses the same per-coordinate bit folding as Double.hashCode, combined with a factor of
        // 31. This stays consistent with equals, which also compares raw bits.
        long temp;
        temp = Double.doubleToLongBits(x);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(z);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "(" +
                NumberUtils.INSTANCE.smartPrintDouble(x) + ", " +
                NumberUtils.INSTANCE.smartPrintDouble(y) +
                (is3Point ? ", " + NumberUtils.INSTANCE.smartPrintDouble(z) : "") +
                ")";
    }

    /**
     * Only the x and y of the vector are used, as meters. They are turned into a heading and a
     * length, and the point is moved across the ground plane.
     */
    public Point shiftByMetricVector(Point metricVec) {
        metricVec = metricVec.to2Point();
        Yaw yaw = Yaw.fromCartPoint(metricVec.asPoint2d());
        double distMeters = metricVec.distanceFrom(ZERO2);
        // shift point by metric length

        // todo use geodesy!!!
        return GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(this, yaw, distMeters);
    }

    /**
     * Squared distance avoids the square root when only comparing distances. z counts only when
     * this point is 3D.
     */
    public double distanceFromSqr(Point b) {
        double dx = b.x - x;
        double dy = b.y - y;
        double dz = is3Point() ? b.z - z : 0;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Treats the point as a row vector times the matrix: each result coordinate j sums m[i][j]
     * times coordinate i. The result is always 3D.
     */
    public Point dotWithMatrix(Matrix3D m) {
        return new Point(
                (m.getMatrix()[0][0] * getX()) + (m.getMatrix()[1][0] * getY()) + (m.getMatrix()[2][0] * getZ()),
                (m.getMatrix()[0][1] * getX()) + (m.getMatrix()[1][1] * getY()) + (m.getMatrix()[2][1] * getZ()),
                (m.getMatrix()[0][2] * getX()) + (m.getMatrix()[1][2] * getY()) + (m.getMatrix()[2][2] * getZ())
        );
    }

    /**
     * componentN methods let Kotlin code destructure a point as (x, y, z).
     */
    public double component1() {
        return x;
    }

    public double component2() {
        return y;
    }

    public double component3() {
        return z;
    }
}
