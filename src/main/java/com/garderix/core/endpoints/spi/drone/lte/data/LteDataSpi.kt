package com.garderix.core.endpoints.spi.drone.lte.data

import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.common.entities.hardware.lte.LteState
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper

import io.reactivex.rxjava3.core.Single

/**
 * Access styles differ here. lteState streams updates, enhanced transmission is queried once
 * through a Single, and both server addresses are plain latest values read synchronously.
 */
interface LteDataSpi {

    /**
     * Provides information about LTE state.
     */
    val lteState: SubjectWrapper<LteState>

    /**
     * Returns if LTE enhanced transmission is enabled.
     */
    fun isEnhancedTransmissionEnabled(): Single<Boolean>

    /**
     * Returns the latest LTE server address of the RC.
     */
    val latestRcLteServerAddress: LteServerAddress?

    /**
     * Returns the latest LTE server address of the aircraft.
     */
    val latestAircraftLteServerAddress: LteServerAddress?
}
