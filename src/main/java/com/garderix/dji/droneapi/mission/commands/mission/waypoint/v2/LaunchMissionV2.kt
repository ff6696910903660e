/*
 * Starts a waypoint V2 mission as a command. It reports a start without progress, asks the
 * operator to start the mission, and completes or fails the listener from that one callback.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.dji.droneapi.mission.commands.DjiCommand

class LaunchMissionV2(logger: Logger?) : DjiCommand(logger) {

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()
        withWaypointMissionV2Operator(listener) { operator ->
            operator.startMission { error ->
                if (error == null) {
                    listener.onCommandExecutedSuccessfully()
                } else {
                    // A failed start keeps the operator's error description and adds a firmware
                    // hint to the exception message.
                    listener.onCommandExecutionFailed(RuntimeException(error.description + ". Please make sure you are on the latest drone firmware."))
                }
            }
        }
    }

    override fun clearState() {}

    override val name: String
        get() = "Launching mission"

    override val timeOutSeconds: Int
        get() = 10
}
