/*
 * Serializable bundle of the flying mode, the calibration mode, the altitude above the point in
 * meters and optional key-point data.
 */
package com.garderix.shared.entities.launch_new

import com.garderix.shared.entities.KeyPointData
import kotlinx.serialization.Serializable

@Serializable
data class CalibrationParams(
    val flyingMode: FlyingMode,
    val calibrationMode: CalibrationMode,
    val altitudeAbovePointMeters: Double,
    val keyPointData: KeyPointData? = null
) {
    companion object {
        /**
         * Starting values: both modes manual, 5.0 meters altitude and no key-point data.
         */
        val DEFAULT = CalibrationParams(
            flyingMode = FlyingMode.MANUAL,
            calibrationMode = CalibrationMode.MANUAL,
            altitudeAbovePointMeters = 5.0
        )
    }
}
