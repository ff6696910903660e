/*
 * Bus event carrying a storage record, a string resource id and an access mode, with defaults for
 * the last two.
 */
package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.R
import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.services.eventbus.Event

data class ShowProvideAccessDialog(
    val storage: EntityExternalStorageData,
    val messageResId: Int = R.string.storage_permission_message,
    val requestType: ExternalStorageAccessRequestType = ExternalStorageAccessRequestType.READ
) : Event()
