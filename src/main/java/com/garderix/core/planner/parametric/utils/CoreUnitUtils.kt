/*
 * Turns a Units setting into unit label strings and converts lengths, distances and per-pixel
 * resolutions between metric and imperial, passing NaN through unchanged. The IfNeeded variants
 * convert only for IMPERIAL and return other input as is. Shared date formats and a
 * string-to-Units parser sit beside them.
 */
package com.garderix.core.planner.parametric.utils

import com.garderix.core.common.entities.Units
import com.garderix.core.common.utils.NumberUtils
import java.text.SimpleDateFormat
import java.util.Locale

class CoreUnitUtils {

    companion object {
        fun resolutionAsString(units: Units):String = if (units == Units.IMPERIAL) "in/px" else "cm/px"
        /**
         * smallDistance picks the short-range unit (ft or m) over the long-range one (mi or km).
         */
        fun distanceAsString(units: Units, smallDistance: Boolean): String {
            return if (units == Units.IMPERIAL) {
                if (smallDistance) "ft" else "mi"
            } else {
                if (smallDistance) "m" else "km"
            }
        }

        fun distanceAsStringFull(units: Units, smallDistance: Boolean): String {
            return if (units == Units.IMPERIAL) {
                if (smallDistance) "feet" else "miles"
            } else {
                if (smallDistance) "meters" else "km"
            }
        }

        fun areaAsString(units: Units, smallArea: Boolean): String {
            return if (units == Units.IMPERIAL) {
                if (smallArea) "ft\u00B2" else "mi\u00B2"
            } else {
                if (smallArea) "m\u00B2" else "km\u00B2"
            }
        }

        fun speedAsString(units: Units): String = if (units == Units.IMPERIAL) "ft/sec" else "m/sec"

        fun cmOrInchString(units: Units): String = if (units == Units.IMPERIAL) "inch" else "cm"

        /**
         * Feet per meter. Feet-to-meter conversions divide by it, so 10 ft becomes about 3.048 m
         * after rounding to six places.
         */
        const val  METERS_TO_FEET = 3.280839895
        const val CM_TO_INCH = 0.393701
        const val KM_TO_MILES = 0.621371

        fun feetToMeters(feet: Double): Double =
                if (feet.isNaN()) Double.NaN else NumberUtils.round(feet/METERS_TO_FEET, 6)

        fun metersToFeet(meters: Double): Double =
                if (meters.isNaN()) Double.NaN else NumberUtils.round(meters*METERS_TO_FEET, 6)

        fun metersToFeetIfNeeded(meters: Double, units: Units): Double =
                if (meters.isNaN()) Double.NaN else if (units == Units.IMPERIAL) {
                    NumberUtils.round(meters * METERS_TO_FEET, 6)
                } else meters

        /**
         * Rounds to one decimal place, so 10 km under IMPERIAL gives 10 × 0.621371 = 6.21371,
         * about 6.2 mi. Any other units return the km value unrounded.
         */
        fun kmToMilesIfNeeded(km: Double, units: Units): Double =
            if (km.isNaN()) Double.NaN else if (units == Units.IMPERIAL) {
                NumberUtils.round(km * KM_TO_MILES, 1)
            } else km

        fun kmToMiles(km: Double): Double =
            if (km.isNaN()) Double.NaN else NumberUtils.round(km * KM_TO_MILES, 1)

        fun feetToMetersIfNeeded(value: Double, units: Units): Double =
                if (value.isNaN()) Double.NaN else if (units == Units.IMPERIAL) {
                    NumberUtils.round(value/METERS_TO_FEET, 6)
                } else value

        /**
         * Unlike the other conversions, this product is returned without rounding.
         */
        fun cmToInchIfNeeded(cm: Double, units: Units): Double =
                if (cm.isNaN()) Double.NaN else if (units == Units.IMPERIAL) {
                    cm * CM_TO_INCH
                } else cm

        /**
         * Both branches round to roundPlaces, so a non-imperial value is also rounded rather than
         * returned as is.
         */
        fun cmPPxToInPPxIfNeeded(cmPPx: Double, units: Units, roundPlaces: Int): Double =
                if (cmPPx.isNaN()) Double.NaN else if (units == Units.IMPERIAL) {
                    NumberUtils.round(cmPPx * CM_TO_INCH, roundPlaces)
                } else NumberUtils.round(cmPPx, roundPlaces)

        /**
         * Reverses the imperial branch above by dividing by CM_TO_INCH instead of multiplying.
         */
        fun inPPxToCmPPx(inPPx: Double, roundPlaces: Int): Double =
                if (inPPx.isNaN()) Double.NaN else NumberUtils.round(inPPx/CM_TO_INCH, roundPlaces)

        /**
         * These date patterns are shared through the companion and built with the default locale.
         */
        val simpleDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val simpleDateTimeSecondsFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val simpleDetailedTimeFormat = SimpleDateFormat("HH:mm:ss.SSS dd-MM-yyyy", Locale.getDefault())

        /**
         * Only the exact IMPERIAL name matches. Any other string, including an unknown or empty
         * one, yields METRIC.
         */
        fun fromString(unitsStr: String): Units = if (Units.IMPERIAL.toString() == unitsStr) Units.IMPERIAL else Units.METRIC
    }
}
