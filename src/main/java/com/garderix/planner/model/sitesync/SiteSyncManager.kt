package com.garderix.planner.model.sitesync

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.entities.SyncResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Synchronizes data with the web backend.
 */
interface SiteSyncManager {

    /** Check if sync is currently active */
    val isSyncInProgress: Boolean

    /** Flowable of last call of [sync] method execution. */
    fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>>

    /** Returns last sync time or null if never synchronized. */
    fun getLastSyncTime(): Long?

    /**
     * Synchronizes all data with web site
     */
    fun sync(
            onSuccess: ((SyncResult) -> Unit)? = null,
            onFailure: ((Throwable) -> Unit)? = null,
            doFinally: (() -> Unit)? = null
    ): Disposable

    /**
     * Emits sync progress as whole-number percents.
     */
    val syncPercents: FlowableWrapper<Int>

    /**
     * Stopping a running sync is reported as a Completable; its outcome arrives through onComplete
     * or onError.
     */
    fun interruptSync(): Completable

}
