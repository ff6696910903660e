package com.garderix.core.endpoints.spi.drone.lte.action

import com.garderix.core.common.entities.hardware.lte.LteServerAddress

import io.reactivex.rxjava3.core.Completable

/**
 * The RC and the aircraft each have their own private server address. They are set by separate
 * calls and read back separately through LteDataSpi.
 */
interface LteActionSpi {

    /**
     * Sets LTE address of private lte server for the RC user.
     */
    fun setLTERemoteControllerPrivateServerAddress(address: LteServerAddress): Completable

    /**
     * Sets LTE address of private lte server for the aircraft.
     */
    fun setLTEAircraftPrivateServerAddress(address: LteServerAddress): Completable

    /**
     * Enables or disables LTE enhanced transmission.
     */
    fun enableLteEnhancedTransmission(enable: Boolean): Completable
}
