/*
 * Implements CameraApi by building an action adapter from the action SPI and a data adapter from
 * the data handler plus that same action SPI, then returning them as the API's two parts. dispose
 * releases the action adapter first and then the data adapter.
 */
package com.garderix.core.implementation.adapters.camera

import com.garderix.core.endpoints.api.drone.camera.CameraApi
import com.garderix.core.endpoints.api.drone.camera.action.CameraActionApi
import com.garderix.core.endpoints.api.drone.camera.data.CameraDataApi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi

class CameraSpiToApiAdapter(
    actionSpi: CameraActionSpi,
    dataHandler: CameraSpiDataHandler,
) : CameraApi {

    private val actionAdapter = CameraActionSpiToApiAdapter(actionSpi)
    private val dataAdapter = CameraDataSpiToApiAdapter(dataHandler, actionSpi)

    override val actionApi: CameraActionApi get() = actionAdapter

    override val dataApi: CameraDataApi get() = dataAdapter

    override fun dispose() {
        actionAdapter.dispose()
        dataAdapter.dispose()
    }
}
