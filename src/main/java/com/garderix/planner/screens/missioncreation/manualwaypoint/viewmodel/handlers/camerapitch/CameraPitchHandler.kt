/*
 * Abstract contract for camera pitch editing. It inherits getCurrentWaypoint from
 * WithCurrentWaypointAccess so subclasses can read the edited waypoint, and it exposes the pitch,
 * its bounds and a read that checks the range.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.camerapitch

import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.WithCurrentWaypointAccess

abstract class CameraPitchHandler(destination: ManageManualWaypoint) : WithCurrentWaypointAccess(destination) {
    abstract fun restorePitchFromState()

    abstract fun getPitchPositionInRangeOrNull(): Double?

    abstract fun updatePitch(pitch: Double?)

    abstract fun getPitch(): Double?

    abstract fun getMinPitch(): Double

    abstract fun getMaxPitch(): Double
}
