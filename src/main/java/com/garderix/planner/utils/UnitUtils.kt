/*
 * Converts between this app's Point2d and Google Maps' LatLng, formats dates, and turns values and
 * unit labels between metric and imperial according to a Units setting. Label functions read
 * string resources through the application instance and return null when its resources are null.
 * Numeric conversions return NaN unchanged, and most round through NumberUtils.round to a fixed
 * number of places. Each date formatter is built anew on every call with the default locale.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.Units
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.DHApplication
import com.garderix.planner.R
import com.garderix.shared.entities.Point2d
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Pattern is day-month then 24-hour time, with no year; a new SimpleDateFormat is created for
 * every call, so callers never share one instance.
 */
fun Date.formatMonthDayTime(): String = getMonthDayDateFormatter().format(this)

fun Date.formatYearMonthDayTime(): String = fullDateTimeFormatter.format(this)

fun getMonthDayDateFormatter() = SimpleDateFormat("dd-MM HH:mm", Locale.getDefault())

/**
 * A property with only a getter, so every read returns a new formatter rather than a stored one.
 */
val fullDateTimeFormatter: SimpleDateFormat
    get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

fun getDateFormatter() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

fun dhLatLngToGoogle(position2d: Point2d): LatLng { return LatLng(position2d.latitude, position2d.longitude) }

/**
 * Copies into a new list in input order; an empty iterable gives an empty list, and the array
 * variant below does the same before converting.
 */
fun dhLatLngIterableToGoogle(list: Iterable<Point2d>): List<LatLng> { val objRet =  ArrayList<LatLng>()
    for (i in list) {
        objRet.add(dhLatLngToGoogle(i))
    }
    return objRet
}

fun dhLatLngArrToGoogle(arr: Array<Point2d>): Array<LatLng> { val objRet =  ArrayList<LatLng>()
    for (i in arr) {
        objRet.add(dhLatLngToGoogle(i))
    }
    return objRet.toTypedArray()
}

fun googleLatLngToDH(latLng: LatLng): Point2d {
    return Point2d(latLng.latitude, latLng.longitude)
}

/**
 * METERS_TO_FEET is feet per meter, so feet-to-meters divides by it: 10 ft / 3.280839895 = 3.048
 * m.
 */
private const val METERS_TO_FEET = 3.280839895
private const val KM_TO_MILES = 0.621371
private const val CM_TO_INCH = 0.393701

/**
 * Only an exact match of Units.IMPERIAL.toString() gives IMPERIAL; any other text, including a
 * differently cased name, gives METRIC.
 */
fun fromString(unitsStr: String): Units {
    return if (Units.IMPERIAL.toString() == unitsStr) Units.IMPERIAL else Units.METRIC
}

fun resolutionAsString(units: Units): String? {
    return if (units == Units.IMPERIAL) {
        DHApplication.instance.resources?.getString(R.string.imperialResolution)
    } else {
        DHApplication.instance.resources?.getString(R.string.metricResolution)
    }
}

/**
 * smallDistance picks the small or large label resource within the chosen unit system.
 */
fun distanceAsString(units: Units, smallDistance: Boolean): String? {
    return if (units == Units.IMPERIAL) {
        DHApplication.instance.resources?.getString(if (smallDistance) R.string.imperialDistanceSmall else R.string.imperialDistanceLarge)
    } else {
        DHApplication.instance.resources?.getString(if (smallDistance) R.string.metricDistanceSmall else R.string.metricDistanceLarge)
    }
}

/**
 * Differs from distanceAsString only when smallDistance is true, where the Full resources are
 * used; the large case reads the same Large resources.
 */
fun distanceAsStringFull(units: Units, smallDistance: Boolean): String? {
    return if (units == Units.IMPERIAL) {
        DHApplication.instance.resources?.getString(if (smallDistance) R.string.imperialDistanceFull else R.string.imperialDistanceLarge)
    } else {
        DHApplication.instance.resources?.getString(if (smallDistance) R.string.metricDistanceFull else R.string.metricDistanceLarge)
    }
}

