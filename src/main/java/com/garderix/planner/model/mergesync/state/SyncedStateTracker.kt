/*
 * Contract for recording and reading the last synced state version; get may return null.
 */
package com.garderix.planner.model.mergesync.state

import com.garderix.planner.model.unmergedstate.CurrentStateSyncedVersion

interface SyncedStateTracker {
    fun update(version: CurrentStateSyncedVersion)
    fun get(): CurrentStateSyncedVersion?
}
