package com.garderix.planner.opengl;

import android.opengl.Matrix;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.camera.CameraProfile;
import com.garderix.planner.entities.ViewPort;

/**
 * Orbit camera around a look-at point. Pitch is kept within [0, 90] degrees, and the distance is
 * clamped whenever it changes through addDistance.
 */
public class OpenGLCamera {

    private static final Point DIRECTION_BACK = new Point(-1, 0);
    private static final Point DIRECTION_UP = new Point(0, 1);
    private static final float FRUSTUM_NEAR_3RD = 1f;
    private static final float FRUSTUM_FAR_3RD = 100f;
    private static final float FRUSTUM_FAR_FPV = 100f;
    private static final float MINIMUM_DISTANCE_TO_SCENE_3RD = 0.05f;

    /**
     * Look at point in scene coordinates.
     */
    private Point center;
    /**
     * Distance between camera and look at point.
     */
    private double distanceToCenter;
    /**
     * Angle of camera up direction to scene y axis (height).
     */
    private double rotationUpDegrees;

    /**
     * Bounds used only by addDistance. The constructor stores distanceToCenter unclamped.
     */
    private final double minDistance;
    private final double maxDistance;

    /**
     * @param center Point in scene coordinates.
     */
    public OpenGLCamera(Point center, double distanceToCenter, double rotationUpDegrees,
                        double minDistance, double maxDistance) {
        this.center = center;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.distanceToCenter = distanceToCenter;
        this.rotationUpDegrees = normalizeRotationAngle(rotationUpDegrees);
    }

    /**
     * Clamps rotation angle to [0, 90] degrees.
     */
    private synchronized double normalizeRotationAngle(double angle) {
        if (angle < 0) {
            angle = 0;
        } else if (angle > 90) {
            angle = 90;
        }
        return angle;
    }

    /**
     * Clamps distance to [minDistance, maxDistance].
     */
    private synchronized double normalizeDistance(double distance) {
        if (distance < minDistance) {
            distance = minDistance;
        } else if (distance > maxDistance) {
            distance = maxDistance;
        }
        return distance;
    }

    public synchronized float[] initViewMatrix(Point panPoiXy) {
        float[] viewMatrix = new float[16];

        Point eye = calculateEyePosition();
        Point up = calculateUpNormal();
        // Only the look-at target is shifted by the pan offset. The eye stays put, so panning
        // turns the view rather than moving the camera. The target's z is never offset.
        float lookAtX = (float) panPoiXy.getX();
        float lookAtY = (float) panPoiXy.getY();
        Matrix.setLookAtM(viewMatrix, 0,
                (float) eye.getX(), (float) eye.getY(), (float) eye.getZ(),
                (float) center.getX() + lookAtX, (float) center.getY() + lookAtY, (float) center.getZ(),
                (float) up.getX(), (float) up.getY(), (float) up.getZ());

        return viewMatrix;
    }

    /**
     * Returns view matrix for camera view port. Converts coordinates to cart coordinates, where Y is altitude.
     *
     * @param simulationParams simulation params, needed for converting to cart coordinates
     * @return view matrix
     */
    public static float[] initViewMatrix(ViewPort cameraViewPort, SimulatorBounds simulationParams) {
        // The Point's z is altitude. It is passed as the GL y component, so the up vector and
        // scene height both map to GL +Y.
        float[] viewMatrix = new float[16];

        // view point
        Point viewPoiCart = simulationParams.normalizeCartPointCoordinates(cameraViewPort.getViewPortMiddlePoint());
        Point cameraLocationCart = simulationParams.normalizeCartPointCoordinates(cameraViewPort.getCameraLocation());
        Point upDirection = cameraViewPort.getCameraUpDirection();

        // set the view matrix used by the camera to see the scene
        // camera location in (X, Z, Y)
        // look at point (view point) in (X, Z, Y)
        // camera up vector in (X, Z, Y)
        Matrix.setLookAtM(viewMatrix, 0,
                (float) cameraLocationCart.getX(), (float) cameraLocationCart.getZ(), (float) cameraLocationCart.getY(),
                (float) viewPoiCart.getX(), (float) viewPoiCart.getZ(), (float) viewPoiCart.getY(),
                (float) upDirection.getX(), (float) upDirection.getZ(), (float) upDirection.getY());

        return viewMatrix;
    }

