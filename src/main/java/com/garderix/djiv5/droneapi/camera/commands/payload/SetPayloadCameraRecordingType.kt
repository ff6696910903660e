/*
 * Sets the main payload camera's recording mode by writing a value into the list widget tied to
 * AUTO_CAPTURE_MODE. executeInternal reports a start without progress, fails at once if no payload
 * manager exists for the left-or-main slot, maps the mode to a widget value and hands the write to
 * UpdateListWidgetValue, whose callbacks log and finish the command.
 */
package com.garderix.djiv5.droneapi.camera.commands.payload

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.payloadfeatures.Feature
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.camera.utils.getWidgetCameraModeValueFromREcordingMode
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.shared.entities.RecordingMode
import dji.v5.manager.aircraft.payload.PayloadCenter
import dji.v5.manager.aircraft.payload.PayloadIndexType
import dji.v5.manager.interfaces.IPayloadManager

class SetPayloadCameraRecordingType(
    private val mode: RecordingMode?,
    private val withRetry: Boolean,
) : DjiCommand() {
    override val name get(): String = "Set payload camera recording type"

    override val timeOutSeconds get(): Int = 10
    /**
     * With retry on, the command allows six retries 500 ms apart; with it off, none.
     */
    override val retryCount get(): Int = if (withRetry) 6 else 0
    override val retryDelayMillis get(): Long = if (withRetry) 500 else 0

    public override fun clearState() {}

    /**
     * Resolved on first access and kept; null when the manager map has no entry for the
     * left-or-main slot.
     */
    private val payloadManager: IPayloadManager? by lazy {
        PayloadCenter
            .getInstance()
            .payloadManager[PayloadIndexType.LEFT_OR_MAIN]
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        if (!validatePayloadManager(listener)) {
            return
        }

        val command =
            makeUpdateWidgetListValueCommand(
                newValue = getWidgetCameraModeValueFromREcordingMode(mode),
            )

        // The command is null only when the manager is null, which the check above already rules
        // out, so execute is reached whenever this line runs.
        command?.execute(
            onSuccess = {
                val modeStr = mode?.name ?: "UNKNOWN"
                Logger.logInfo("Successfully set recording mode to $modeStr")
                listener.onCommandExecutedSuccessfully()
            },
            onFailure = { error ->
                Logger.logError("Failed to set recording mode: ${error.message}")
                listener.onCommandExecutionFailed(error)
            },
        )
    }

    private fun validatePayloadManager(listener: Command.CommandProgressListener): Boolean {
        if (payloadManager == null) {
            listener.onCommandExecutionFailed(RuntimeException("Payload manager not found"))

            return false
        }
        return true
    }

    private fun makeUpdateWidgetListValueCommand(newValue: Int): UpdateWidgetValue? {
        // A delegated property cannot be smart-cast, hence this explicit null check ahead of the
        // !! below.
        if (payloadManager == null) return null
        return UpdateListWidgetValue(
            feature = Feature.AUTO_CAPTURE_MODE,
            newValue = newValue,
            payloadManager = payloadManager!!,
        )
    }
}
