/*
 * Cycles a connected gimbal's pitch through fixed stops, one step per run. executeAction reads the
 * current pitch, picks the stop that follows it in the cycle (forward 0, the action's elevation
 * value, then down -90) and returns the gimbal action API's Completable for that angle. A pitch
 * that matches no stop is resolved by findNextAngleToSet.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider

import io.reactivex.rxjava3.core.Completable

class ChangeGimbalAngleInCycleExecutor(val stringProvider: StringProvider, val coreApi: CoreApi) : ActionExecutor {

    override val actionId: String get() = "change_gimbal_angle_in_cycle"
    override val actionName: String get() = "Change gimbal angle in cycle"
    override val actionType: String get() = "Gimbal Control"

    override fun executeAction(actionData: String?): Completable {
        val gimbal = coreApi.connectedGimbalApi
        return gimbal?.let {
            // The action's value sets the middle stop. A null or non-numeric value falls back to
            // -45, which gives the cycle 0 → -45 → -90 → 0.
            val elevationValue = actionData?.toDoubleOrNull() ?: MIDDLE_GIMBAL_ANGLE

            // The pitch is read once, when the call is made. It is passed through roundDigits with
            // zero digits before it is compared with the exact stop constants. With no reading,
            // the Completable fails and the gimbal is not moved.
            val currentAngle = it.dataApi.gimbalPitchDegrees.value
            currentAngle?.let { angle ->
                val currentAngleRounded = NumberUtils.roundDigits(angle, 0)
                val nextAngle = when {
                    // An elevation of -90 or zero would repeat an end stop, so the cycle is cut to
                    // forward and down.
                    elevationValue == DOWN_GIMBAL_ANGLE || elevationValue == -0.0 -> {
                        when (currentAngleRounded) {
                            FORWARD_GIMBAL_ANGLE -> DOWN_GIMBAL_ANGLE
                            DOWN_GIMBAL_ANGLE -> FORWARD_GIMBAL_ANGLE
                            else -> findNextAngleToSet(currentAngleRounded, listOf(FORWARD_GIMBAL_ANGLE, DOWN_GIMBAL_ANGLE))
                        }
                    }
                    else -> {
                        // Example with elevation -30: a pitch of 0 goes to -30, -30 goes to -90,
                        // and -90 goes back to 0.
                        when (currentAngleRounded) {
                            FORWARD_GIMBAL_ANGLE -> elevationValue
                            elevationValue -> DOWN_GIMBAL_ANGLE
                            DOWN_GIMBAL_ANGLE -> FORWARD_GIMBAL_ANGLE
                            else -> findNextAngleToSet(
                                currentAngleRounded,
                                listOf(
                                    FORWARD_GIMBAL_ANGLE,
                                    elevationValue,
                                    DOWN_GIMBAL_ANGLE
                                )
                            )
                        }
                    }
                }
                it.actionApi.setGimbalPitchCustomDegree(nextAngle)
            } ?: Completable.error(RuntimeException(stringProvider.getString(R.string.failed_to_get_current_gimbal_angle)))
        } ?: Completable.error(RuntimeException(stringProvider.getString(R.string.gimbal_not_connected)))
    }

    // Picks the closest angle; if already within 5 degrees of it, moves on to the next angle in the cycle.
    private fun findNextAngleToSet(current: Double, angles: List<Double>): Double {
        val closestAngle = angles.minBy { kotlin.math.abs(current - it) }
        // Example with [0, -45, -90]: a pitch of -42 is within 5 of -45, so -90 is chosen. A pitch
        // of -30 is 15 away, so -45 itself is returned.
        return if (kotlin.math.abs(current - closestAngle) <= 5.0) {
            val closestAngleIndex = angles.indexOf(closestAngle)+1
            // Stepping past the last entry wraps to the first, so -88, which is nearest -90,
            // yields 0.
            if (closestAngleIndex in angles.indices) {
                angles[closestAngleIndex]
            } else {
                angles[0]
            }
        } else closestAngle
    }

    override val isConfirmationNeeded: Boolean get() = false
    override val isValueNeeded: Boolean get() = true

    companion object {
        const val DOWN_GIMBAL_ANGLE = -90.0
        const val MIDDLE_GIMBAL_ANGLE = -45.0
        const val FORWARD_GIMBAL_ANGLE = 0.0
    }
}
