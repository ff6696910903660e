/*
 * Bus event wrapping one EntityExternalStorageData, differing from
 * ExternalStorageFolderSelectedEvent only in its class.
 */
package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.services.eventbus.Event

data class ExternalStorageFolderSelectionFailedEvent(
    val storage: EntityExternalStorageData
) : Event()
