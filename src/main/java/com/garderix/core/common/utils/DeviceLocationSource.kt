/*
 * Exposes the device's location and altitude as separate RxJava Flowable streams.
 */
package com.garderix.core.common.utils

import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.core.Flowable

interface DeviceLocationSource {
    fun getLocationFlow(): Flowable<Point2d>
    fun getAltitudeFlow(): Flowable<Double>
}
