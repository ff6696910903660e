/*
 * Binds the "EV compensation -" action to the camera action API's setCameraExposureCompensation
 * call with false. It takes no value and asks for no confirmation.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider

import io.reactivex.rxjava3.core.Completable

class DecreaseExposureExecutor(val stringProvider: StringProvider, val coreApi: CoreApi) : ActionExecutor {

    override val actionId: String get() = "decrease_exposure"
    override val actionName: String get() = "EV compensation -"
    override val actionType: String get() = "Exposure Control"

    override fun executeAction(actionData: String?): Completable {
        // If no camera or action API is present, this yields an already-failed Completable that
        // carries the localized drone-not-connected message.
        return coreApi.connectedCameraApi?.actionApi?.setCameraExposureCompensation(false)
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean get() = false
    override val isValueNeeded: Boolean get() = false
}
