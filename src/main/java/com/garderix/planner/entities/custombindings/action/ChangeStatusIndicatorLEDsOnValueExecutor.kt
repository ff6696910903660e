/*
 * Binds the "Status indicator LED ON/OFF" action to the aircraft action API's
 * changeStatusIndicatorLEDsOnValue call. It takes no value and asks for no confirmation.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider

import io.reactivex.rxjava3.core.Completable

class ChangeStatusIndicatorLEDsOnValueExecutor(val stringProvider: StringProvider, val coreApi: CoreApi) : ActionExecutor {

    override val actionId: String get() = "switch_status_indicator_led"
    override val actionName: String get() = "Status indicator LED ON/OFF"
    override val actionType: String get() = "LED Control"

    override fun executeAction(actionData: String?): Completable {
        // If the aircraft or its action API is missing, this returns an already-failed Completable
        // that carries the localized drone-not-connected message.
        return coreApi.connectedAircraftApi?.actionApi?.changeStatusIndicatorLEDsOnValue()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean get() = false
    override val isValueNeeded: Boolean get() = false
}
