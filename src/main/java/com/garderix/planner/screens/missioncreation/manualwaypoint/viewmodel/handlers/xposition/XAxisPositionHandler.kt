/*
 * Abstract contract for X axis editing. The position is held as a distance plus a left or right
 * direction, and the direction can be observed as LiveData. getXPositionInRangeOrNull gives the
 * signed value, or null when it falls outside the limits.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.xposition

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.manualwaypoints.XAxisDirectionSelection
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.WithCurrentWaypointAccess

abstract class XAxisPositionHandler(destination: ManageManualWaypoint) : WithCurrentWaypointAccess(destination) {
    abstract fun initXDirectionAndPosition()

    abstract fun restoreXDirectionAndPositionFromState()

    abstract fun setXAxisDirectionToRight()

    abstract fun setXAxisDirectionToLeft()

    abstract fun getXAxisDirection(): LiveData<XAxisDirectionSelection>

    abstract fun updateX(x: Double?)

    abstract fun getXPositionInRangeOrNull(): Double?

    abstract fun getX(): Double?

    abstract fun getMaxRightValue(): Double

    abstract fun getMaxLeftValue(): Double
}
