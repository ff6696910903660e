/*
 * Keeps the forward/back part of a manual waypoint as a distance plus a direction, and turns them
 * into a signed value only on request. The direction is published through LiveData and is also
 * read back to pick the sign, so the direction must be set before a signed value is asked for.
 * Limits come from the mission state of the destination.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.yposition

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.entities.manualwaypoints.YAxisDirectionSelection
import com.garderix.planner.root.VolatileMutableLiveData
import kotlin.math.abs

internal class YAxisPositionHandlerImpl(private val destination: ManageManualWaypoint) :
    YAxisPositionHandler(destination) {

    // Holds the distance only; the sign comes from the selected direction.
    private var positionY: Double? = null
    /**
     * While this holds no value, the direction counts as not forward, so any distance is returned
     * negated.
     */
    private val yAxisDirectionLiveData = VolatileMutableLiveData<YAxisDirectionSelection>()

    override fun initYDirectionAndPosition() {
        setYAxisDirectionToForward()
    }

    /**
     * A stored -12.5 selects BACK and keeps 12.5 as the distance. If a waypoint exists but has no
     * Y, the direction and distance stay as they were.
     */
    override fun restoreYDirectionAndPositionFromState() {
        if (getCurrentWaypoint() == null) {
            initYDirectionAndPosition()
        } else {
            getCurrentWaypoint()?.positionY?.let {
                setCorrectAxis(forPosition = it)
                positionY = abs(it)
            }
        }
    }

    override fun setYAxisDirectionToForward() {
        yAxisDirectionLiveData.postValue(YAxisDirectionSelection.FORWARD)
    }

    override fun setYAxisDirectionToBack() {
        yAxisDirectionLiveData.postValue(YAxisDirectionSelection.BACK)
    }

    override val yAxisDirection: LiveData<YAxisDirectionSelection>
        get() = yAxisDirectionLiveData.asLiveData()

    /**
     * Stored as given, with no sign or range check; callers pass the distance and set the
     * direction separately.
     */
    override fun updateY(y: Double?) {
        positionY = y
    }

    /**
     * With distance 30 and BACK selected this gives -30, returned if minY is -50, but null if minY
     * is -20. It also gives null when no distance is set.
     */
    override fun getYPositionInRangeOrNull(): Double? {
        return positionY?.let {
            it.getPositionYWithCorrectSign()
        }?.takeIf {
            isPositionBetweenMinAndMax(it)
        }
    }

    override val y: Double?
        get() = positionY

    override val maxForwardValue: Double
        get() = maxY

    override val maxBackValue: Double
        get() = abs(minY)

    private fun Double.getPositionYWithCorrectSign(): Double {
        return when (isYAxisForwardSelected()) {
            true -> this
            else -> -1.0 * this
        }
    }

    private fun isYAxisForwardSelected() =
        yAxisDirectionLiveData.value == YAxisDirectionSelection.FORWARD

    /**
     * Zero counts as forward.
     */
    private fun setCorrectAxis(forPosition: Double) {
        when {
            forPosition >= 0.0 -> setYAxisDirectionToForward()
            else -> setYAxisDirectionToBack()
        }
    }

    private fun isPositionBetweenMinAndMax(position: Double) = position in minY..maxY

    /**
     * Read from the mission state on every call, so the limits follow any change to it.
     */
    private val minY get() = destination.missionState.minXYDistance
    private val maxY get() = destination.missionState.maxXYDistance
}
