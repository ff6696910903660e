/*
 * Command that turns the aircraft's LTE enhanced transmission on or off by handing a link type to
 * LTEManager; it reports start without progress, then success or failure through the listener.
 */
package com.garderix.djiv5.droneapi.lte.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.lte.LTELinkType
import dji.v5.manager.aircraft.lte.LTEManager

class SetLteEnhancedTransmissionEnabled(val enable: Boolean): DjiCommand() {

    override val name: String
        get() = (if (enable) "Enable" else "Disable") + " LTE enhanced transmission"
    override val timeOutSeconds: Int
        get() = 5

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()
        // Enabling selects OCU_SYNC_LTE and disabling selects OCU_SYNC.
        LTEManager.getInstance().setLTEEnhancedTransmissionType(if (enable) LTELinkType.OCU_SYNC_LTE else LTELinkType.OCU_SYNC, object: CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // When the SDK error has no description, a message is built from the requested
                // state instead.
                listener.onCommandExecutionFailed(RuntimeException(error.description() ?: "Failed to " + (if (enable) "enable" else "disable") + " LTE enhanced transmission"))
            }
        })
    }

    override fun clearState() {
        // do nothing
    }
}