fun areaAsString(units: Units, smallArea: Boolean): String? {
    return if (units == Units.IMPERIAL) {
        DHApplication.instance.resources?.getString(if (smallArea) R.string.imperialAreaSmall else R.string.imperialAreaLarge)
    } else {
        DHApplication.instance.resources?.getString(if (smallArea) R.string.metricAreaSmall else R.string.metricAreaLarge)
    }
}

fun speedAsString(units: Units): String? {
    return DHApplication.instance.resources?.getString(if (units == Units.IMPERIAL) R.string.feetPerSec else R.string.meterPerSec)
}

fun cmOrInchString(units: Units): String? {
    return DHApplication.instance.resources?.getString(if (units == Units.IMPERIAL) R.string.inch else R.string.cm)
}

/**
 * Feet to meters.
 * @param feet feet
 * @return meters
 */
fun feetToMeters(feet: Double): Double {
    // NaN is returned as is before any rounding, a guard every numeric conversion here repeats.
    if (feet.isNaN()) return Double.NaN
    return NumberUtils.round((feet / METERS_TO_FEET), 6)
}

/**
 * Meters to feet.
 * @param meters meters
 * @return feet
 */
fun metersToFeet(meters: Double): Double {
    if (meters.isNaN()) return Double.NaN
    // One meter gives 3.280839895, which rounds to 3.28084 at 6 places.
    return NumberUtils.round((meters * METERS_TO_FEET), 6)
}

/**
 * Meters to feet if [units] is IMPERIAL
 * @param meters meters
 * @return feet
 */
fun metersToFeetIfNeeded(meters: Double, units: Units): Double {
    if (meters.isNaN()) return Double.NaN
    return if (units == Units.IMPERIAL) NumberUtils.round((meters * METERS_TO_FEET), 6) else meters
}

/**
 * Kilometers to miles if [units] is IMPERIAL.
 * @param km km
 * @return miles
 */
fun kmToMilesIfNeeded(km: Double, units: Units): Double {
    if (km.isNaN()) return Double.NaN
    // Imperial rounds to one place, so 10 km gives 6.21371 and then 6.2 mi; metric returns km
    // unrounded.
    return if (units == Units.IMPERIAL) NumberUtils.round((km * KM_TO_MILES), 1) else km
}

/**
 * Kilometers to miles.
 * @param km km
 * @return miles
 */
fun kmToMiles(km: Double): Double {
    if (km.isNaN()) return Double.NaN
    return NumberUtils.round((km * KM_TO_MILES), 1)
}

/**
 * Feet to meters if [units] is IMPERIAL.
 * @param value feet
 * @return meters
 */
fun feetToMetersIfNeeded(value: Double, units: Units): Double {
    if (value.isNaN()) return Double.NaN
    return if (units == Units.IMPERIAL) NumberUtils.round((value / METERS_TO_FEET), 6) else value
}

/**
 * CM to INCH if [units] is IMPERIAL.
 */
fun cmToInchIfNeeded(cm: Double, units: Units): Double {
    if (cm.isNaN()) return Double.NaN
    // The only conversion here without rounding: 2.54 cm gives 2.54 × 0.393701 = 1.00000054 in.
    return if (units == Units.IMPERIAL) cm * CM_TO_INCH else cm
}

/**
 * CM/PX to IN/PX if [units] is IMPERIAL.
 */
fun cmPPxToInPPxIfNeeded(cmPPx: Double, units: Units, roundPlaces: Int): Double {
    if (cmPPx.isNaN()) return Double.NaN
    // Both branches round to roundPlaces, so metric 0.123456 cm/px with 2 places gives 0.12.
    return if (units == Units.IMPERIAL) {
        NumberUtils.round((cmPPx * CM_TO_INCH), roundPlaces)
    } else {
        NumberUtils.round(cmPPx, roundPlaces)
    }
}

/**
 * IN/PX to CM/PX
 */
fun inPPxToCmPPx(inPPx: Double, roundPlaces: Int): Double {
    if (inPPx.isNaN()) return Double.NaN
    // The inverse of the imperial branch above: 1 in/px / 0.393701 rounds to 2.54 cm/px at 2
    // places.
    return NumberUtils.round(inPPx / CM_TO_INCH, roundPlaces)
}
