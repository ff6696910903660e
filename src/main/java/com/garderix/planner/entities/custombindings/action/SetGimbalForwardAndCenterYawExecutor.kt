/*
 * Exposes a gimbal action that pitches the gimbal forward and recenters its yaw with one call on
 * the connected gimbal's action API. It needs no input value and no confirmation, so actionData
 * goes unused.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class SetGimbalForwardAndCenterYawExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
) : ActionExecutor {
    override val actionId: String get() {
        return "gimbal_forward_and_center_yaw"
    }

    override val actionName: String get() {
        return "Set gimbal forward and center yaw"
    }

    override val actionType: String get() {
        return "Gimbal Control"
    }

    override fun executeAction(actionData: String?): Completable {
        // A missing gimbal API or action API turns into an error Completable carrying the
        // drone-not-connected message, not a thrown exception.
        return coreApi.connectedGimbalApi?.actionApi?.setGimbalPitchForwardAndYawToCenter()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean get() = false

    override val isValueNeeded: Boolean get() = false
}
