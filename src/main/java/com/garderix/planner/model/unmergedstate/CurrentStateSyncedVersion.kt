package com.garderix.planner.model.unmergedstate

import com.garderix.core.common.entities.state.State

/**
 * Keeps the information about which revision the current state is synced to.
 */
data class CurrentStateSyncedVersion(
    val syncedRevisionId: String,
    val state: State
)
