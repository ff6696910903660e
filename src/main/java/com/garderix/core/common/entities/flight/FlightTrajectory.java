/*
 * Recorded sequence of flight points with its total distance and size, plus a settable id of the
 * last scanned regular waypoint.
 */
package com.garderix.core.common.entities.flight;

import com.garderix.core.common.entities.flight.impl.FlightTrajectoryPoint;

import java.util.List;

public interface FlightTrajectory {

    List<FlightTrajectoryPoint> getPoints();

    int getLastScannedRegularWpId();

    void setLastScannedRegularWpId(int lastScannedRegularWpId);

    double getDistanceMeters();

    int getSize();
}
