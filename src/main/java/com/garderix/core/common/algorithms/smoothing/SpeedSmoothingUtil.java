/*
 * Slows a move between two records when its larger change, of yaw or gimbal pitch, would turn
 * faster than a configured rate. That rate is clamped to 1–360 degrees per second.
 */
package com.garderix.core.common.algorithms.smoothing;

import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;

import lombok.val;

public class SpeedSmoothingUtil {

  private final double desiredMaxAngleSpeedDegrees;

  public SpeedSmoothingUtil(double desiredMaxAngleSpeed) {
    this.desiredMaxAngleSpeedDegrees = NumberUtils.INSTANCE.minMaxBounds(
            desiredMaxAngleSpeed,
            1,
            360
    );
  }

  public double computePointSpeed(double mainAxisSpeed, DronePositionRecord from, DronePositionRecord to) {

    // distance:
    // note that a little bit of inaccuracy in this is not really a big deal
    val distanceMeters = GeoUtils.INSTANCE.geoPointsDistanceInMeters(to.getPoint(), from.getPoint());

    // maximum angle
    val yawDiff = from.getYaw().getMinYawDiff(to.getYaw());
    val defaultPitch = from.getGimbalOrientation().getPitch().getPitchDegrees();
    val maxDiffPitch = defaultPitch - to.getGimbalOrientation().getPitch().getPitchDegrees();
    val maxDiffAngle = Math.max(yawDiff, Math.abs(maxDiffPitch));


    // angle speed (assumes that the speed per second is kept)
    val maxAngleSpeedNoSmoothing = maxDiffAngle * mainAxisSpeed / distanceMeters;


    // E.g. a 90-degree change over 10 m at speed 5 turns at 45 degrees/s. With a limit of 30 the
    // speed drops to 30 × 10 / 90 ≈ 3.33, and it never goes below 0.1.
    return (maxAngleSpeedNoSmoothing > this.desiredMaxAngleSpeedDegrees)
          ? Math.max(
              0.1,
              (this.desiredMaxAngleSpeedDegrees * distanceMeters) / maxDiffAngle
          )
          : mainAxisSpeed;

  }

}
