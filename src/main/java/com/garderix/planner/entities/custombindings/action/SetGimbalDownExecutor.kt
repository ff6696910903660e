/*
 * Exposes a gimbal action that only pitches the gimbal down through the connected gimbal's action
 * API and leaves yaw alone. No value or confirmation is needed, and actionData is ignored.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class SetGimbalDownExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
) : ActionExecutor {
    override val actionId: String get() {
        return "gimbal_down"
    }

    override val actionName: String get() {
        return "Set gimbal down"
    }

    override val actionType: String get() {
        return "Gimbal Control"
    }

    override fun executeAction(actionData: String?): Completable {
        // If either the gimbal API or its action API is missing, the result is an error
        // Completable with the drone-not-connected text.
        return coreApi.connectedGimbalApi?.actionApi?.setGimbalPitchDown()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean get() = false

    override val isValueNeeded: Boolean get() = false
}
