/*
 * Feature interface exposing an ExtendedChargeState both as a nullable snapshot and as an RxJava 2
 * Flowable stream.
 */
package com.garderix.core.endpoints.api.drone.aircraft.data.features

import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedChargeState
import com.garderix.core.common.root.features.api.ApiFeature

import io.reactivex.Flowable

interface ExtendedBatteryStateApi : ApiFeature {
    fun getExtendedChargeState(): ExtendedChargeState?
    fun getExtendedChargeStateFlow(): Flowable<ExtendedChargeState>
}
