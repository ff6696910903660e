/*
 * Builds the FPV shutter-button error stream from a copy of the SPI stream, with repeats
 * suppressed, and registers that wrapper with the base handler.
 */
package com.garderix.core.implementation.adapters.fpv

import com.garderix.core.endpoints.spi.drone.fpv.data.FpvDataSpi
import com.garderix.core.implementation.adapters.RootSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

internal class FpvSpiDataHandler(private val spi: FpvDataSpi) : RootSpiDataHandler() {
    /**
     * The predicate is true when there is no previous value or the new error differs from it. An
     * identical consecutive error makes it false.
     */
    val shutterButtonErrorFlow: FlowableWrapper<Throwable?> = spi.shutterButtonErrorFlow
        .copy()
        .filter { prevValue, newValue ->
            prevValue == null || prevValue != newValue
        }
        .also {
            addSubjectWrapper(it)
        }
}
