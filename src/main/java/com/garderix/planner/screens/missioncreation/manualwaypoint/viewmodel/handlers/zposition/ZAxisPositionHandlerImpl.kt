/*
 * Keeps the up/down part of a manual waypoint as a height plus a direction, and builds the signed
 * value on request. The direction LiveData both feeds observers and decides the sign, so a
 * direction should be set before the signed value is read. The range limits are taken from the
 * destination's mission state.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.zposition

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.entities.manualwaypoints.ZAxisDirectionSelection
import com.garderix.planner.root.VolatileMutableLiveData
import kotlin.math.abs

internal class ZAxisPositionHandlerImpl(private val destination: ManageManualWaypoint) :
    ZAxisPositionHandler(destination) {

    // Holds the distance only; the sign comes from the selected direction.
    private var positionZ: Double? = null
    /**
     * Until this has a value, the direction counts as not up, and every height is returned
     * negated.
     */
    private val zAxisDirectionLiveData = VolatileMutableLiveData<ZAxisDirectionSelection>()

    override fun initZDirectionAndPosition() {
        setZAxisDirectionToUp()
    }

    /**
     * A stored -4.0 selects DOWN and keeps 4.0. A waypoint without Z leaves the direction and
     * height unchanged.
     */
    override fun restoreZDirectionAndPositionFromState() {
        if (getCurrentWaypoint() == null) {
            initZDirectionAndPosition()
        } else {
            getCurrentWaypoint()?.positionZ?.let {
                setCorrectAxis(forPosition = it)
                positionZ = abs(it)
            }
        }
    }

    override fun setZAxisDirectionToUp() {
        zAxisDirectionLiveData.postValue(ZAxisDirectionSelection.UP)
    }

    override fun setZAxisDirectionToDown() {
        zAxisDirectionLiveData.postValue(ZAxisDirectionSelection.DOWN)
    }

    override val zAxisDirection: LiveData<ZAxisDirectionSelection>
        get() = zAxisDirectionLiveData.asLiveData()

    /**
     * Taken as is, with no sign or range check; the direction is set separately.
     */
    override fun updateZ(z: Double?) {
        positionZ = z
    }

    /**
     * Height 10 with DOWN selected gives -10, kept when minZ is -15 and dropped to null when minZ
     * is -5. No height also gives null.
     */
    override fun getZPositionInRangeOrNull(): Double? {
        return positionZ?.let {
            it.getPositionZWithCorrectSign()
        }?.takeIf {
            isPositionBetweenMinAndMax(it)
        }
    }

    override val z: Double?
        get() = positionZ

    override val maxUpValue: Double
        get() = maxZ

    override val maxDownValue: Double
        get() = abs(minZ)

    /**
     * A height of exactly zero selects UP.
     */
    private fun setCorrectAxis(forPosition: Double) {
        when {
            forPosition >= 0.0 -> setZAxisDirectionToUp()
            else -> setZAxisDirectionToDown()
        }
    }

    private fun Double.getPositionZWithCorrectSign(): Double {
        return when (isZAxisUpSelected()) {
            true -> this
            else -> -1.0 * this
        }
    }

    private fun isZAxisUpSelected() = zAxisDirectionLiveData.value == ZAxisDirectionSelection.UP

    private fun isPositionBetweenMinAndMax(position: Double) = position in minZ..maxZ

    /**
     * Looked up on each call, so they always match the current mission state.
     */
    private val minZ get() = destination.missionState.minZ
    private val maxZ get() = destination.missionState.maxZ
}
