/*
 * Feature interface that starts a simulation from a start position, an update frequency and
 * satCount, reporting the outcome through an RxJava 3 Completable.
 */
package com.garderix.core.endpoints.api.drone.aircraft.action.features

import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.root.features.api.ApiFeature

import io.reactivex.rxjava3.core.Completable

interface SimulationApi : ApiFeature {
    fun startSimulation(startPosition: Position2d,
                        updateFrequency: Int,
                        satCount: Int): Completable
}
