/*
 * Combines six distances into one ObstacleAlertDistances as an RxJava Function6. The arguments
 * must come in front, top and bottom warning order, then front, top and bottom brake order.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.entities.drone.ObstacleAlertDistances
import io.reactivex.rxjava3.functions.Function6

internal object ObstacleAlertDistancesFunction : Function6<Double, Double, Double, Double, Double, Double, ObstacleAlertDistances> {

    override fun apply(frontWarning: Double, topWarning: Double, bottomWarning: Double, frontBrake: Double, topBrake:
    Double, bottomBrake: Double): ObstacleAlertDistances {
        return ObstacleAlertDistances(frontWarning, topWarning, bottomWarning, frontBrake, topBrake, bottomBrake)
    }
}
