/*
 * Declares a drone location source: a Flowable of PositionWrapper updates, plus nullable current
 * and last-known PointWithOrientation lookups.
 */
package com.garderix.planner.model.dronelocation

import com.garderix.core.common.entities.geo.PositionWrapper
import com.garderix.shared.entities.PointWithOrientation

import io.reactivex.rxjava3.core.Flowable

interface DroneLocationManager {
    fun getLocationFlow(): Flowable<PositionWrapper>
    fun getCurrentLocation(): PointWithOrientation?
    fun getLastKnownLocation(): PointWithOrientation?
}
