/*
 * Contract for receiving the latest unmerged state, with an auto-save permission flag.
 */
package com.garderix.planner.model.unmergedstate

import com.garderix.core.common.entities.state.State

interface UnmergedStateManager {
    fun updateLastUnmergedState(newState: State, isAutoSaveAllowed: Boolean)
}
