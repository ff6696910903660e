/*
 * Forwards waypoint V2 action upload state changes from the DJI SDK to two stored callbacks.
 * startListening stores the callbacks and logger, and stopListening clears them so later events do
 * nothing. Other events are only logged.
 */
package com.garderix.dji.droneapi.mission

import com.garderix.core.common.entities.Logger
import dji.common.error.DJIWaypointV2Error
import dji.common.mission.waypointv2.Action.ActionDownloadEvent
import dji.common.mission.waypointv2.Action.ActionExecutionEvent
import dji.common.mission.waypointv2.Action.ActionState
import dji.common.mission.waypointv2.Action.ActionUploadEvent
import dji.sdk.mission.waypoint.WaypointV2ActionListener

object DJIActionOperatorListener : WaypointV2ActionListener {

    /**
     * Null outside a startListening/stopListening pair; events invoke the callbacks only while
     * they are set.
     */
    private var onReadyToUpload: (() -> Unit)? = null
    private var onReadyToExecute: (() -> Unit)? = null
    private var logger: Logger? = null

    fun startListening(onReadyToUpload: () -> Unit, onReadyToExecute: () -> Unit, logger: Logger?) {
        this.onReadyToUpload = onReadyToUpload
        this.onReadyToExecute = onReadyToExecute
        this.logger = logger
    }

    fun stopListening() {
        onReadyToUpload = null
        onReadyToExecute = null
        logger = null
    }

    override fun onDownloadUpdate(event: ActionDownloadEvent) {
        logger?.logError("onDownloadUpdate")
    }

    override fun onUploadUpdate(actionUploadEvent: ActionUploadEvent) {
        logger?.logError("onUploadUpdate " + actionUploadEvent.currentState.name)
        // Fires on every event whose current state is READY_TO_UPLOAD, so it can run more than
        // once.
        if (actionUploadEvent.currentState == ActionState.READY_TO_UPLOAD) {
            onReadyToUpload?.invoke()
        }
        // Requires the transition from UPLOADING, so reaching READY_TO_EXECUTE any other way does
        // not call onReadyToExecute.
        if (actionUploadEvent.previousState == ActionState.UPLOADING && actionUploadEvent.currentState == ActionState.READY_TO_EXECUTE) {
            onReadyToExecute?.invoke()
        }
    }

    override fun onExecutionUpdate(event: ActionExecutionEvent) {
        logger?.logError("onExecutionUpdate")
    }

    override fun onExecutionStart(actionId: Int) {
        logger?.logError("onExecutionStart")
    }

    override fun onExecutionFinish(actionId: Int, error: DJIWaypointV2Error?) {
        logger?.logError("onExecutionFinish")
    }
}
