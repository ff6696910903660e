/*
 * Holds a calibration shift, optional liftoff altitude, application time and source type; types
 * carry a numeric priority and map from the shared CalibrationType.
 */
package com.garderix.core.common.entities

import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d

data class CalibrationData(
    val horizontalShift: Point2d,
    val liftoffAltitude: Double?,
    val verticalShift: Double,
    val timeApplied: Long,
    val type: Type,
) {
    /**
     * A null liftoff altitude becomes 0.0, and verticalShift is not included.
     */
    fun asPoint3d(): Point3d {
        return Point3d(horizontalShift, liftoffAltitude ?: 0.0)
    }

    enum class Type(val priority: Int) {
        FROM_MISSION_ASL(0),
        DRONE_LAT_LNG(1),
        DRONE_LAT_LNG_ALT(2),
        ;

        companion object {
            /**
             * FROM_MISSION_ASL has no source value here; unmatched values give null.
             */
            fun fromCalibrationType(calibrationType: CalibrationType): Type? = when (calibrationType) {
                CalibrationType.DRONE_LAT_LNG_ALT -> DRONE_LAT_LNG_ALT
                CalibrationType.DRONE_LAT_LNG -> DRONE_LAT_LNG
                else -> null
            }
        }
    }
}
