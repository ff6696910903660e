package com.garderix.core.endpoints.spi.drone.gimbal

import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi
import com.garderix.core.endpoints.spi.drone.gimbal.data.GimbalDataSpi

/**
 * Groups the gimbal's state streams with the operations that move it, so callers get both from one
 * object.
 */
interface GimbalSpi {

    /**
     * Data responsible for provision of information about gimbal.
     */
    val dataSpi: GimbalDataSpi

    /**
     * Action responsible for handling operations on gimbal.
     */
    val actionSpi: GimbalActionSpi
}
