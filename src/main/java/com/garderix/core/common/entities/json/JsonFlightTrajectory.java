/*
 * Holds a flight's trajectory points and the id of the last regular waypoint scanned, converting
 * in both directions through JsonFlightTrajectoryPoint's array helpers. The drone, camera and lens
 * profiles are not stored here; reading back needs them as arguments, and they are handed to
 * FlightTrajectoryImpl.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.flight.FlightTrajectory;
import com.garderix.core.common.entities.flight.impl.FlightTrajectoryImpl;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;

public class JsonFlightTrajectory extends JsonSerializable {
    public int lastScannedRegularWp;
    public JsonFlightTrajectoryPoint[] points;

    public JsonFlightTrajectory() {
    }

    public JsonFlightTrajectory(FlightTrajectory trajectory) {
        this.lastScannedRegularWp = trajectory.getLastScannedRegularWpId();
        this.points = JsonFlightTrajectoryPoint.toJsonArray(trajectory.getPoints());
    }

    public FlightTrajectory fromJson(ProfileDrone drone, ProfileCamera camera, ProfileLens lens) {
        // A null points array becomes an empty list, so a trajectory with no stored points still
        // builds.
        FlightTrajectoryImpl trajectory = new FlightTrajectoryImpl(JsonFlightTrajectoryPoint.fromJsonArray(points), drone, camera, lens);
        // The scanned waypoint id is not a constructor argument, so it is restored with the setter
        // after construction.
        trajectory.setLastScannedRegularWpId(lastScannedRegularWp);
        return trajectory;
    }
}
