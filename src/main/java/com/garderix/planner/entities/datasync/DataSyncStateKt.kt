@file:JvmName("DataSyncStateKt")

package com.garderix.planner.entities.datasync

import java.io.IOException

import retrofit2.HttpException

/**
 * Only an HttpException with code 499 maps to Network. IOExceptions and all other throwables
 * become Unknown, keeping the throwable.
 */
fun Throwable.toDataSyncError(): DataSyncState.Error =
    when {
        this is IOException -> DataSyncState.Error.Unknown(this)
        this is HttpException ->
            when {
                code() == 499 -> DataSyncState.Error.Network
                else -> DataSyncState.Error.Unknown(this)
            }
        else -> DataSyncState.Error.Unknown(this)
    }
