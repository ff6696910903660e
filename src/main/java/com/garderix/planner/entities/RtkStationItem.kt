/*
 * Models RTK station list rows as either a section title or a station.
 */
package com.garderix.planner.entities

sealed class RtkStationItem {

    data class Title(
        val name: String
    ): RtkStationItem()

    /**
     * Station rows carry their own row-click and settings-click callbacks.
     */
    data class Station(
        val id: Int,
        val signalLevel: Int,
        val name: String,
        val connectionState: ConnectionState,
        val onItemClickListener: () -> Unit,
        val onSettingsClickListener: () -> Unit,
    ): RtkStationItem()
}
