/*
 * Holds one snapshot of RTK positioning state and compares two snapshots exactly on every field
 * except aircraft altitude, which may differ by a caller-given tolerance in meters.
 */
package com.garderix.core.common.entities.hardware.rtk

import com.garderix.core.common.entities.RtkStatus
import kotlin.math.abs

data class RtkState(
    val isRTKEnabled: Boolean,
    val status: RtkStatus,
    val aircraftAltitude: Double,
    val mobileStation1SatelliteCount: Int,
    val mobileStation2SatelliteCount: Int
) {
    fun equalsWithEpsilon(other: RtkState?, altitudeEpsilonMeters: Double): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (isRTKEnabled != other.isRTKEnabled) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (mobileStation1SatelliteCount != other.mobileStation1SatelliteCount) {
            return false
        }
        if (mobileStation2SatelliteCount != other.mobileStation2SatelliteCount) {
            return false
        }
        // A difference equal to the epsilon still counts as equal: altitudes 100.0 and 100.5 with
        // epsilon 0.5 give true, while 100.6 gives false.
        return !(abs(aircraftAltitude - other.aircraftAltitude) > altitudeEpsilonMeters)
    }
}
