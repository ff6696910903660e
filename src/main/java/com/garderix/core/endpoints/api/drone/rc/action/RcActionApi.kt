/*
 * Declares remote-controller commands as Completables: taking a dual-control type, locking or
 * unlocking one, and running the failsafe action.
 */
package com.garderix.core.endpoints.api.drone.rc.action

import com.garderix.core.common.entities.hardware.rc.DualControlType

import io.reactivex.rxjava3.core.Completable

interface RcActionApi {

    fun obtainDroneControlType(droneControlType: DualControlType): Completable
    /**
     * The Boolean chooses between locking and unlocking the given control type.
     */
    fun lockDroneControlType(lockDroneControlType: Boolean, controlType: DualControlType): Completable
    fun executeFailsafeAction(): Completable
}
