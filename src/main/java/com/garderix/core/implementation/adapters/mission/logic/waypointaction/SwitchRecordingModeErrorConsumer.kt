/*
 * Handles a failed recording-mode switch by logging an error that names the requested mode. It
 * then still runs the supplied image-name action, so that step also happens on the failure path.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger
import com.garderix.shared.entities.RecordingMode

import io.reactivex.rxjava3.functions.Consumer

internal class SwitchRecordingModeErrorConsumer(
    private val recordingMode: RecordingMode,
    private val setImageNameAction: () -> Unit,
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Logger.logError("Failed to switch to ${recordingMode.name} camera mode: ${it.message}")
        // Runs after logging, on every error, so the image name is set even though the mode switch
        // failed.
        setImageNameAction()
    }
}
