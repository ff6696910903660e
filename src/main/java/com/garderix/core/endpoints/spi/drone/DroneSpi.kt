/*
 * Declares a narrower provider contract that exposes five drone subsystem connection states as raw
 * RxJava BehaviorSubjects rather than SubjectWrapper. A holder can therefore both read and push
 * values, and each new subscriber immediately receives the latest state held.
 */
package com.garderix.core.endpoints.spi.drone

import com.garderix.core.common.entities.connection.spi.AircraftSpiConnectionState
import com.garderix.core.common.entities.connection.spi.CameraSpiConnectionState
import com.garderix.core.common.entities.connection.spi.GimbalSpiConnectionState
import com.garderix.core.common.entities.connection.spi.MissionSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RcSpiConnectionState

import io.reactivex.rxjava3.subjects.BehaviorSubject

interface DroneSpi {
    fun getAircraftSpi(): BehaviorSubject<AircraftSpiConnectionState>
    fun getMissionSpi(): BehaviorSubject<MissionSpiConnectionState>
    fun getCameraSpi(): BehaviorSubject<CameraSpiConnectionState>
    fun getGimbalSpi(): BehaviorSubject<GimbalSpiConnectionState>
    fun getRcSpi(): BehaviorSubject<RcSpiConnectionState>
}
