/*
 * Exposes a gimbal action that pitches the gimbal forward without touching yaw, through the
 * connected gimbal's action API. It needs neither a value nor confirmation, and actionData is
 * ignored.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class SetGimbalForwardExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
) : ActionExecutor {
    override val actionId: String get() {
        return "gimbal_forward"
    }

    override val actionName: String get() {
        return "Set gimbal forward"
    }

    override val actionType: String get() {
        return "Gimbal Control"
    }

    override fun executeAction(actionData: String?): Completable {
        // When the gimbal API or its action API is null, this returns an error Completable with
        // the drone-not-connected text.
        return coreApi.connectedGimbalApi?.actionApi?.setGimbalPitchForward()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean get() = false

    override val isValueNeeded: Boolean get() = false
}
