/*
 * Bundles the camera action and data SPIs behind one CameraSpi. Both are built eagerly at
 * construction from the same data API and logger, and each getter returns that same instance every
 * time, so features registered on them persist across calls.
 */
package com.garderix.dji.spiimpl.camera

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.endpoints.spi.drone.camera.CameraSpi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi
import com.garderix.dji.droneapi.camera.CameraDroneActionApi
import com.garderix.dji.droneapi.camera.CameraDroneDataApi

class CameraSpiImpl(
    cameraProfile: ProfileCamera,
    cameraDroneActionApi: CameraDroneActionApi,
    cameraDroneDataApi: CameraDroneDataApi,
    logger: Logger,
) : CameraSpi {
    /**
     * Only the action side receives the camera profile.
     */
    private val cameraActionSpi: CameraActionSpiImpl =
        CameraActionSpiImpl(cameraProfile, cameraDroneActionApi, cameraDroneDataApi, logger)

    private val cameraDataSpi: CameraDataSpiImpl = CameraDataSpiImpl(cameraDroneDataApi, logger)

    override fun getActionSpi(): CameraActionSpi {
        return cameraActionSpi
    }

    override fun getDataSpi(): CameraDataSpi {
        return cameraDataSpi
    }
}
