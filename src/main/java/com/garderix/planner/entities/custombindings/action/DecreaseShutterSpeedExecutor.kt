/*
 * Adapts one camera step to the ActionExecutor contract by calling setCameraShutterSpeed(false) on
 * the connected camera's action API, mirroring IncreaseShutterSpeedExecutor, which passes true.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class DecreaseShutterSpeedExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
) : ActionExecutor {
    override val actionId: String
        get() = ACTION_ID

    override val actionName: String
        get() = ACTION_NAME

    override val actionType: String
        get() = ACTION_TYPE

    /**
     * The returned Completable does nothing until subscribed. When connectedCameraApi or actionApi
     * is null, the error is built right away with a message from stringProvider, and actionData
     * plays no part.
     */
    override fun executeAction(actionData: String?): Completable {
        return coreApi.connectedCameraApi?.actionApi?.setCameraShutterSpeed(false)
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    companion object {
        /**
         * The identity properties return these literals unchanged, and actionName is not resolved
         * through stringProvider.
         */
        private const val ACTION_ID = "decrease_shutter_speed"
        private const val ACTION_NAME = "Shutter speed -"
        private const val ACTION_TYPE = "Exposure Control"
    }
}
