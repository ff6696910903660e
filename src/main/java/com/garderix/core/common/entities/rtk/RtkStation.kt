/*
 * Models a station as either available or connected. The sealed base fixes the shared id, signal
 * level and name, so a when over it can cover both subtypes.
 */
package com.garderix.core.common.entities.rtk

sealed class RtkStation {
    abstract val id: Int
    abstract val signalLevel: Int
    abstract val name: String

    data class AvailableRtkStation(
        override val id: Int,
        override val signalLevel: Int,
        override val name: String,
    ) : RtkStation()

    data class ConnectedRtkStation(
        override val id: Int,
        override val signalLevel: Int,
        override val name: String,
        val nameChanged: Boolean,
        val batteryVoltage: Int,
        val batteryCurrent: Int,
        val batteryTemperature: Int,
        val batteryCapacityPercent: Int,
    ) : RtkStation() {

        /**
         * Keeps only id, signal level and name, dropping the rename flag and the battery readings.
         */
        fun toAvailableRtkStation() = AvailableRtkStation(
            id = id,
            signalLevel = signalLevel,
            name = name,
        )
    }
}
