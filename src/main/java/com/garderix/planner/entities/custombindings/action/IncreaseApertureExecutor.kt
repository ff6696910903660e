/*
 * Adapts one camera step to the ActionExecutor contract: executeAction calls
 * setCameraAperture(true) on the connected camera's action API, and every identity property reads
 * a constant below.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class IncreaseApertureExecutor(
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
     * A null anywhere in the connectedCameraApi?.actionApi chain falls through the elvis operator
     * to an immediate error Completable with the drone-not-connected text. Otherwise the API's
     * Completable is returned unsubscribed, and actionData is ignored.
     */
    override fun executeAction(actionData: String?): Completable {
        return coreApi.connectedCameraApi?.actionApi?.setCameraAperture(true)
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    companion object {
        private const val ACTION_ID = "increase_aperture"
        private const val ACTION_NAME = "Aperture +"
        private const val ACTION_TYPE = "Exposure Control"
    }
}
