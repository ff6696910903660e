/*
 * Maps a stored integer to a unit system and converts between meters and feet, rounding to six
 * decimals and returning NaN unchanged. The companion helpers keep no state, and fromValue and
 * toMeasurementSystem link the stored codes to the MeasurementSystem type.
 */
package com.garderix.core.common.entities

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.utils.AppStringProvider
import com.garderix.core.common.utils.NumberUtils
import java.io.Serializable

enum class Units(val value: Int) : Serializable {
    METRIC(0),
    IMPERIAL(1);

    fun toMeasurementSystem(): MeasurementSystem {
        return when (this) {
            METRIC -> MeasurementSystem.METRIC
            IMPERIAL -> MeasurementSystem.IMPERIAL
        }
    }

    companion object {
        const val METERS_TO_FEET = 3.280839895
        const val KM_TO_MILES = 0.621371
        const val CM_TO_INCH = 0.393701

        /**
         * Any code other than IMPERIAL's 1 falls back to METRIC, so 7 gives METRIC.
         */
        fun fromValue(value: Int): Units {
            return if (value == IMPERIAL.value) IMPERIAL else METRIC
        }

        fun feetToMeters(feet: Double): Double {
            if (feet.isNaN()) return Double.NaN
            // For example, 10 feet divided by 3.280839895 gives 3.048 meters after rounding to six
            // decimals.
            return NumberUtils.round(feet / METERS_TO_FEET, 6)
        }

        fun metersToFeet(meters: Double): Double {
            if (meters.isNaN()) return Double.NaN
            return NumberUtils.round(meters * METERS_TO_FEET, 6)
        }

        /**
         * Only IMPERIAL converts, and METRIC returns the input unrounded, so 2.5 stays 2.5.
         */
        fun metersToFeetIfNeeded(meters: Double, units: Units): Double {
            if (meters.isNaN()) return Double.NaN
            if (units == IMPERIAL) {
                return NumberUtils.round(meters * METERS_TO_FEET, 6)
            } else {
                return meters
            }
        }

        /**
         * Chooses one of four string resource keys, by unit system and by smallDistance.
         */
        fun distanceAsStringFull(units: Units, smallDistance: Boolean): String {
            return if (units == IMPERIAL) {
                AppStringProvider.formatString((if (smallDistance) "R.string.imperialDistanceFull" else "R.string.imperialDistanceLarge"))
            } else {
                AppStringProvider.formatString((if (smallDistance) "R.string.metricDistanceFull" else "R.string.metricDistanceLarge"))
            }
        }
    }
}
