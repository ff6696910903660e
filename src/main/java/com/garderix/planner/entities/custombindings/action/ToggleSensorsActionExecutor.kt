/*
 * Sets the app's proximity-sensor setting to the opposite of the aircraft's current
 * obstacle-avoidance state. The action is flagged as needing confirmation. It reads the state from
 * the connected aircraft's data API and writes the negation into GlobalSettings; the aircraft
 * itself receives no command here.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class ToggleSensorsActionExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
    val globalSettings: GlobalSettings
) : ActionExecutor {
    override val actionId: String
        get() = "toggle_aircraft_sensors"

    override val actionName: String
        get() = "Toggle proximity sensors"

    override val actionType: String
        get() = "Actions"

    override val isValueNeeded: Boolean
        get() = false
    override val isConfirmationNeeded: Boolean
        get() = true

    override fun executeAction(actionData: String?): Completable {
        return coreApi.connectedAircraftApi?.dataApi
            ?.isObstacleAvoidanceEnabled
            ?.flatMapCompletable { isEnabled ->
                globalSettings.isProximitySensorsEnabled = !isEnabled
                Completable.complete()
            } ?: Completable.complete()
    }
}
