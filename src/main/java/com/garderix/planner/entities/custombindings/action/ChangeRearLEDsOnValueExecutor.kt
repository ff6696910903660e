/*
 * Binds the "Rear LED ON/OFF" action to the aircraft action API's changeRearLEDsOnValue call. It
 * takes no value and asks for no confirmation.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider

import io.reactivex.rxjava3.core.Completable

class ChangeRearLEDsOnValueExecutor(val stringProvider: StringProvider, val coreApi: CoreApi) : ActionExecutor {

    override val actionId: String get() = "switch_rear_led"
    override val actionName: String get() = "Rear LED ON/OFF"
    override val actionType: String get() = "LED Control"

    override fun executeAction(actionData: String?): Completable {
        // If the aircraft or its action API is missing, this returns an already-failed Completable
        // with the localized drone-not-connected text.
        return coreApi.connectedAircraftApi?.actionApi?.changeRearLEDsOnValue()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean get() = false
    override val isValueNeeded: Boolean get() = false
}
