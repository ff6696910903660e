/*
 * Reports LTE state as a stream, the latest aircraft and remote-controller server addresses as
 * nullable values read directly, and whether enhanced transmission is on as a one-shot RxJava
 * Single.
 */
package com.garderix.core.endpoints.api.drone.lte.data

import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.common.entities.hardware.lte.LteState
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

import io.reactivex.rxjava3.core.Single

interface LteDataApi {
    val lteState: FlowableWrapper<LteState?>
    val latestAircraftLteServerAddress: LteServerAddress?
    val latestRcLteServerAddress: LteServerAddress?

    fun isEnhancedTransmissionEnabled(): Single<Boolean>
}
