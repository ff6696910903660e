@file:JvmName("DataSyncStateKt")

package com.garderix.planner.entities.datasync

import java.io.IOException

import retrofit2.HttpException

/**
 * IOExceptions and an HttpException with code 499 map to Network. All other throwables become
 * Unknown, keeping the throwable.
 */
fun Throwable.toDataSyncError(): DataSyncState.Error =
    when {
        this is IOException -> DataSyncState.Error.Network
        this is HttpException ->
            when {
                code() == 499 -> DataSyncState.Error.Network
                else -> DataSyncState.Error.Unknown(this)
            }
        else -> DataSyncState.Error.Unknown(this)
    }
