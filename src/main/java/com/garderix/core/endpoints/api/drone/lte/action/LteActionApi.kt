/*
 * Configures LTE as separate Completable commands: the aircraft and the remote controller each get
 * their own private server address, and enhanced transmission is switched by a flag.
 */
package com.garderix.core.endpoints.api.drone.lte.action

import com.garderix.core.common.entities.hardware.lte.LteServerAddress

import io.reactivex.rxjava3.core.Completable

interface LteActionApi {

    fun setLTEAircraftPrivateServerAddress(lteServerAddress: LteServerAddress): Completable
    fun setLTERemoteControllerPrivateServerAddress(lteServerAddress: LteServerAddress): Completable
    fun enableLteEnhancedTransmission(enable: Boolean): Completable
}
