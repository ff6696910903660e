/*
 * An RxJava predicate that passes a data sync state only once it reports being finished.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.planner.entities.datasync.DataSyncState

import io.reactivex.rxjava3.functions.Predicate

object SyncSitesFinishedPredicate : Predicate<DataSyncState> {
    override fun test(it: DataSyncState) = it.isFinished
}
