/*
 * Models a camera view port. This is a rectangle set at a fixed distance along the camera's eye
 * ray, spanned by the up direction and the eye × up direction, and sized from the horizontal and
 * vertical view angles. Each constructor sets the rays, then the middle point, polygon and plane,
 * then an affine transformation that moves the middle point to the origin and turns the plane onto
 * XY with up along +Y. The order is required because each step reads fields set by earlier ones.
 * The projected rectangle's 2D bounds back a point-in-view test, and the transformation maps
 * points between the plane and 2D in both directions.
 */
package com.garderix.planner.entities;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.camera.CameraProfile;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.math.AffineTransformationIn3D;
import com.garderix.core.common.entities.math.Plane;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Ray;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.planner.opengl.SimulatorBounds;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Yaw;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class ViewPort {

    /**
     * Its origin is the camera location used by the corner-ray and corner-direction getters.
     */
    private final Ray cameraEyeRay;
    private final Ray cameraUpRay;
    private final Point viewPortMiddlePoint;
    /**
     * Distance from the camera to the view port along the eye ray; it scales both the middle point
     * and the rectangle's half-extents.
     */
    private final double distance;
    private final Polygon viewPortPolygon;
    private final Plane viewPortPlane;
    /**
     * Translates by the negated middle point and then rotates, taking view port points into the XY
     * plane; apply and applyInverse convert between the two.
     */
    private final AffineTransformationIn3D affineTransformationViewPortPlaneToXYPlane;
    /**
     * Axis-aligned bounds of the projected rectangle, set by affineTransformViewPortPlaneToXYPlane
     * and read by is2DPointInProjectedViewPort.
     */
    private double projectedViewPortMinX;
    private double projectedViewPortMinY;
    private double projectedViewPortMaxX;
    private double projectedViewPortMaxY;
    private Polygon projectedViewPortIn2D;

    public Point getViewPortMiddlePoint() {
        return viewPortMiddlePoint;
    }

    /**
     * Converts the recorded geo position to cartesian meters around the bounds' anchor, builds the
     * rays from yaw and gimbal pitch with a zero last argument, and uses a fixed 0.5 distance.
     */
    public ViewPort(DronePositionRecord dronePositionRecord, CameraProfile cameraProfile, SimulatorBounds bounds) {
        Point shiftPoint = bounds.getAnchor();
        Point dronePoint = GeoUtils.INSTANCE.geoToCartesianMeters(shiftPoint, dronePositionRecord.getPoint());
        Yaw yaw = dronePositionRecord.getYaw();
        GimbalOrientation gimbalOrientation = dronePositionRecord.getGimbalOrientation();
        Pair<Ray,Ray> cameraRays = VectorUtils3D.INSTANCE.computeCameraRays(dronePoint, yaw, gimbalOrientation.getPitch(), 0);
        this.cameraEyeRay = cameraRays.getFirst();
        this.cameraUpRay = cameraRays.getSecond();
        this.distance = 0.5d;
        this.viewPortMiddlePoint = computeViewPortMiddlePoint(cameraEyeRay, this.distance);
        this.viewPortPolygon = computeViewPortPolygon(cameraProfile.getHorizontalAngleDegrees(), cameraProfile.getVerticalAngleDegrees(), this.distance);
        this.viewPortPlane = viewPortPolygon.getPlane();
        this.affineTransformationViewPortPlaneToXYPlane = computeAffineTransformationViewPortToXYPlane();
        this.affineTransformViewPortPlaneToXYPlane();
    }

    /**
     * Takes a cartesian drone point directly, with no geo conversion.
     */
    public ViewPort(Point dronePoint, Yaw yaw, GimbalOrientation gimbalOrientation, ProfileLens lensProfile, Double distance) {
        Pair<Ray,Ray> cameraRays = VectorUtils3D.INSTANCE.computeCameraRays(dronePoint, yaw, gimbalOrientation.getPitch(), 0);
        this.cameraEyeRay = cameraRays.getFirst();
        this.cameraUpRay = cameraRays.getSecond();
        // A null distance falls back to 0.5, and a null lens profile to view angles of 75 by 55
        // degrees.
        this.distance = (distance != null? distance.doubleValue() : 0.5d);
        this.viewPortMiddlePoint = computeViewPortMiddlePoint(cameraEyeRay, this.distance);
        this.viewPortPolygon = computeViewPortPolygon(lensProfile != null? lensProfile.getHorizontalAngleDegrees(): 75, lensProfile != null? lensProfile.getVerticalAngleDegrees(): 55, this.distance);
        this.viewPortPlane = viewPortPolygon.getPlane();
        this.affineTransformationViewPortPlaneToXYPlane = computeAffineTransformationViewPortToXYPlane();
        this.affineTransformViewPortPlaneToXYPlane();
    }

    /**
     * Builds from explicit rays and view angles in degrees, at the fixed 0.5 distance.
     */
    public ViewPort(Ray cameraEyeRay, Ray cameraUpRay, double cameraWDegrees, double cameraHDegrees) {
        this.cameraEyeRay = cameraEyeRay;
        this.cameraUpRay = cameraUpRay;
        this.distance = 0.5d;
        this.viewPortMiddlePoint = computeViewPortMiddlePoint(cameraEyeRay, this.distance);
        this.viewPortPolygon = computeViewPortPolygon(cameraWDegrees, cameraHDegrees, this.distance);
        this.viewPortPlane = viewPortPolygon.getPlane();
        this.affineTransformationViewPortPlaneToXYPlane = computeAffineTransformationViewPortToXYPlane();
        this.affineTransformViewPortPlaneToXYPlane();
    }

    /**
     * Builds the corners as middle ± north ± east, in the order +N+E, −N+E, −N−E, +N−E around the
     * rectangle, so indices 0 and 2 are diagonal.
     */
    private Polygon computeViewPortPolygon(double cameraWDegrees, double cameraHDegrees, double distance) {
        Point cameraDirection = cameraEyeRay.getDirection();
        Point cameraUpDirection = cameraUpRay.getDirection();
        Point northComponent = computeViewPortNorthVector(cameraHDegrees, distance, cameraUpDirection);
        Point eastComponent = computeViewPortEastVector(cameraWDegrees, distance, cameraDirection, cameraUpDirection);
        Point northEastCorner = this.viewPortMiddlePoint.add(northComponent).add(eastComponent);
        Point northWestCorner = this.viewPortMiddlePoint.subtract(northComponent).add(eastComponent);
        Point southWestCorner = this.viewPortMiddlePoint.subtract(northComponent).subtract(eastComponent);
        Point southEastCorner = this.viewPortMiddlePoint.add(northComponent).subtract(eastComponent);
        return new Polygon(northEastCorner, northWestCorner, southWestCorner, southEastCorner);
    }

    private Point computeViewPortMiddlePoint(Ray cameraEyeRay, double distance) {
        return cameraEyeRay.getOrigin().add(cameraEyeRay.getDirection().multiply(distance));
    }

    /**
     * The half-width is tan(half the horizontal angle) × distance; at 90 degrees and 0.5 this is
     * tan(45°) × 0.5 = 0.5, laid along eye × up.
     */
    private Point computeViewPortEastVector(double cameraWDegrees, double distance, Point cameraDirection, Point cameraUpDirection) {
        double viewPortEastWidth = Math.tan(Math.toRadians(cameraWDegrees/2d))*distance;
        return cameraDirection.crossProduct(cameraUpDirection).multiply(viewPortEastWidth);
    }

    /**
     * The half-height is tan(half the vertical angle) × distance along up; at 55 degrees and 0.5
     * this is about 0.26.
     */
    private Point computeViewPortNorthVector(double cameraHDegrees, double distance, Point cameraUpDirection) {
        double viewPortNorthHeight = Math.tan(Math.toRadians(cameraHDegrees/2d))*distance;
        return cameraUpDirection.multiply(viewPortNorthHeight);
    }

    /**
     * Lifts the 2D point to z = 0 and undoes the plane-to-XY transformation, giving the matching
     * 3D point on the view port.
     */
    public Point affineTransformXYPlanePointToViewPortPoint(Point point) {
        Point viewPortPoint = affineTransformationViewPortPlaneToXYPlane.applyInverse(point.to3Point(0d));
        return viewPortPoint;
    }

    /**
     * Applies the transformation and drops z; the bounds setup below uses it.
     */
    public Point affineTransformViewPortPointToXYPlane(Point viewPortPoint) {
        return affineTransformationViewPortPlaneToXYPlane.apply(viewPortPoint).to2Point();
    }

    /**
     * Projects the diagonal corners 0 and 2 and builds the 2D rectangle from their coordinates;
     * the min/max calls keep the bounds ordered even if corner 0 lands at the larger x or y.
     */
    private void affineTransformViewPortPlaneToXYPlane() {
        List<Point> viewPortPoints = viewPortPolygon.getPoints();
        Point projectSWCorner = affineTransformViewPortPointToXYPlane(viewPortPoints.get(0));
        Point projectNECorner = affineTransformViewPortPointToXYPlane(viewPortPoints.get(2));
        // this following computation is based on the assumption that the camera direction vector is always in the middle of the view port, meaning that
        // N-S axis are parallel to the Y axis and E-W axis are parallel to the X axis in the X-Y plane.
        double minX = projectSWCorner.getX();
        double maxX = projectNECorner.getX();
        double minY = projectSWCorner.getY();
        double maxY = projectNECorner.getY();
        // Corners are listed as 0, (x0, y2), 2, (x2, y0), walking around the rectangle.
        this.projectedViewPortIn2D = new Polygon(projectSWCorner, new Point(minX, maxY), projectNECorner, new Point(maxX, minY));
        projectedViewPortMinX = Math.min(minX, maxX);
        projectedViewPortMinY = Math.min(minY, maxY);
        projectedViewPortMaxX = Math.max(minX, maxX);
        projectedViewPortMaxY = Math.max(minY, maxY);
    }

    /**
     * Inclusive bounds test widened by 1e-5 on each side, so points on an edge count as inside;
     * null yields false.
     */
    public boolean is2DPointInProjectedViewPort(Point point) {
        if(point == null) {
            return false;
        } else {
            double x = point.getX();
            double y = point.getY();
            double EPSILON = 0.00001d;
            boolean result = x >= projectedViewPortMinX - EPSILON && x <= projectedViewPortMaxX + EPSILON && y >= projectedViewPortMinY - EPSILON && y <= projectedViewPortMaxY + EPSILON;
            return result;
        }
    }

    /**
     * Translates the middle point to the origin, tilts the plane so its inverted normal lines up
     * with +Z, then adds a turn about Z so the tilted up direction lines up with +Y.
     */
    private AffineTransformationIn3D computeAffineTransformationViewPortToXYPlane() {
        Point translationVector = viewPortMiddlePoint.inverseVector();
        // The axis is (−normal) × Z, which is zero when the normal is parallel to Z; that case is
        // handled apart because no axis can be derived from it.
        Point rotationAxis = viewPortPlane.getNormal().inverseVector().crossProduct(Point.ZUNIT);
        Matrix3D rotationMatrix;
        // Compares the axis with the zero vector at a tolerance of 1e-5.
        if(rotationAxis.equalsWithEpsilon(Point.ZUNIT.multiply(0d), 0.00001d)) {
            // The inverted normal is already along +Z or along -Z; the latter needs a half turn.
            rotationMatrix = viewPortPlane.getNormal().inverseVector().dotProduct(Point.ZUNIT) > 0 ? Matrix3D.IDENTITY : VectorUtils3D.INSTANCE.computeRotationMatrixWithRadianAngle(Point.YUNIT, Math.PI);
        } else {
            // Otherwise the tilt angle is the arccos of (−normal)·Z, about the axis found above.
            Double rotationRadianAngle = NumberUtils.INSTANCE.acos(viewPortPlane.getNormal().inverseVector().dotProduct(Point.ZUNIT));
            rotationMatrix = VectorUtils3D.INSTANCE.computeRotationMatrixWithRadianAngle(rotationAxis, rotationRadianAngle);
        }
        // Tilts the camera up direction so the remaining turn about Z can be measured in the XY
        // plane.
        Point rotatedCameraUpVector = UtilsKt.asPoint(rotationMatrix.multiplyWithVector(getCameraUpDirection().asPoint3d()));
        // The arccos of up·Y is unsigned, so the sign is taken from x: tilted up (0,1,0) gives 0,
        // and (1,0,0) gives +π/2.
        Double yawRadianAngle = rotatedCameraUpVector.getX() < 0? -NumberUtils.INSTANCE.acos(rotatedCameraUpVector.dotProduct(Point.YUNIT)) : NumberUtils.INSTANCE.acos(rotatedCameraUpVector.dotProduct(Point.YUNIT));
        Matrix3D additionalYawRotationMatrix = VectorUtils3D.INSTANCE.computeRotationMatrixWithRadianAngle(Point.ZUNIT, yawRadianAngle);
        // The yaw turn follows the tilt, so the rotation matrix is yaw × tilt.
        return new AffineTransformationIn3D(translationVector, additionalYawRotationMatrix.multiplyWithMatrix(rotationMatrix));
    }

    /**
     * Corners in construction order; the pyramid factory maps each one to a side end point.
     */
    public List<Point> getCorners() {
        return viewPortPolygon.getPoints();
    }

    /**
     * Each ray starts at the camera, with direction corner minus camera location.
     */
    public List<Ray> getCameraToCornerRays() {
        return StreamSupport.stream(getCorners()).map(c -> new Ray(getCameraLocation(), c.subtract(getCameraLocation()))).collect(Collectors.toList());
    }

    /**
     * The four 2D corners, in the order built at the projection step.
     */
    public List<Point> getProjectedCorners() {
        return projectedViewPortIn2D.getPoints();
    }

    /**
     * The same vectors as the corner-ray directions, returned without being wrapped in rays.
     */
    public List<Point> getCameraToViewPortCornerDirections() {
        return StreamSupport.stream(viewPortPolygon.getPoints()).map(p -> p.subtract(getCameraLocation())).collect(Collectors.toList());
    }

    public Ray getCameraEyeRay() {
        return cameraEyeRay;
    }

    public Ray getCameraUpRay() {
        return cameraUpRay;
    }

    public Point getCameraUpDirection() {
        return cameraUpRay.getDirection();
    }

    public Point getCameraDirection() {
        return cameraEyeRay.getDirection();
    }

    public Point getCameraLocation() {
        return cameraEyeRay.getOrigin();
    }

    public Plane getViewPortPlane() {
        return viewPortPlane;
    }

    public AffineTransformationIn3D getAffineTransformationViewPortPlaneToXYPlane() {
        return affineTransformationViewPortPlaneToXYPlane;
    }

    public List<Section> getSections() {
        return viewPortPolygon.getSections();
    }

    public List<Section> getProjectedSections() {
        return projectedViewPortIn2D.getSections();
    }

    public double getProjectedViewPortMaxY() {
        return projectedViewPortMaxY;
    }

    public double getProjectedViewPortMaxX() {
        return projectedViewPortMaxX;
    }

    public double getProjectedViewPortMinY() {
        return projectedViewPortMinY;
    }

    public double getProjectedViewPortMinX() {
        return projectedViewPortMinX;
    }

    public Polygon getViewPortPolygon() {
        return viewPortPolygon;
    }

    public double getDistance() {
        return distance;
    }
}
