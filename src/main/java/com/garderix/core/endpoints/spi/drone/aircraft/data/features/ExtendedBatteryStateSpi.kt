/*
 * Provider-side battery feature; unlike ExtendedBatteryStateApi, its snapshot getter is non-null,
 * and it also offers an RxJava 2 Flowable of states.
 */
package com.garderix.core.endpoints.spi.drone.aircraft.data.features

import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedChargeState
import com.garderix.core.common.root.features.spi.SpiFeature

import io.reactivex.Flowable

interface ExtendedBatteryStateSpi : SpiFeature {
    fun getExtendedBatteriesState(): ExtendedChargeState
    fun getExtendedBatteriesStateFlow(): Flowable<ExtendedChargeState>
}
