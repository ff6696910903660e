/*
 * Runs four independent PID controllers, one per axis, and maps a four-error input to a four-value
 * output. Each onNext call stamps all four controllers with the same wall-clock time, so their
 * durations match. The time between successive calls sets each controller's integral step and
 * derivative step. clear resets all four histories together.
 */
package com.garderix.core.common.utils.pid

class ControllerManager {
    private val pitchController = PIDController(
        min = -15.0,
        max = 15.0,
        kG = 0.5,
        errorEpsilon = 0.2,
        name = "p"
    )

    private val rollController = PIDController(
        min = -15.0,
        max = 15.0,
        kG = 0.5,
        errorEpsilon = 0.2,
        name = "r"
    )

    /**
     * Yaw has a wider output range and a higher gain than pitch and roll.
     */
    private val yawController = PIDController(
        min = -100.0,
        max = 100.0,
        kG = 1.5,
        errorEpsilon = 0.25,
        name = "y"
    )

    private val altitudeController = PIDController(
        min = -4.0,
        max = 4.0,
        kG = 0.1,
        errorEpsilon = 0.2,
        name = "a"
    )

    fun onNext(input: ControllerInput): ControllerOutput {
        // A single timestamp keeps the elapsed interval identical for all four axes within one
        // call.
        val currentTime = System.currentTimeMillis()
        return ControllerOutput(
            pitch = pitchController.onNext(currentTime, input.pitchError),
            roll = rollController.onNext(currentTime, input.rollError),
            yaw = yawController.onNext(currentTime, input.yawError),
            altitude = altitudeController.onNext(currentTime, input.altitudeError)
        )
    }

    /**
     * After clearing, the next onNext call on each axis has zero duration, so it adds no integral
     * and no derivative.
     */
    fun clear() {
        pitchController.clearHistory()
        rollController.clearHistory()
        yawController.clearHistory()
        altitudeController.clearHistory()
    }
}
