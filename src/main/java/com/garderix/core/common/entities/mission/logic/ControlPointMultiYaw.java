/*
 * Declares a control point that also carries a list of yaws and a yaw step in degrees.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.shared.entities.Yaw;

import java.util.List;

public interface ControlPointMultiYaw extends ControlPoint {
    double getYawDeltaDegrees();
    List<Yaw> getYawList();
}
