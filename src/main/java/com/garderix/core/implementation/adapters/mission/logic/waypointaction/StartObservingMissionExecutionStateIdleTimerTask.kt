/*
 * Timer task that, when run, hands the stored state update to the manager's setActionsForIdleState
 * and logs any exception rather than letting it escape.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.entities.mission.MissionExecutionStateUpdate
import com.garderix.core.common.utils.logger.Logger

import java.util.TimerTask

private class StartObservingMissionExecutionStateIdleTimerTask(
        private val impl: WaypointActionManagerImpl,
        private val update: MissionExecutionStateUpdate?
) : TimerTask() {
    override fun run() {
        try {
            // A null update fails here and is logged by the catch below.
            impl.setActionsForIdleState(update!!)
        } catch (ex: Exception) {
            Logger.logError("Error during setting idle actions: ${ex.localizedMessage}")
        }
    }
}
