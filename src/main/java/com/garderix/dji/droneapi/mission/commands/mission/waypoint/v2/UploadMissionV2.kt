/*
 * Uploads a generated waypoint V2 mission and its waypoint actions, and fails at once when the
 * last known flight mode is not auto-capable. The mission is loaded and then uploaded. The shared
 * action listener's start hook uploads the actions, and its finish hook stops that listener and
 * completes the command. Mission progress from the shared V2 operator listener is forwarded as a
 * percentage until a failure or the finish hook disposes the subscription.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.dji.MissionV2GenerationResult
import com.garderix.dji.droneapi.mission.DJIActionOperatorListener
import com.garderix.dji.droneapi.mission.DJIMissionV2OperatorListener
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import com.garderix.dji.droneapi.rc.RcDroneDataApi

class UploadMissionV2(
    private val generationResult: MissionV2GenerationResult,
    private val rcDroneDataApi: RcDroneDataApi,
    val logger: Logger?
) : DjiCommand(logger) {

    override fun executeInternal(listener: CommandProgressListener) {
        uploadMission(listener)
    }

    private fun uploadMission(listener: CommandProgressListener) {
        val mission = generationResult.mission
        val actions = generationResult.waypointActions
        // Zero progress is reported before the flight mode check, so even a failed check follows
        // one progress update.
        listener.onCommandExecutionProgressUpdate(0f)

        val currentFlightMode = rcDroneDataApi.getLastFlightModeValue()
        // A null last flight mode counts as invalid, because flightModeValidForUpload returns
        // false for it.
        if (!flightModeValidForUpload(currentFlightMode)) {
            listener.onCommandExecutionFailed(RuntimeException("Wrong flight mode selected: $currentFlightMode"))
            return
        }

        withWaypointMissionV2Operator(listener) { waypointMissionOperator ->
            val uploadProgressSubscription = DJIMissionV2OperatorListener.missionProgress.subscribe(
                {
                    // Progress values are scaled by 100, so an emitted 0.25 is reported as 25.
                    listener.onCommandExecutionProgressUpdate(it.toFloat() * 100)
                },
                {
                }
            )

            DJIActionOperatorListener.startListening(
                onStart = {
                    waypointMissionOperator.uploadWaypointActions(actions) { error ->
                        if (error != null) {
                            logger?.logError("Upload: upload actions fail: ${error.description}")
                            // Each failure path disposes the progress subscription before failing
                            // the listener, so no further progress reaches a finished command.
                            uploadProgressSubscription.dispose()
                            listener.onCommandExecutionFailed(RuntimeException(error.description))
                        }
                    }
                },
                onFinish = {
                    DJIActionOperatorListener.stopListening()
                    uploadProgressSubscription.dispose()
                    listener.onCommandExecutedSuccessfully()
                },
                logger = logger
            )

            // Each shared listener is removed before it is added, so running the upload again does
            // not register it a second time.
            waypointMissionOperator.removeActionListener(DJIActionOperatorListener)
            waypointMissionOperator.addActionListener(DJIActionOperatorListener)
            waypointMissionOperator.removeWaypointListener(DJIMissionV2OperatorListener)
            waypointMissionOperator.addWaypointEventListener(DJIMissionV2OperatorListener)

            waypointMissionOperator.loadMission(mission) { loadError ->
                if (loadError != null) {
                    logger?.logError("Upload: load mission fail: ${loadError.description}")
                    uploadProgressSubscription.dispose()
                    listener.onCommandExecutionFailed(RuntimeException(loadError.description))
                    // Returning here skips the mission upload after a failed load.
                    return@loadMission
                }
                waypointMissionOperator.uploadMission { uploadError ->
                    if (uploadError != null) {
                        logger?.logError("Upload: upload mission fail: ${uploadError.description}")
                        uploadProgressSubscription.dispose()
                        listener.onCommandExecutionFailed(RuntimeException(uploadError.description))
                    }
                }
            }
        }
    }

    private fun flightModeValidForUpload(flightMode: ProfileFlightMode?): Boolean {
        return flightMode?.autoCapable ?: false
    }

    override fun clearState() {
    }

    override val name: String
        get() = "Uploading mission"

    /**
     * The 300-second timeout covers the load, the mission upload and the action upload together,
     * far longer than the ten seconds of the other mission commands.
     */
    override val timeOutSeconds: Int
        get() = 300

}
