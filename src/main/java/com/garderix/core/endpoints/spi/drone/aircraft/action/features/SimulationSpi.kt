/*
 * Provider-side counterpart of SimulationApi with the same parameters, also returning an RxJava 3
 * Completable.
 */
package com.garderix.core.endpoints.spi.drone.aircraft.action.features

import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.root.features.spi.SpiFeature

import io.reactivex.rxjava3.core.Completable

interface SimulationSpi : SpiFeature {
    fun startSimulation(startPosition: Position2d,
                        updateFrequency: Int,
                        satCount: Int): Completable
}
