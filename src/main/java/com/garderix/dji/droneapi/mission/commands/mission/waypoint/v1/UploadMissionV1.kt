/*
 * Uploads a waypoint mission to the aircraft and reports progress, failure or success to a command
 * progress listener. It first rejects a null mission or a flight mode that is not auto-capable. It
 * then attaches the shared DJIMissionOperatorListener, forwards its progress as a percentage,
 * loads the mission and polls the operator state for up to about ten seconds. Once the state is
 * ready to upload, it calls upload and waits for READY_TO_EXECUTE before reporting success. Every
 * exit after the progress subscription is created disposes it.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.log.LogMessage
import com.garderix.dji.droneapi.mission.DJIMissionOperatorListener
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import com.garderix.dji.droneapi.rc.RcDroneDataApi

import dji.common.error.DJIError
import dji.common.mission.waypoint.WaypointMission
import dji.common.mission.waypoint.WaypointMissionState

internal class UploadMissionV1(
    private val mission: WaypointMission?,
    private val rcDroneDataApi: RcDroneDataApi,
    logger: Logger?
) : DjiCommand(logger) {

    override val name: String = "Uploading mission"
    /**
     * The 300-second budget covers the ten-second ready-state wait, the settle pauses and the
     * upload itself.
     */
    override val timeOutSeconds: Int = 300
    override val retryCount: Int = 2

    override fun executeInternal(listener: Command.CommandProgressListener) {
        uploadMission(listener)
    }

    private fun uploadMission(commandProgressListener: Command.CommandProgressListener) {
        // A null mission fails at once, before the flight mode is read or the operator is touched.
        if (mission == null) {
            commandProgressListener.onCommandExecutionFailed(RuntimeException("Could not generate mission"))
            return
        }
        commandProgressListener.onCommandExecutionProgressUpdate(progress = 0f)

        val missionOperatorListener = DJIMissionOperatorListener

        val lastFlightModeValue = rcDroneDataApi.getLastFlightModeValue()
        // The mode must be non-null and autoCapable; otherwise the failure message includes the
        // rejected mode.
        if (!flightModeValidForUpload(lastFlightModeValue)) {
            commandProgressListener.onCommandExecutionFailed(RuntimeException("Wrong flight mode selected: $lastFlightModeValue"))
            return
        }

        withWaypointMissionOperator(commandProgressListener) { waypointMissionOperator ->

            waypointMissionOperator.removeListener(missionOperatorListener)
            waypointMissionOperator.addListener(missionOperatorListener)

            // Progress arrives as a fraction and is scaled to percent, so 0.25 is reported as 25.
            // Errors on the stream are swallowed by the empty handler.
            val progressSubscription = missionOperatorListener.missionProgress
                .subscribe({ progress ->
                    commandProgressListener.onCommandExecutionProgressUpdate(progress * 100)
                }, {})

            // A null result means the mission loaded; any error fails the command with its
            // description.
            val loadError: DJIError? = waypointMissionOperator.loadMission(mission)
            if (loadError != null) {
                progressSubscription.dispose()
                commandProgressListener.onCommandExecutionFailed(RuntimeException(loadError.description))
                return@withWaypointMissionOperator
            }
            val startWait = System.currentTimeMillis()
            // Polls every 100 ms and gives up once more than 10,000 ms have passed, which allows
            // about a hundred checks. Each wait is logged.
            while (!missionStateIsReadyToUpload()) {
                log(
                    LogMessage(
                        LogMessage.Type.INFO,
                        "uploadMission state still not READY_TO_UPLOAD, waiting.."
                    )
                )
                Thread.sleep(100)
                val currentTime = System.currentTimeMillis()
                if (currentTime - startWait > 10_000) {
                    break
                }
            }
            // The state is checked again because the loop also ends on timeout, not only on
            // readiness.
            if (!missionStateIsReadyToUpload()) {
                progressSubscription.dispose()
                log(
                    LogMessage(
                        LogMessage.Type.INFO,
                        "uploadMission timeout on waiting for READY_TO_UPLOAD"
                    )
                )
                commandProgressListener.onCommandExecutionFailed(RuntimeException("timeout on waiting for READY_TO_UPLOAD"))
                return@withWaypointMissionOperator
            }
            Thread.sleep(200)
            waypointMissionOperator.uploadMission { error ->

                val onSuccessfulSequence = Runnable {
                    Thread.sleep(1000)
                    if (isMissionReadyToExecute()) {
                        commandProgressListener.onCommandExecutedSuccessfully()
                    } else {
                        waitForCondition(
                            { isMissionReadyToExecute() },
                            { commandProgressListener.onCommandExecutedSuccessfully() })
                    }
                }

                if (error != null) {
                    // The subscription is disposed before branching, so both error outcomes stop
                    // progress forwarding.
                    progressSubscription.dispose()
                    val messageString = error.description
                    // An error whose description contains this phrase is logged and treated as
                    // success. A null description always takes the failure branch.
                    if (messageString != null && messageString.contains("The execution could not be executed")) {
                        log(
                            LogMessage(
                                LogMessage.Type.INFO,
                                ">>>> Ignored DJI \'The execution could not be executed\' message on upload."
                            )
                        )
                        onSuccessfulSequence.run()
                    } else {
                        log(LogMessage(LogMessage.Type.INFO, "uploadMission error: $messageString"))
                        log(LogMessage(LogMessage.Type.INFO, "Error on upload mission: $messageString"))
                        commandProgressListener.onCommandExecutionFailed(
                            RuntimeException(
                                messageString
                            )
                        )
                    }
                } else {
                    progressSubscription.dispose()
                    log(
                        LogMessage(
                            LogMessage.Type.INFO,
                            "uploadMission call returned no error"
                        )
                    )
                    onSuccessfulSequence.run()
                }
            }
        }
    }

    fun isMissionReadyToExecute(): Boolean = withWaypointMissionOperator(false) {
        it.currentState == WaypointMissionState.READY_TO_EXECUTE
    }

    /**
     * READY_TO_RETRY_UPLOAD also counts, so the mission can be sent again after an earlier failed
     * upload.
     */
    private fun missionStateIsReadyToUpload(): Boolean = withWaypointMissionOperator(false) {
        val currentState: WaypointMissionState = it.currentState
        currentState == WaypointMissionState.READY_TO_UPLOAD ||
                currentState == WaypointMissionState.READY_TO_RETRY_UPLOAD
    }

    private fun flightModeValidForUpload(flightMode: ProfileFlightMode?): Boolean {
        return flightMode != null && flightMode.autoCapable
    }

    /**
     * Nothing is kept between runs. The listener is re-registered and the subscription is created
     * and disposed inside each upload.
     */
    override fun clearState() {}
}
