/*
 * Presents LTE state, enhanced-transmission status and the latest server addresses to API callers,
 * delegating every member to the LTE data handler.
 */
package com.garderix.core.implementation.adapters.lte

import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.common.entities.hardware.lte.LteState
import com.garderix.core.endpoints.api.drone.lte.data.LteDataApi
import com.garderix.core.implementation.adapters.RootDataSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

import io.reactivex.rxjava3.core.Single

internal class LteDataSpiToApiAdapter(
    private val dataHandler: LteSpiDataHandler,
) : RootDataSpiToApiAdapter(dataHandler), LteDataApi {

    override val lteState: FlowableWrapper<LteState?>
        get() = dataHandler.lteState

    /**
     * The handler already subscribes the SPI query on the IO scheduler, so no scheduler is added
     * here.
     */
    override fun isEnhancedTransmissionEnabled(): Single<Boolean> =
        dataHandler.isEnhancedTransmissionEnabled()

    override val latestAircraftLteServerAddress: LteServerAddress?
        get() = dataHandler.latestAircraftLteServerAddress

    /**
     * Reads the handler's latestRctLteServerAddress. These getters re-read on every access and do
     * not cache a value.
     */
    override val latestRcLteServerAddress: LteServerAddress?
        get() = dataHandler.latestRctLteServerAddress

}
