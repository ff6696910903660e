/*
 * Turns any entity with an id, sync status and optional timestamp into a guid/status/syncTime map.
 */
package com.garderix.planner.model.network.request.sync

import com.garderix.planner.entities.SyncStatus

interface SyncableEntity {

    val id: String
    val syncStatus: SyncStatus
    val syncTimestamp: Long?

    fun toSyncObject(): Map<String, Any?> {
        // Status is sent as its enum constant name, and a null timestamp stays null in the map.
        return mapOf(
            "guid" to id,
            "status" to syncStatus.name,
            "syncTime" to syncTimestamp
        )
    }
}
