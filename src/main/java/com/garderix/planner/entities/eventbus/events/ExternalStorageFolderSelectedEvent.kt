/*
 * Bus event wrapping one EntityExternalStorageData; the selection-failed event has the identical
 * field, so only the class tells them apart.
 */
package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.services.eventbus.Event

data class ExternalStorageFolderSelectedEvent(
    val storage: EntityExternalStorageData
) : Event()
