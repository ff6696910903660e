/*
 * Mission progress comes as one of two event shapes, so a when over MissionExecutionEvent can be
 * exhaustive.
 */
package com.garderix.dji.entities

sealed class MissionExecutionEvent {
    data class MissionExecutionUpdate(val isExecuting: Boolean, val currentTargetIndex: Int, val state: DjiMissionExecutionState, val isLiftoffSkipped: Boolean) : MissionExecutionEvent()
    data class MissionFinished(val finishedSuccessfully: Boolean) : MissionExecutionEvent()

    /**
     * Only updates carry a state; MissionFinished has just a success flag.
     */
    enum class DjiMissionExecutionState{
        IDLE, INITIALIZING, EXECUTING, PAUSED
    }
}
