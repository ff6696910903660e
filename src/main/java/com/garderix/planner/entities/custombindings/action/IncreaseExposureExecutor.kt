/*
 * Adapts one camera step to the ActionExecutor contract by calling
 * setCameraExposureCompensation(true) on the connected camera's action API, with the id, name and
 * type taken from fixed constants.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class IncreaseExposureExecutor(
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
     * The flag passed is true, and no value from actionData reaches the call. Without a connected
     * camera or action API, the result is a Completable that fails with a RuntimeException
     * carrying the localized drone-not-connected message.
     */
    override fun executeAction(actionData: String?): Completable {
        return coreApi.connectedCameraApi?.actionApi?.setCameraExposureCompensation(true)
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    companion object {
        private const val ACTION_ID = "increase_exposure"
        private const val ACTION_NAME = "EV compensation +"
        private const val ACTION_TYPE = "Exposure Control"
    }
}
