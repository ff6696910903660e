/*
 * Holds yaw, pitch and roll values, each of which may be null.
 */
package com.garderix.core.common.entities.geo

data class Attitude (
    val yaw: Double?,
    val pitch: Double?,
    val roll: Double?,
) {
    companion object {
        /**
         * Shared instance with all three angles set to null.
         */
        val DEFAULT = Attitude(null, null, null)
    }

    /**
     * Prints pitch first and yaw last, unlike the constructor order, and a null angle shows as
     * "null".
     */
    override fun toString() : String {
        return "pitch: $pitch, roll: $roll, yaw: $yaw"
    }
}
