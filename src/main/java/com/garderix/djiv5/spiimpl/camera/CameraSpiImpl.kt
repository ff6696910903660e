/*
 * Creates one action SPI and one data SPI from the two drone APIs when constructed. It exposes
 * them through actionSpi and dataSpi, whose getters return those same two instances on every read.
 */
package com.garderix.djiv5.spiimpl.camera

import com.garderix.core.endpoints.spi.drone.camera.CameraSpi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi
import com.garderix.djiv5.droneapi.camera.CameraDroneActionApi
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi

class CameraSpiImpl constructor(
    cameraDroneActionApi: CameraDroneActionApi,
    cameraDroneDataApi: CameraDroneDataApi,
) : CameraSpi {

    private val cameraActionSpi: CameraActionSpiImpl =
        CameraActionSpiImpl(cameraDroneActionApi)
    private val cameraDataSpi: CameraDataSpiImpl =
        CameraDataSpiImpl(cameraDroneDataApi)
    override val actionSpi: CameraActionSpi get() = cameraActionSpi

    override val dataSpi: CameraDataSpi get() = cameraDataSpi
}
