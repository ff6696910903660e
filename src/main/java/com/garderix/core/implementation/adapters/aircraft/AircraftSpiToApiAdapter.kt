/*
 * Joins one action adapter and one data adapter over a shared AircraftSpiDataHandler into a single
 * AircraftApi, and disposes both together.
 */
package com.garderix.core.implementation.adapters.aircraft

import com.garderix.core.endpoints.api.drone.aircraft.AircraftApi
import com.garderix.core.endpoints.api.drone.aircraft.action.AircraftActionApi
import com.garderix.core.endpoints.api.drone.aircraft.data.AircraftDataApi
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi

internal class AircraftSpiToApiAdapter(
    aircraftActionSpi: AircraftActionSpi,
    aircraftSpiDataHandler: AircraftSpiDataHandler,
) : AircraftApi {
    /**
     * Sharing one handler lets dataApi read what actionApi stored, such as the shift vector.
     */
    private val actionAdapter = AircraftActionSpiToApiAdapter(
        aircraftActionSpi,
        aircraftSpiDataHandler,
    )
    private val dataAdapter = AircraftDataSpiToApiAdapter(
        aircraftSpiDataHandler,
    )

    override val actionApi: AircraftActionApi get() {
        return actionAdapter
    }

    override val dataApi: AircraftDataApi get() {
        return dataAdapter
    }

    /**
     * Disposes the action adapter, then the data adapter; the shared handler and the action SPI
     * are not disposed here.
     */
    override fun dispose() {
        actionAdapter.dispose()
        dataAdapter.dispose()
    }
}
