/*
 * Bus event pairing an EntityExternalStorageData with an access mode; a caller that omits the mode
 * gets READ.
 */
package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.services.eventbus.Event

data class ProvideAccessEvent(
    val storage: EntityExternalStorageData,
    val requestType: ExternalStorageAccessRequestType = ExternalStorageAccessRequestType.READ
) : Event()
