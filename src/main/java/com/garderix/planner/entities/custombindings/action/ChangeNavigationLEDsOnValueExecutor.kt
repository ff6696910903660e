package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider

import io.reactivex.rxjava3.core.Completable

class ChangeNavigationLEDsOnValueExecutor(val stringProvider: StringProvider, val coreApi: CoreApi) : ActionExecutor {

    override fun getActionId(): String = "switch_navigation_led"
    override fun getActionName(): String = "Navigation Beacon ON/OFF"
    override fun getActionType(): String = "LED Control"

    override fun executeAction(actionData: String?): Completable {
        // actionData is ignored. The action fails if no aircraft is connected or it exposes no
        // action API.
        return coreApi.connectedAircraftApi?.actionApi?.changeNavigationLEDsOnValue()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override fun isConfirmationNeeded(): Boolean = false
    /**
     * Must stay false, since executeAction never reads a value.
     */
    override fun isValueNeeded(): Boolean = false
}
