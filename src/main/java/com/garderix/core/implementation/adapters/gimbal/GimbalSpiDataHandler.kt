/*
 * Derives gimbal pitch and yaw streams from copies of the SPI streams. Each is compared against
 * its previous value with a 0.1 threshold and registered with the base handler.
 */
package com.garderix.core.implementation.adapters.gimbal

import com.garderix.core.endpoints.spi.drone.gimbal.data.GimbalDataSpi
import com.garderix.core.implementation.adapters.RootSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.doubleEqualsWithEpsilon
import kotlin.math.abs

class GimbalSpiDataHandler(private val spi: GimbalDataSpi) : RootSpiDataHandler() {

    /**
     * The predicate is true for the first value, or when doubleEqualsWithEpsilon with tolerance
     * 0.1 reports the pitches as not equal.
     */
    val gimbalPitchDegrees: FlowableWrapper<Double?> = spi.gimbalPitchDegrees
        .copy()
        .filter { prevValue, newValue ->
            prevValue == null || !doubleEqualsWithEpsilon(prevValue, newValue, 0.1)
        }.also {
            addSubjectWrapper(it)
        }

    /**
     * For example, a diff of 0.05 makes the predicate false and 0.2 makes it true. Because of abs,
     * the sign of the diff does not matter.
     */
    val gimbalYaw: FlowableWrapper<Yaw?> = spi.gimbalYaw
        .copy()
        .filter { prevValue, newValue ->
            prevValue == null || abs(newValue diff prevValue) > 0.1
        }.also {
            addSubjectWrapper(it)
        }
}
