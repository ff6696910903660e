/*
 * A Command that starts the exiftool process through ExiftoolManager, reporting a start without
 * progress and then success.
 */
package com.garderix.planner.model.fileupload.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.planner.model.exiftool.ExiftoolManager

class StartExiftoolProcess(
    private val exiftoolManager: ExiftoolManager
) : Command() {
    override val name get() = "Start Exiftool process"
    override val timeoutMillis get() = EXIFTOOL_PROCESS_COMMAND_TIMEOUT_MILLIS

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()

        // This call runs synchronously: success is reported only after it returns, and if it
        // throws, that report is skipped.
        exiftoolManager.startExiftoolProcess()

        listener.onCommandExecutedSuccessfully()
    }

    override fun clearState() = Unit

    companion object {
        private const val EXIFTOOL_PROCESS_COMMAND_TIMEOUT_MILLIS = 10_000L
    }
}
