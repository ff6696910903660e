/*
 * Passes LTE commands straight to the SPI without changing schedulers, so each result runs on
 * whatever thread subscribes.
 */
package com.garderix.core.implementation.adapters.lte

import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.endpoints.api.drone.lte.action.LteActionApi
import com.garderix.core.endpoints.spi.drone.lte.action.LteActionSpi
import com.garderix.core.implementation.adapters.RootSpiToApiAdapter

import io.reactivex.rxjava3.core.Completable

internal class LteActionSpiToApiAdapter(val spi: LteActionSpi) :
    RootSpiToApiAdapter(), LteActionApi {

    override fun enableLteEnhancedTransmission(enable: Boolean): Completable =
        spi.enableLteEnhancedTransmission(enable)

    /**
     * The return type is inferred from the SPI call and must still match the LteActionApi
     * declaration. The same holds for the remote-controller setter below.
     */
    override fun setLTEAircraftPrivateServerAddress(address: LteServerAddress) =
        spi.setLTEAircraftPrivateServerAddress(address)

    override fun setLTERemoteControllerPrivateServerAddress(address: LteServerAddress) =
        spi.setLTERemoteControllerPrivateServerAddress(address)
}
