/*
 * Pushes a text string as raw bytes to the main payload and reports the result through the command
 * listener. The text is cut to a fixed character limit, encoded and zero-terminated, then handed
 * to the payload manager for the LEFT_OR_MAIN position. If no manager exists there, the command
 * fails before anything is sent. Success and failure are both logged with the text that was
 * actually sent.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.payload.PayloadCenter
import dji.v5.manager.aircraft.payload.PayloadIndexType
import kotlin.math.min

internal class SetPayloadMetadata(private val metadataText: String) : DjiCommand() {

    companion object {
        private const val MAX_METADATA_LENGTH = 126
    }

    override val name: String = "Set payload metadata"

    override val timeOutSeconds = 10

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        val trimmedMetadataText = metadataText.getTrimmedMetadataText()
        // The payload expects a zero-terminated string
        val metaDataBytesArray: ByteArray = trimmedMetadataText.toByteArray() + 0
        (PayloadCenter.getInstance().payloadManager[PayloadIndexType.LEFT_OR_MAIN]
            ?: run {
                listener.onCommandExecutionFailed(
                    RuntimeException("Payload manager not found for payload position: LEFT_OR_MAIN")
                )
                // Because run is inline, this return leaves executeInternal itself, so
                // sendDataToPayload is never reached.
                return
            }).sendDataToPayload(metaDataBytesArray, object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    Logger.logInfo("Set metadata to payload successfully: $trimmedMetadataText")
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    Logger.logError(
                        "Could not set metadata ($trimmedMetadataText): " +
                                "${error.description()}; ${error.errorCode()}; ${error.errorType()}"
                    )
                    listener.onCommandExecutionFailed(RuntimeException(error.description() ?: "Error setting metadata text to payload"))
                }
            })
    }

    /**
     * Keeps at most MAX_METADATA_LENGTH characters. A 200-character text keeps its first 126,
     * which for ASCII text gives 127 bytes once the terminator is added.
     */
    private fun String.getTrimmedMetadataText() = this.substring(0, min(this.length, MAX_METADATA_LENGTH))

    override fun clearState() {

    }
}
