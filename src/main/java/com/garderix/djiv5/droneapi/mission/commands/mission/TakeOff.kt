/*
 * Starts take-off by triggering the flight controller's take-off key action through the key
 * manager. It judges completion from the flight mode name stream, not from the action's callback.
 * The stream is subscribed first, so a mode change right after the action starts is not missed.
 * Stream errors and action failures both report failure.
 */
package com.garderix.djiv5.droneapi.mission.commands.mission

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand

import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class TakeOff : DjiCommand() {

    override val name: String
        get() = "Taking Off"

    private val takeOffKey = KeyTools.createKey(FlightControllerKey.KeyStartTakeoff)

    override fun clearState() {}

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        // Holds the previous mode name, so success needs AUTO_TAKE_OFF followed by GPS_ATTI; a
        // GPS_ATTI after any other mode gives nothing.
        var lastState = ""

        // Take-off is complete once the flight mode moves from auto take-off to GPS attitude
        addDisposable(FlightControllerDroneDataApi.flightModeName.flowable.subscribe({
            if (lastState == "AUTO_TAKE_OFF" && it == "GPS_ATTI") listener.onCommandExecutedSuccessfully()
            lastState = it
        }, {
            listener.onCommandExecutionFailed(RuntimeException(it.message))
        }))

        KeyManager.getInstance().performAction(takeOffKey, object :  CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
            override fun onFailure(error: IDJIError) {
                listener.onCommandExecutionFailed(RuntimeException(error.description()))
            }

            // Acceptance of the action is not treated as completion.
            override fun onSuccess(emptyMsg: EmptyMsg) {}
        })
    }

    override val timeOutSeconds: Int
        get() = 10

}
