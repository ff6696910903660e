/*
 * Contract for reading the synced version of the current state, which may be null, and for
 * installing a new synced state.
 */
package com.garderix.planner.model.mergesync.domain.manager

import com.garderix.core.common.entities.state.State
import com.garderix.planner.model.unmergedstate.CurrentStateSyncedVersion

import io.reactivex.rxjava3.core.Completable

interface MergeSyncManager {

    fun getCurrentStateSyncedVersion(): CurrentStateSyncedVersion?

    fun setupCurrentSyncedState(newState: State): Completable
}
