/*
 * Converts an EXIF degree/minute/second string of three rationals, plus a hemisphere reference,
 * into signed decimal degrees, and returns null for any malformed part. Example: "40/1, 26/1,
 * 4614/100" with "S" gives 40 + 26/60 + 46.14/3600 ≈ 40.44615, returned as -40.44615.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import kotlin.math.abs

object ExifGpsParser {

    fun parseCoordinate(
        coordinate: String?,
        ref: String?
    ): Double? {
        if (coordinate.isNullOrBlank() || ref.isNullOrBlank()) return null

        val coordinates = coordinate.trim()
            .split(",")
            .map { it.trim() }
        if (coordinates.size != 3) return null

        val degrees = parseFraction(coordinates[0]) ?: return null
        val minutes = parseFraction(coordinates[1]) ?: return null
        val seconds = parseFraction(coordinates[2]) ?: return null

        val decimalValue = degrees + (minutes / 60.0) + (seconds / 3600.0)

        // abs() makes the sign depend only on the reference. The match is case-insensitive, and
        // any other letter yields null.
        return when (ref.trim().uppercase()) {
            "N" -> abs(decimalValue)
            "S" -> -abs(decimalValue)
            "E" -> abs(decimalValue)
            "W" -> -abs(decimalValue)
            else -> null
        }
    }

    /**
     * Accepts exactly "num/den" with a nonzero denominator. A plain "40" or "1/2/3" returns null.
     */
    private fun parseFraction(value: String?): Double? {
        if (value.isNullOrBlank()) return null
        val fractions = value.trim().split("/")
        if (fractions.size != 2) return null
        val num = fractions[0].trim().toDoubleOrNull() ?: return null
        val den = fractions[1].trim().toDoubleOrNull() ?: return null
        if (den == 0.0) return null
        return num / den
    }
}
