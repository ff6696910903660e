/*
 * Pauses a waypoint mission, but only when the flight controller reports a NAVI_GO flight mode. In
 * any other mode it reports success at once and sets the shared mission execution state to IDLE.
 * The pause result from the DJI waypoint manager goes straight to the listener.
 */
package com.garderix.djiv5.droneapi.mission.commands.mission.waypoint

import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.flightcontroller.FCFlightMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager

class PauseMission(
    private val fcDroneDataApi: FlightControllerDroneDataApi
) : DjiCommand() {

    override val name get() = "Pause core"

    /**
     * Key for the flight controller's current flight mode, which is read synchronously each time
     * the command runs.
     */
    private val fcFlightModeKey: DJIKey<FCFlightMode?> =
        KeyTools.createKey(FlightControllerKey.KeyFCFlightMode)

    override fun executeInternal(listener: CommandProgressListener) {

        // A null result, or any mode other than the two NAVI_GO values, takes the else branch.
        when (KeyManager.getInstance().getValue(fcFlightModeKey)) {
            FCFlightMode.NAVI_GO, FCFlightMode.NAVI_GO_NEW -> {
                listener.onStartedWithoutProgress()
                WaypointMissionManager.getInstance().pauseMission(object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        listener.onCommandExecutedSuccessfully()
                    }

                    override fun onFailure(djiError: IDJIError) {
                        // The SDK's error description becomes the failure message.
                        listener.onCommandExecutionFailed(RuntimeException(djiError.description()))
                    }
                })
            }
            // Not flying a waypoint mission, so there is nothing to pause
            else -> {
                // Succeeds without calling onStartedWithoutProgress. It then sets the state
                // published by FlightControllerDroneDataApi to IDLE.
                listener.onCommandExecutedSuccessfully()
                FlightControllerDroneDataApi.updateMissionExecutionState(SimplifiedState.IDLE)
            }
        }
    }

    /**
     * Seconds allowed for the pause callback to arrive.
     */
    override val timeOutSeconds: Int
        get() = 10

    override fun clearState() {
    }
}
