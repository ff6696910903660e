package com.garderix.djiv5.ui.core.util

object UnitConversionUtil {
    /** The unit system distances and speeds are shown in. */
    enum class UnitType {
        METRIC,
        IMPERIAL,
    }

    private const val FEET_PER_METER = 3.28084

    @JvmStatic
    fun convertMetersToFeet(meters: Double): Double = meters * FEET_PER_METER
}
