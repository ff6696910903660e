package com.garderix.core.endpoints.spi.drone

import com.garderix.core.common.entities.connection.spi.AircraftSpiConnectionState
import com.garderix.core.common.entities.connection.spi.CameraSpiConnectionState
import com.garderix.core.common.entities.connection.spi.GimbalSpiConnectionState
import com.garderix.core.common.entities.connection.spi.MissionSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RcSpiConnectionState

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A BehaviorSubject replays its latest value to each new subscriber. Anyone holding it can also
 * push a new state with onNext.
 */
interface DroneSpi {
    val aircraftSpi: BehaviorSubject<AircraftSpiConnectionState>
    val missionSpi: BehaviorSubject<MissionSpiConnectionState>
    val cameraSpi: BehaviorSubject<CameraSpiConnectionState>
    val gimbalSpi: BehaviorSubject<GimbalSpiConnectionState>
    val rcSpi: BehaviorSubject<RcSpiConnectionState>
}
