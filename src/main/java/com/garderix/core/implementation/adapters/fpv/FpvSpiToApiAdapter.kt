/*
 * Puts the FPV data adapter behind the FPV API. The handler is created elsewhere, and disposal
 * reaches only the data adapter built here.
 */
package com.garderix.core.implementation.adapters.fpv

import com.garderix.core.endpoints.api.drone.fpv.FpvApi
import com.garderix.core.endpoints.api.drone.fpv.data.FpvDataApi

internal class FpvSpiToApiAdapter(dataHandler: FpvSpiDataHandler) : FpvApi {

    private val dataAdapter = FpvDataSpiToApiAdapter(dataHandler)

    override val dataApi: FpvDataApi get() = dataAdapter

    override fun dispose() {
        dataAdapter.dispose()
    }
}
