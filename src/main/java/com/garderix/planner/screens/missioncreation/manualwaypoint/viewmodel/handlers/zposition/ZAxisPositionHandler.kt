/*
 * Defines the contract for the up/down axis of a manual waypoint: an unsigned height, a direction
 * published as LiveData, and the limits in each direction. Implementations combine direction and
 * height into a signed value and reject it when it falls outside the mission's range.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.zposition

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.manualwaypoints.ZAxisDirectionSelection
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.WithCurrentWaypointAccess

abstract class ZAxisPositionHandler(destination: ManageManualWaypoint) :
    WithCurrentWaypointAccess(destination) {
    abstract fun initZDirectionAndPosition()
    abstract fun restoreZDirectionAndPositionFromState()
    abstract fun updateZ(z: Double?)
    abstract fun setZAxisDirectionToUp()
    abstract fun setZAxisDirectionToDown()
    abstract val zAxisDirection: LiveData<ZAxisDirectionSelection>
    abstract fun getZPositionInRangeOrNull(): Double?
    abstract val maxUpValue: Double
    abstract val maxDownValue: Double
    abstract val z: Double?
}
