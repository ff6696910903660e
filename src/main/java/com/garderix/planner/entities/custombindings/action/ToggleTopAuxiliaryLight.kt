/*
 * Toggles the aircraft's top auxiliary light in the same way as the bottom-light executor,
 * returning the connected aircraft action API's Completable directly. Without a connected aircraft
 * or action API, it returns an errored Completable with the drone-not-connected message.
 * actionData is not read.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class ToggleTopAuxiliaryLight(
    val stringProvider: StringProvider,
    val coreApi: CoreApi
) : ActionExecutor {
    override val actionId: String
        get() = "toggle_top_auxiliary_light"

    override val actionName: String
        get() = "Toggle top auxiliary light"

    override val actionType: String
        get() = "LED Control"

    override val isValueNeeded: Boolean
        get() = false
    override val isConfirmationNeeded: Boolean
        get() = false

    override fun executeAction(actionData: String?): Completable {
        return coreApi.connectedAircraftApi?.actionApi?.toggleTopAuxiliaryLight()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }
}
