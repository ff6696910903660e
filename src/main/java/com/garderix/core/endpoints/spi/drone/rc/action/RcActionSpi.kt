package com.garderix.core.endpoints.spi.drone.rc.action

import com.garderix.core.common.entities.hardware.rc.DualControlType

import io.reactivex.rxjava3.core.Completable

/**
 * Lock and obtain both take the DualControlType to act on. Passing false as lock clears a lock set
 * with true.
 */
interface RcActionSpi {

    /**
     * Sets or clears RC dual control type lock.
     */
    fun lockDroneControlType(lock: Boolean, controlType: DualControlType): Completable

    /**
     * Obtains the given dual control type.
     */
    fun obtainDroneControlType(controlType: DualControlType): Completable

    /**
     * Executes RC failsafe action.
     */
    fun executeFailsafeAction(): Completable
}
