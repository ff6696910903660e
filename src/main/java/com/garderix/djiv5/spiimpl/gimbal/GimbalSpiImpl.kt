/*
 * Bundles the gimbal action and data adapters behind the single core gimbal interface. The
 * translator goes only to the action side, where it picks how yaw is centered.
 */
package com.garderix.djiv5.spiimpl.gimbal

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.endpoints.spi.drone.gimbal.GimbalSpi
import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi
import com.garderix.core.endpoints.spi.drone.gimbal.data.GimbalDataSpi
import com.garderix.djiv5.droneapi.gimbal.GimbalDroneActionApi
import com.garderix.djiv5.droneapi.gimbal.GimbalDroneDataApi

internal class GimbalSpiImpl(
    actionApi: GimbalDroneActionApi,
    dataApi: GimbalDroneDataApi,
    translator: DroneProfileTranslator
) : GimbalSpi {

    /**
     * Both adapters are built once, when this object is constructed, so actionSpi and dataSpi
     * return the same instances for its whole lifetime.
     */
    private val gimbalActionSpi = GimbalActionSpiImpl(actionApi, translator)
    private val gimbalDataSpi = GimbalDataSpiImpl(dataApi)

    override val actionSpi: GimbalActionSpi get() = gimbalActionSpi

    override val dataSpi: GimbalDataSpi get() = gimbalDataSpi
}
