/*
 * Groups the gimbal action and data implementations behind one GimbalSpi, building each once at
 * construction. The action part receives the API, profile and logger, while the data part gets
 * only the data API.
 */
package com.garderix.dji.spiimpl.gimbal

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.endpoints.spi.drone.gimbal.GimbalSpi
import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi
import com.garderix.core.endpoints.spi.drone.gimbal.data.GimbalDataSpi
import com.garderix.dji.droneapi.gimbal.GimbalDroneActionApi
import com.garderix.dji.droneapi.gimbal.GimbalDroneDataApi

/**
 * Implementation of the gimbal spi.
 */
class GimbalSpiImpl(actionApi: GimbalDroneActionApi,
                    dataApi: GimbalDroneDataApi,
                    droneProfile: ProfileDrone?, logger: Logger) : GimbalSpi {

    /**
     * The getters below return these same instances on every access, so callers share one action
     * object and one data object for the lifetime of this GimbalSpiImpl.
     */
    private val gimbalActionSpi: GimbalActionSpiImpl = GimbalActionSpiImpl(actionApi, droneProfile, logger)

    private val gimbalDataSpi: GimbalDataSpiImpl = GimbalDataSpiImpl(dataApi)

    override val actionSpi: GimbalActionSpi
        get() = gimbalActionSpi

    override val dataSpi: GimbalDataSpi
        get() = gimbalDataSpi
}
