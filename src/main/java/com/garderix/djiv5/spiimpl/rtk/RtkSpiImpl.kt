/*
 * Builds the RTK action and data adapters once at construction and returns those same two
 * instances from the RtkSpi getters.
 */
package com.garderix.djiv5.spiimpl.rtk

import com.garderix.core.endpoints.spi.drone.rtk.RtkSpi
import com.garderix.core.endpoints.spi.drone.rtk.action.RtkActionSpi
import com.garderix.core.endpoints.spi.drone.rtk.data.RtkDataSpi
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.rtk.RtkDroneActionApi
import com.garderix.djiv5.droneapi.rtk.RtkDroneDataApi

class RtkSpiImpl(
    rtkDataApi: RtkDroneDataApi,
    rtkActionApi: RtkDroneActionApi,
    preferencesManager: PreferencesManager,
): RtkSpi {

    /**
     * The action adapter takes the preferences manager first and the action API second, which
     * differs from this constructor's parameter order.
     */
    private val rtkActionSpi = RtkActionSpiImpl(preferencesManager, rtkActionApi)
    private val rtkDataSpi = RtkDataSpiImpl(rtkDataApi)

    override val actionSpi: RtkActionSpi
        get() = rtkActionSpi

    override val dataSpi: RtkDataSpi
        get() = rtkDataSpi

}
