/*
 * Read-only contract for one flight: its own GUID and its mission's GUID, name, launch type,
 * recorded trajectory, drone and camera profiles, start time in UTC milliseconds, launched
 * mission, geographic bounds and an emptiness check.
 */
package com.garderix.core.common.entities.flight;

import com.garderix.core.common.entities.geo.GeoBounds;
import com.garderix.core.common.entities.hardware.aircraft.DroneProfile;
import com.garderix.core.common.entities.hardware.camera.CameraProfile;
import com.garderix.core.common.entities.launch.LegacyLaunchType;
import com.garderix.shared.entities.Mission;

/**
 * Describes a single flight.
 */
public interface Flight {

    String getGuid();

    String getMissionGuid();

    String getName();

    LegacyLaunchType getLaunchType();

    FlightTrajectory getTrajectory();

    DroneProfile getDroneProfile();

    CameraProfile getCameraProfile();

    long getStartTimeUtcMillis();

    Mission getLaunchedMission();

    GeoBounds getGeoBounds();

    boolean isEmpty();
}