    private synchronized Point calculateUpNormal() {
        Point upDir = DIRECTION_UP.rotateXY(rotationUpDegrees, true);
        // Applies the same rotation and axis swap as calculateEyePosition, which keeps the up
        // vector aligned with the eye offset. At 0 degrees up is scene +Y.
        return new Point(0, upDir.getY(), upDir.getX());
    }

    /**
     * Returns position of the camera in scene coordinates.
     */
    private synchronized Point calculateEyePosition() {
        // calculate camera position offset from the center of the scene coordinate system
        Point directionBack1 = DIRECTION_BACK.multiply(distanceToCenter);
        Point directionBack2 = directionBack1.rotateXY(rotationUpDegrees, true);
        // Maps the rotated 2D offset (x, y) to the scene point (0, y, x), so rotated x becomes
        // scene Z and rotated y becomes height. Example: distance 10 at 0 degrees gives offset
        // (-10, 0), so the eye sits at center plus (0, 0, -10), level with the center.
        Point directionBack = new Point(0, directionBack2.getY(), directionBack2.getX());
        return center.add(directionBack);
    }

    public synchronized void addAngle(double addAngle) {
        // Clamps after adding, so large steps saturate at 0 or 90 instead of wrapping around.
        rotationUpDegrees += addAngle;
        rotationUpDegrees = normalizeRotationAngle(rotationUpDegrees);
    }

    public synchronized void addDistance(double addDistance) {
        distanceToCenter += addDistance;
        distanceToCenter = normalizeDistance(distanceToCenter);
    }

    public synchronized double getDistanceToCenter() {
        return distanceToCenter;
    }

    public static void computeFrustumFor3RdPersonView(float[] projectionMatrix, int width, int height) {
        float aspectRatio = (float) width / height;
        // Near plane at 1 with half-height 0.05 gives a vertical field of view of about 2 *
        // atan(0.05), roughly 5.7 degrees. Example: 1920x1080 gives an aspect of 1.778 and
        // left/right of about -0.0889 and +0.0889. The height must be nonzero.
        float left = aspectRatio * -MINIMUM_DISTANCE_TO_SCENE_3RD;
        float right = aspectRatio * MINIMUM_DISTANCE_TO_SCENE_3RD;
        float bottom = -MINIMUM_DISTANCE_TO_SCENE_3RD;
        float top = MINIMUM_DISTANCE_TO_SCENE_3RD;

        Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, FRUSTUM_NEAR_3RD, FRUSTUM_FAR_3RD);
    }

    /**
     * Set frustum for given camera profile. The perspectiveM is used for creation of the clip space.
     *
     * @param projectionMatrix matrix to be modified with computed projection matrix
     * @param camera           the camera profile
     * @param simulationParams the simulation params, to normalize frustum near zone
     */
    public static void computeFrustumForCameraProfile(float[] projectionMatrix, CameraProfile camera, SimulatorBounds simulationParams) {
        // A negative aspect makes the first matrix entry -f / aspect, which mirrors X in clip
        // space.
        float aspectRatio = camera.getAspectRatio();
        // The near plane is 0.5 passed through normalizeCartDistance. The far plane stays fixed at
        // 100 and is not normalized.
        float nearZone = (float) simulationParams.normalizeCartDistance(0.5);
        float farZone = FRUSTUM_FAR_FPV;

        /**
         * first spatial coordinate is usually called field-of-view (fovy) and its measure can be either degree or radian,
         * second spatial coordinate is aspect ratio,
         * third and fourth coordinates are called near and far and specify the distance from the camera to the near and far clipping plane
         */
        Matrix.perspectiveM(projectionMatrix, 0, (float) camera.getVerticalAngleDegrees(), -aspectRatio, nearZone, farZone);

        /**
         1st row
         f
         ---      0            0           0
         aspect

         2nd row
         0        f            0           0
         where f is 1 / tan(fov / 2)

         3rd row
         0        0    -(far + near) / (far - near)       -2 * far * near
         ---------------------------------------------------------------
         far - near

         4th row
         0        0           -1           0
         */
    }
}
