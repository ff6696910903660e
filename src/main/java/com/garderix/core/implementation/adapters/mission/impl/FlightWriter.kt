/*
 * Records the trajectory of the flight in progress and publishes it. initNewFlight opens a
 * FlightImpl. Each onNext position is pushed through a point compactor, and when the compacted
 * path changes the flight is copied with a new trajectory and emitted on flightState. finishFlight
 * clears the flight, resets the compactor and emits an empty state. All mutable state is read and
 * written under flightsLock, and positions arriving before a flight is opened are dropped.
 */
package com.garderix.core.implementation.adapters.mission.impl

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.flight.FlightState
import com.garderix.core.common.entities.flight.impl.FlightImpl
import com.garderix.core.common.entities.flight.impl.FlightTrajectoryImpl
import com.garderix.core.common.entities.flight.impl.FlightTrajectoryPoint
import com.garderix.core.common.entities.flight.impl.FlightTrajectoryPointCompactor
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.shared.entities.FilledMission
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.PointWithOrientation
import java.util.concurrent.atomic.AtomicLong

class FlightWriter(private val droneProfileManager: DroneProfileTranslator) {
    /**
     * Emits the current flight after each accepted trajectory change with at least two points, and
     * a FlightState holding null after finishFlight.
     */
    val flightState = SharedFlowable<FlightState>()
    private var currentFlight: FlightImpl? = null
    private val flightsLock = Object()
    private val lastTimeFlightUpdated: AtomicLong = AtomicLong(0)
    /**
     * The default camera and lens are looked up once here. If either lookup returns null,
     * initNewFlight can never open a flight.
     */
    private val defaultCameraProfile: ProfileCamera? = droneProfileManager.getCameraProfileById("mavic-3e-camera-wide")
    private val defaultLensProfile: ProfileLens? = droneProfileManager.getLensProfileById("mavic-3e-camera-wide-lens")
    /**
     * Declared as a var so finishFlight can swap in a fresh compactor, and the next flight does
     * not inherit the previous flight's points.
     */
    private var compactor = FlightTrajectoryPointCompactor()

    fun onNext( position3dDirected: PointWithOrientation, gimbalPitch: Double) {
        synchronized(flightsLock) {
            val currentTimeMillis = System.currentTimeMillis()
            // Throttle: the timestamp starts at 0, so the first call passes. It only advances when
            // a changed path is stored. With an update at t=0 ms, calls at 400 and 900 ms are
            // dropped and a call at 1000 ms is processed.
            if (currentTimeMillis - lastTimeFlightUpdated.get() < 1000) {
                // Do not update the flight if the last update was less than 1 second ago
                return
            }
            // The check runs before the compactor is fed, so positions received without an open
            // flight are not buffered for later.
            val flight = currentFlight ?: return
            // Update flightTrajectory into Object Flight
            compactor.addPoint(
                FlightTrajectoryPoint(
                    DronePositionRecord(
                        position3dDirected.point3d.asPoint(),
                        position3dDirected.yaw,
                        GimbalOrientation(
                            GimbalPitch(gimbalPitch)
                        )
                    ),
                    null
                )
            )
            // If the compacted path equals the stored one, the method returns without moving the
            // timestamp, so the next call is not throttled.
            val points = compactor.computeBestPath()
            if (points == flight.trajectory.points) {
                return
            }
            // The drone, camera and lens profiles are carried over unchanged from the flight. Only
            // the point list is replaced.
            val trajectory = FlightTrajectoryImpl(
                points = points!!,
                droneProfile = flight.droneProfile,
                cameraProfile = flight.cameraProfile,
                lensProfile = flight.lensProfile,
            )
            // copy keeps the flight's guid and mission fields, so subscribers see the same flight
            // growing over time.
            currentFlight = flight.copy(trajectory = trajectory)
            // A one-point trajectory is stored but not emitted. Publishing starts from the second
            // compacted point.
            if (points.size > 1) {
                flightState.onNext(FlightState(currentFlight))
            }
            lastTimeFlightUpdated.set(currentTimeMillis)
        }
    }

    fun isWritingFlight(): Boolean {
        synchronized(flightsLock) {
            return currentFlight != null
        }
    }

    fun getCurrentFlight(): FlightImpl? {
        synchronized(flightsLock) {
            return currentFlight
        }
    }

    /**
     * Each `?: return` inside the argument list leaves the whole function without assigning. If a
     * profile is missing, currentFlight keeps its previous value, which can be null or an earlier
     * flight. The compactor and the throttle timestamp are not reset here. Only finishFlight
     * resets the compactor.
     */
    fun initNewFlight(mission: FilledMission) {
        synchronized(flightsLock) {
            currentFlight = FlightImpl(
                guid = generateGuid(),
                missionGuid = mission.core.guid,
                missionName = mission.core.name,
                launchType = mission.launchParams.launchType,
                droneProfile = droneProfileManager.getConnectedDroneProfile() ?: return,
                cameraProfile = defaultCameraProfile ?: return,
                lensProfile = defaultLensProfile ?: return,
            )
        }
    }

    /**
     * Emits the empty state even when no flight was open.
     */
    fun finishFlight() {
        synchronized(flightsLock) {
            currentFlight = null
            compactor = FlightTrajectoryPointCompactor()
            flightState.onNext(FlightState(null))
        }
    }

}
