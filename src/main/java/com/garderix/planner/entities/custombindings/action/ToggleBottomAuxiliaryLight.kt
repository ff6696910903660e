/*
 * Toggles the aircraft's bottom auxiliary light as an action that is flagged as needing neither a
 * value nor confirmation. It hands the call to the connected aircraft's action API and returns
 * that Completable unchanged. When there is no aircraft or action API, it returns an errored
 * Completable with the drone-not-connected message instead of throwing.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class ToggleBottomAuxiliaryLight(
    val stringProvider: StringProvider,
    val coreApi: CoreApi
) : ActionExecutor {
    override val actionId: String
        get() = "toggle_bottom_auxiliary_light"

    override val actionName: String
        get() = "Toggle bottom auxiliary light"

    override val actionType: String
        get() = "LED Control"

    override val isValueNeeded: Boolean
        get() = false
    override val isConfirmationNeeded: Boolean
        get() = false

    override fun executeAction(actionData: String?): Completable {
        return coreApi.connectedAircraftApi?.actionApi?.toggleBottomAuxiliaryLight()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }
}
