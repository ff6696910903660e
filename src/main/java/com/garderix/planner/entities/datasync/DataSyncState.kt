/*
 * Models a data sync as a closed set of states, so a `when` over DataSyncState can be exhaustive.
 * isFinished is false for NotStarted and both InProgress forms, and true for every Successful and
 * Error form.
 */
package com.garderix.planner.entities.datasync

sealed class DataSyncState {
    abstract val isFinished: Boolean

    data object NotStarted : DataSyncState() {
        override val isFinished: Boolean = false
    }

    sealed class InProgress : DataSyncState() {
        override val isFinished: Boolean = false
        data class WithPercent(val percent: Int) : InProgress()
        data object WithoutPercent : InProgress()
    }

    sealed class Successful : DataSyncState() {
        override val isFinished: Boolean = true

        /**
         * Both successful forms default this to null when no sync time is given.
         */
        abstract val lastSyncTime: Long?

        data class WithSyncResult<T>(
            val syncResult: T,
            override val lastSyncTime: Long? = null,
        ) : Successful()

        data class WithoutSyncResult(
            override val lastSyncTime: Long? = null,
        ) : Successful()
    }

    sealed class Error : DataSyncState() {
        override val isFinished: Boolean = true

        data class Unknown(val throwable: Throwable) : Error()
        data object Network : Error()
    }
}
