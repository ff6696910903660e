/*
 * Exposes remote-controller commands to core by passing each call unchanged to the drone action
 * API and returning that API's Completable as it is.
 */
package com.garderix.djiv5.spiimpl.rc

import com.garderix.core.common.entities.hardware.rc.DualControlType
import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.spi.drone.rc.action.RcActionSpi
import com.garderix.djiv5.droneapi.rc.RcDroneActionApi

import io.reactivex.rxjava3.core.Completable

class RcActionSpiImpl(private val api: RcDroneActionApi) : RcActionSpi, Disposable {
    override fun obtainDroneControlType(controlType: DualControlType): Completable {
        return api.obtainDroneControlType(controlType)
    }

    override fun lockDroneControlType(lock: Boolean, controlType: DualControlType): Completable {
        return api.lockDroneControlType(lock, controlType)
    }

    override fun executeFailsafeAction(): Completable {
        return api.executeFailsafeAction()
    }

    /**
     * Holds no subscriptions or resources, so disposing does nothing and the instance works the
     * same afterwards.
     */
    override fun dispose() = Unit
}
