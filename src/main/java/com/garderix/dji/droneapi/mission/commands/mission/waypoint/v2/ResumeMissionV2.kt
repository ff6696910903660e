/*
 * Resumes a waypoint V2 mission through the operator's recoverMission call. It reports a start
 * without progress, then success or failure from that single callback.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.dji.droneapi.mission.DJIMissionV2OperatorListener
import com.garderix.dji.droneapi.mission.commands.DjiCommand

class ResumeMissionV2(logger: Logger?) : DjiCommand(logger) {

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()
        withWaypointMissionV2Operator(listener) { operator ->
            operator.recoverMission { error ->
                if (error == null) {
                    listener.onCommandExecutedSuccessfully()
                    // The shared V2 operator listener is told of the resume only after a
                    // successful recovery, and only after the command's listener has been told of
                    // success. A failed recovery sends no such notice.
                    DJIMissionV2OperatorListener.notifyMissionResumed()
                } else {
                    listener.onCommandExecutionFailed(RuntimeException(error.description))
                }
            }
        }
    }

    override fun clearState() {
    }

    override val name: String
        get() = "Resume mission"

    override val timeOutSeconds: Int
        get() = 10

}
