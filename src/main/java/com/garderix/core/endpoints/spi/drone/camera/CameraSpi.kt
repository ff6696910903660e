/*
 * Bundles two camera contracts behind one interface: one for actions sent to the camera and one
 * for data read from it.
 */
package com.garderix.core.endpoints.spi.drone.camera

import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi

interface CameraSpi {
    val actionSpi: CameraActionSpi
    val dataSpi: CameraDataSpi
}
