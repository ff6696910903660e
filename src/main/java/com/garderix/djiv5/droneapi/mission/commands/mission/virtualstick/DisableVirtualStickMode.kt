/*
 * Turns off virtual stick mode through the SDK's virtual stick manager. It reports a start without
 * progress, then passes the outcome of that single call to the command listener.
 */
package com.garderix.djiv5.droneapi.mission.commands.mission.virtualstick

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.virtualstick.VirtualStickManager

class DisableVirtualStickMode : DjiCommand() {

    override val name: String
        get() = "Disabling virtual stick mode"

    override fun clearState() {}

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        VirtualStickManager.getInstance().disableVirtualStick(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // A null error description becomes an empty message, so the exception can still be
                // built.
                listener.onCommandExecutionFailed(RuntimeException(error.description()?: ""))
            }
        })
    }

    override val timeOutSeconds: Int
        get() = 10
}
