/*
 * Maps the core LTE action interface directly onto the drone LTE action api. Each call returns the
 * api's Completable, and no state is kept here.
 */
package com.garderix.djiv5.spiimpl.lte

import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.endpoints.spi.drone.lte.action.LteActionSpi
import com.garderix.djiv5.droneapi.lte.LteDroneActionApi

import io.reactivex.rxjava3.core.Completable

internal class LteActionSpiImpl(
    private val lteActionApi: LteDroneActionApi
) : LteActionSpi {
    /**
     * The flag goes to the api unchanged, so one method both enables and disables enhanced
     * transmission.
     */
    override fun enableLteEnhancedTransmission(enable: Boolean): Completable {
        return lteActionApi.enableLteEnhancedTransmission(enable)
    }

    override fun setLTEAircraftPrivateServerAddress(address: LteServerAddress): Completable {
        return lteActionApi.setLTEAircraftPrivateServerAddress(address)
    }

    override fun setLTERemoteControllerPrivateServerAddress(address: LteServerAddress): Completable {
        return lteActionApi.setLTERemoteControllerPrivateServerAddress(address)
    }
}
