/*
 * Defines the contract for the forward/back axis of a manual waypoint: an unsigned distance, a
 * direction published as LiveData, and the limits in each direction. Implementations combine
 * direction and distance into a signed value and reject it when it falls outside the mission's
 * range.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.yposition

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.manualwaypoints.YAxisDirectionSelection
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.WithCurrentWaypointAccess

abstract class YAxisPositionHandler(destination: ManageManualWaypoint) :
    WithCurrentWaypointAccess(destination) {
    abstract fun initYDirectionAndPosition()
    abstract fun restoreYDirectionAndPositionFromState()
    abstract fun updateY(y: Double?)
    abstract fun setYAxisDirectionToForward()
    abstract fun setYAxisDirectionToBack()
    abstract val yAxisDirection: LiveData<YAxisDirectionSelection>
    abstract fun getYPositionInRangeOrNull(): Double?
    abstract val maxForwardValue: Double
    abstract val maxBackValue: Double
    abstract val y: Double?
}
