/*
 * Executor that calls changeFrontLEDsOnValue on the connected aircraft's action API and needs no
 * confirmation, value or app functionality.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider

import io.reactivex.rxjava3.core.Completable

class ChangeFrontLEDsOnValueExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi
) : ActionExecutor {
    override val actionId = "switch_front_led"
    override val actionName = "Front LED ON/OFF"
    override val actionType = "LED Control"
    override val isConfirmationNeeded = false
    override val isValueNeeded = false

    override fun executeAction(actionData: String?): Completable {
       // With no connected aircraft or no action API, returns a failed Completable with the
       // not-connected message instead of throwing; actionData is ignored.
       return coreApi.connectedAircraftApi?.actionApi?.changeFrontLEDsOnValue()
            ?: Completable.error(
                RuntimeException(stringProvider.getString(R.string.drone_not_connected))
            )
    }
}
