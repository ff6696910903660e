package com.garderix.core.common.entities.mission;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

/**
 * Represents a point which is point of action for the drone.
 * Such a point has a location and yaw. Yaw is the heading towards which the drone looks.
 * Such point can be a Waypoint, SafePoint, ProjectVertex etc.
 */
public interface ControlPoint {
    Point3d getLocation();

    Yaw getYaw();

    /**
     * replaceId, move and inverse return a ControlPoint; callers keep the returned value.
     */
    ControlPoint replaceId(int id);

    int getId();

    ControlPoint move(Point p);

    ControlPoint inverse();
}
