/*
 * Exposes the FPV shutter-button error stream to API callers. The same data handler is also passed
 * to the base data adapter.
 */
package com.garderix.core.implementation.adapters.fpv

import com.garderix.core.endpoints.api.drone.fpv.data.FpvDataApi
import com.garderix.core.implementation.adapters.RootDataSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

internal class FpvDataSpiToApiAdapter(
    private val dataHandler: FpvSpiDataHandler,
) : RootDataSpiToApiAdapter(dataHandler), FpvDataApi {
    /**
     * Because this is a getter, every read returns the handler's one filtered wrapper instead of
     * building a new one.
     */
    override val shutterButtonErrorFlow: FlowableWrapper<Throwable?> get() =
        dataHandler.shutterButtonErrorFlow
}
