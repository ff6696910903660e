/*
 * Stores the X distance in positionX and the side in a LiveData. The sign is applied only when
 * getXPositionInRangeOrNull combines the two and checks the result against the mission's min and
 * max XY distance. Restoring from an edited waypoint splits its signed X into a side and an
 * absolute value. Without an edited waypoint, only the right side is selected and the position
 * stays null.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.xposition

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.manualwaypoints.XAxisDirectionSelection
import com.garderix.planner.root.VolatileMutableLiveData
import kotlin.math.abs

class XAxisPositionHandlerImpl(private val destination: ManageManualWaypoint) :
    XAxisPositionHandler(destination) {
    /**
     * Null until it is restored or updated. While it is null, getXPositionInRangeOrNull returns
     * null.
     */
    private var positionX: Double? = null
    private val xAxisDirectionLiveData = VolatileMutableLiveData<XAxisDirectionSelection>()

    override fun initXDirectionAndPosition() {
        setXAxisDirectionToRight()
    }

    override fun restoreXDirectionAndPositionFromState() {
        getCurrentWaypoint()?.let {
            // For example, a stored X of -12.5 selects LEFT and keeps 12.5. An X of 0 counts as
            // right.
            it.positionX.let { x ->
                setCorrectAxis(x)
                positionX = abs(x)
            }
        } ?: initXDirectionAndPosition()
    }

    override fun setXAxisDirectionToRight() {
        xAxisDirectionLiveData.postValue(XAxisDirectionSelection.RIGHT)
    }

    override fun setXAxisDirectionToLeft() {
        xAxisDirectionLiveData.postValue(XAxisDirectionSelection.LEFT)
    }

    override fun getXAxisDirection(): LiveData<XAxisDirectionSelection> {
        return xAxisDirectionLiveData.asLiveData()
    }

    override fun updateX(x: Double?) {
        this.positionX = x
    }

    /**
     * For example, a distance of 20 with LEFT selected gives -20, which is returned only if minX
     * <= -20. Both bounds are inclusive.
     */
    override fun getXPositionInRangeOrNull(): Double? {
        return positionX?.let { position ->
            val x = getPositionXWithCorrectSign(position)
            if (isPositionBetweenMinAndMax(x)) {
                return x
            } else {
                return null
            }
        }
    }

    override fun getX(): Double? {
        return positionX
    }

    override fun getMaxRightValue(): Double {
        return maxX
    }

    override fun getMaxLeftValue(): Double {
        // Reports the left limit as a positive distance by dropping the sign of minX.
        return abs(minX)
    }

    //region private methods

    private fun setCorrectAxis(x: Double) {
        if (x >= 0) {
            setXAxisDirectionToRight()
        } else {
            setXAxisDirectionToLeft()
        }
    }

    private fun getPositionXWithCorrectSign(x: Double): Double {
        return if (isXAxisRightSelected()) {
            x
        } else {
            -x
        }
    }

    private fun isXAxisRightSelected(): Boolean {
        // Any value other than RIGHT, including a direction that has not been set yet, is treated
        // as left, so the distance gets negated.
        return xAxisDirectionLiveData.value == XAxisDirectionSelection.RIGHT
    }

    private fun isPositionBetweenMinAndMax(xPosition: Double): Boolean {
        return xPosition <= maxX && xPosition >= minX
    }
    //endregion

    //region properties
    private val minX: Double
        get() = destination.missionState.minXYDistance

    /**
     * Both limits are read again from the mission state on every access.
     */
    private val maxX: Double
        get() = destination.missionState.maxXYDistance
    //endregion
}
