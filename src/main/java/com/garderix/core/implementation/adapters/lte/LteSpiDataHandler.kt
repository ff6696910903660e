/*
 * Wraps the LTE data SPI. It copies and filters the state stream, registers that stream with the
 * base handler, and forwards the transmission query and server-address reads.
 */
package com.garderix.core.implementation.adapters.lte

import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.common.entities.hardware.lte.LteState
import com.garderix.core.endpoints.spi.drone.lte.data.LteDataSpi
import com.garderix.core.implementation.adapters.RootSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class LteSpiDataHandler(private val spi: LteDataSpi) : RootSpiDataHandler() {
    /**
     * The predicate is prevValue != newValue, with no special case for null. Null after null is
     * rejected, and the first non-null state after null passes.
     */
    val lteState: FlowableWrapper<LteState?> = spi.lteState
        .copy()
        .filter { prevValue, newValue ->
            prevValue != newValue
        }.also {
            addSubjectWrapper(it)
        }

    /**
     * Each call asks the SPI for a Single and returns it subscribed on the IO scheduler.
     */
    fun isEnhancedTransmissionEnabled(): Single<Boolean> {
        return spi.isEnhancedTransmissionEnabled().subscribeOn(Schedulers.io())
    }

    /**
     * Each access reads the SPI again, and the result may be null.
     */
    val latestAircraftLteServerAddress: LteServerAddress?
        get() = spi.latestAircraftLteServerAddress

    val latestRctLteServerAddress: LteServerAddress?
        get() = spi.latestRcLteServerAddress
}
