/*
 * Converts a clockwise-from-north yaw to a signed float: values above 180 lose 360, so 270 becomes
 * -90.
 */
package com.garderix.djiv5.utils

import com.garderix.shared.entities.Yaw
import kotlin.math.roundToInt

object DJIYawUtils {

    fun Yaw.toDJIYaw(): Float {
        return if (clockwiseFromNorthDegrees <= 180.0) {
            clockwiseFromNorthDegrees.toFloat()
        } else {
            (clockwiseFromNorthDegrees - 360.0.roundToInt()).toFloat()
        }
    }
}
