/*
 * Exposes remote-controller actions through RcActionApi by forwarding each call unchanged to the
 * wrapped RcActionSpi and returning its Completable. No operators, scheduling or error handling
 * are added, so timing and errors are exactly those of the SPI's Completables.
 */
package com.garderix.core.implementation.adapters.rc

import com.garderix.core.common.entities.hardware.rc.DualControlType
import com.garderix.core.endpoints.api.drone.rc.action.RcActionApi
import com.garderix.core.endpoints.spi.drone.rc.action.RcActionSpi
import com.garderix.core.implementation.adapters.RootSpiToApiAdapter

import io.reactivex.rxjava3.core.Completable

class RcActionSpiToApiAdapter(private val spi: RcActionSpi) : RootSpiToApiAdapter(), RcActionApi {
    override fun obtainDroneControlType(controlType: DualControlType): Completable {
        return spi.obtainDroneControlType(controlType)
    }

    override fun lockDroneControlType(lock: Boolean, controlType: DualControlType): Completable {
        return spi.lockDroneControlType(lock, controlType)
    }

    override fun executeFailsafeAction(): Completable = spi.executeFailsafeAction()
}
