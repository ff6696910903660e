/*
 * Holds the id, color, radius and altitude range of a serializable antenna entry. Equality is by
 * value over all five fields.
 */
package com.garderix.core.common.entities.area

import kotlinx.serialization.Serializable
import java.util.Objects

@Serializable
class CTAntennas(
    val id: Int,
    val colorId: Int,
    val radius: Double,
    val altitudeStart: Double,
    val altitudeEnd: Double,
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as CTAntennas
        // compareTo makes NaN equal to NaN and 0.0 different from -0.0. That matches the boxed
        // Double hashes used in hashCode.
        return id == that.id && colorId == that.colorId
                && that.radius.compareTo(radius) == 0
                && that.altitudeStart.compareTo(altitudeStart) == 0
                && that.altitudeEnd.compareTo(altitudeEnd) == 0
    }

    override fun hashCode(): Int {
        return Objects.hash(id, colorId, radius, altitudeStart, altitudeEnd)
    }
}
