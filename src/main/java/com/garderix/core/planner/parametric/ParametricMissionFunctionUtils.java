/*
 * Static camera and pointing math for planned missions. One helper aims yaw and gimbal pitch from
 * a drone position at a target, and three relate camera distance to how many meters one image
 * pixel spans, using the same ratio of focal length times horizontal pixel count over horizontal
 * sensor width.
 */
package com.garderix.core.planner.parametric;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Yaw;
import com.garderix.core.common.entities.hardware.camera.CameraProfile;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.core.common.entities.mission.DronePositionRecord;

public class ParametricMissionFunctionUtils {

    public static DronePositionRecord computeDronePositionForPoiAndPos(Point destPosition, Point currentPosition) {
        // Both angles are taken from currentPosition toward destPosition, and the record stores
        // currentPosition as the drone's place.
        Yaw yaw = Yaw.fromCartPoints(currentPosition.asPoint2d(), destPosition.asPoint2d());
        GimbalPitch gimbalPitch = GimbalPitch.Companion.fromCartPoints(currentPosition.asPoint3d(), destPosition.asPoint3d());

        return new DronePositionRecord(currentPosition, yaw, new GimbalOrientation(gimbalPitch));
    }

    public static double computeTowerApproachDistance(
            CameraProfile cameraProfile,
            double horizontalProjectionSizeMeters,
            double distanceMeters,
            double offsetCompensationPitch
    ) {

        double imageHorizontalSizePX = cameraProfile.getHorizontalResolution();
        double focalLengthMM = cameraProfile.getFocalLengthInMM();
        double horizontalSensorSizeMM = cameraProfile.getHorizontalSensorSizeInMM();
        // This is the inverse of computeImgResolutionMPPXForDistanceMeters, scaled by the cosine
        // of the absolute pitch and then offset: 10 mm focal length, 4000 px and a 20 mm sensor at
        // 0.01 m per pixel give 20 m, which is 10 m at pitch 60, plus distanceMeters 5 gives 15 m.
        return (focalLengthMM * imageHorizontalSizePX * horizontalProjectionSizeMeters / horizontalSensorSizeMM)
                * Math.cos(Math.toRadians(Math.abs(offsetCompensationPitch)))
                + distanceMeters;
    }

    public static double computeImgResolutionMPPXForDistanceMeters(CameraProfile cameraProfile, double distanceMeters) {
        double imageHorizontalSizePX = cameraProfile.getHorizontalResolution();
        double focalLengthMM = cameraProfile.getFocalLengthInMM();
        double horizontalSensorSizeMM = cameraProfile.getHorizontalSensorSizeInMM();

        return distanceMeters * horizontalSensorSizeMM / (focalLengthMM * imageHorizontalSizePX);
    }

    public static double computeNADIRShotDistance(CameraProfile cameraProfile, double horizontalProjectionSizeMeters) {
        return computeTowerApproachDistance(cameraProfile, horizontalProjectionSizeMeters, 0.0, 0.0);
    }

}
