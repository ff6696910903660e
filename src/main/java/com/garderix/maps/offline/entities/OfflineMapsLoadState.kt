/*
 * Wraps a list of per-map offline statuses, empty by default.
 */
package com.garderix.maps.offline.entities

public data class OfflineMapsLoadState(
    val states: List<MapOfflineStatus> = emptyList(),
) {
    public fun isEmpty(): Boolean = states.isEmpty()

    /**
     * A single Loading entry is enough.
     */
    public fun isLoadingInProgress(): Boolean = states.any { it is MapOfflineStatus.Loading }
}
