/*
 * Serves LTE state, the enhanced-transmission status and the latest aircraft and remote controller
 * server addresses from the drone LTE data api, reading each of them afresh on every access.
 */
package com.garderix.djiv5.spiimpl.lte

import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.common.entities.hardware.lte.LteState
import com.garderix.core.endpoints.spi.drone.lte.data.LteDataSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.djiv5.droneapi.lte.LteDroneDataApi

import io.reactivex.rxjava3.core.Single

internal class LteDataSpiImpl(
    private val lteDataApi: LteDroneDataApi
) : LteDataSpi {
    override val lteState: SubjectWrapper<LteState> get() {
        return lteDataApi.lteState
    }

    /**
     * Returns the api's Single as is, so the status is fetched when the caller subscribes.
     */
    override fun isEnhancedTransmissionEnabled(): Single<Boolean> {
        return lteDataApi.isEnhancedTransmissionEnabled()
    }

    /**
     * Nullable: callers must handle a null address, since the api's current value is passed
     * through.
     */
    override val latestAircraftLteServerAddress: LteServerAddress? get() {
        return lteDataApi.aircraftServerAddress
    }

    override val latestRcLteServerAddress: LteServerAddress? get() {
        return lteDataApi.rcServerAddress
    }
}
