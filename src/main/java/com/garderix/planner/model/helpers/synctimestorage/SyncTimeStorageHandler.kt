/*
 * Contract for reading the last sync time, once or as a stream, and for stamping it now.
 */
package com.garderix.planner.model.helpers.synctimestorage

import com.garderix.core.common.entities.SingleValue

import io.reactivex.rxjava3.core.Flowable

interface SyncTimeStorageHandler {
    fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>>

    fun getLastSyncTime(): Long?

    fun updateSyncTime()
}
