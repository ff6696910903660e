/*
 * Models whether an external storage is attached: Connected carries its stored data record, and
 * Disconnected carries nothing.
 */
package com.garderix.planner.model.externalstorages.utils

import com.garderix.planner.entities.database.EntityExternalStorageData

sealed class ExternalStorageConnectionState {
    data class Connected(val storage: EntityExternalStorageData): ExternalStorageConnectionState()
    object Disconnected: ExternalStorageConnectionState()
}
