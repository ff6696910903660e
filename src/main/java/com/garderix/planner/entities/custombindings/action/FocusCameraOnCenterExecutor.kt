/*
 * Wraps the camera's centre-focus call as an ActionExecutor: executeAction forwards to
 * focusCameraOnCenter and takes no value or confirmation.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class FocusCameraOnCenterExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi
) : ActionExecutor {

    override val actionId: String
        get() = ACTION_ID

    override val actionName: String
        get() = ACTION_NAME

    override val actionType: String
        get() = ACTION_TYPE

    /**
     * Unlike the exposure executors, a missing camera API or action API fails with
     * camera_not_connected rather than drone_not_connected. actionData is never read, and the
     * failing Completable is created eagerly when this method runs.
     */
    override fun executeAction(actionData: String?): Completable =
        coreApi.connectedCameraApi?.actionApi?.focusCameraOnCenter()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.camera_not_connected)))

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    companion object {
        /**
         * actionType here differs in casing from the "Exposure Control" used by the exposure
         * executors, so the two are not equal strings.
         */
        private const val ACTION_ID = "focus_on_center"
        private const val ACTION_NAME = "Focus on center"
        private const val ACTION_TYPE = "Focus control"
    }
}
