/*
 * Toggles the camera feed type through the connected camera's action API and returns that
 * Completable as is. When the camera or its action API is null, the result is an errored
 * Completable with the camera-not-connected message. actionData is not read, since no value is
 * needed.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class ToggleCameraFeedTypeExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi
) : ActionExecutor {
    override val actionId: String
        get() = "toggle_camera_feed_type"

    override val actionName: String
        get() = "Toggle FPV / Main Camera"

    override val actionType: String
        get() = "Camera lens control"

    override val isValueNeeded: Boolean
        get() = false
    override val isConfirmationNeeded: Boolean
        get() = false

    override fun executeAction(actionData: String?): Completable {
        return coreApi.connectedCameraApi?.actionApi?.toggleCameraFeedType()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.camera_not_connected)))
    }
}
