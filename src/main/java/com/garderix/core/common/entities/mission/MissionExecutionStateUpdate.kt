/*
 * Pairs the state just entered with the one it replaced; lastState is nullable, so an update may
 * carry no previous state.
 */
package com.garderix.core.common.entities.mission

data class MissionExecutionStateUpdate(
    val newState: MissionExecutionState,
    val lastState: MissionExecutionState?
)
