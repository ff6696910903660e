/*
 * Converts between Point2d and Google LatLng by copying the latitude and longitude, picks a
 * distance unit string resource for the unit system, and converts meters to feet for imperial
 * units.
 */
package com.garderix.googlemaps

import android.content.Context
import com.garderix.core.common.entities.Units
import com.garderix.core.common.utils.NumberUtils
import com.garderix.shared.entities.Point2d
import com.google.android.gms.maps.model.LatLng

fun dhLatLngToGoogle(position2d: Point2d) = LatLng(position2d.latitude, position2d.longitude)
fun dhLatLngIterableToGoogle(list: Iterable<Point2d>) = list.map { dhLatLngToGoogle(it) }
fun dhLatLngArrToGoogle(arr: Array<Point2d>) = arr.map { dhLatLngToGoogle(it) }.toTypedArray()

fun googleLatLngToDH(latLng: LatLng) = Point2d(latLng.latitude, latLng.longitude)

/**
 * Returns null only when context.resources is null. Otherwise smallDistance chooses between the
 * small and large string for the chosen unit system.
 */
internal fun distanceAsString(context: Context, units: Units, smallDistance: Boolean): String? =
    if (units == Units.IMPERIAL) {
        context.resources?.getString(if (smallDistance) R.string.imperialDistanceSmall else R.string.imperialDistanceLarge)
    } else {
        context.resources?.getString(if (smallDistance) R.string.metricDistanceSmall else R.string.metricDistanceLarge)
    }

private const val METERS_TO_FEET = 3.280839895

fun metersToFeetIfNeeded(meters: Double, units: Units): Double {
    // NaN returns NaN at once. For imperial units, 10 m gives 32.80839895 before it passes through
    // NumberUtils.round with 6. Any other unit returns meters unchanged.
    if(meters.isNaN()) return Double.NaN
    if(units == Units.IMPERIAL) {
        return NumberUtils.round(meters * METERS_TO_FEET, 6)
    }

    return meters
}
