/*
 * Holds, without checks, a mission, a boxed waypoint number to start from, and the drone's
 * position and yaw; each getter returns the stored reference.
 */
package com.garderix.core.common.entities.launch;

import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

public class LaunchContinueParams {
    private final Mission mission;

    /**
     * Boxed, so it may be null; nothing here checks it, and a caller that unboxes it must handle
     * that.
     */
    private final Integer startFromRegularWp;

    private final Point2d dronePosition;
    private final Yaw droneYaw;

    public LaunchContinueParams(Mission mission, Integer startFromRegularWp, Point2d dronePosition,
                                Yaw droneYaw) {
        this.mission = mission;
        this.startFromRegularWp = startFromRegularWp;
        this.dronePosition = dronePosition;
        this.droneYaw = droneYaw;
    }

    public Mission getMission() {
        return mission;
    }

    public Integer getStartFromRegularWp() {
        return startFromRegularWp;
    }

    public Point2d getDronePosition() {
        return dronePosition;
    }

    public Yaw getDroneYaw() {
        return droneYaw;
    }

    @Override
    public String toString() {
        // Only the waypoint number is printed; the mission, position and yaw are left out of the
        // text.
        return "LaunchContinueParams: " +
                "start position wp id: " + startFromRegularWp;
    }
}
