/*
 * Contract for recording device position: start and stop updates, read the last point or a stream
 * of points, and toggle and stream a location-enabled flag.
 */
package com.garderix.planner.model.devicelocation

import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

interface DeviceLocationManager {

    fun startRecordingLocation()

    fun stopRecordingLocation()

    fun getCurrentLocation(): Point2d?

    fun getLocationFlow(): Flowable<Point2d>

    fun isRecordingLocation(): Boolean

    fun isLocationEnabled(): Boolean

    fun getLocationEnabledFlow(): Observable<Boolean>

    fun setLocationEnabled(enabled: Boolean)
}
