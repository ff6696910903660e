/*
 * Exposes a single gimbal action that pitches the gimbal down and centers its yaw in one call on
 * the connected gimbal's action API. It takes no value and asks for no confirmation, so actionData
 * is ignored.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class SetGimbalDownAndCenterYawExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
) : ActionExecutor {
    override val actionId: String get() {
        return "gimbal_down_and_center_yaw"
    }

    override val actionName: String get() {
        return "Set gimbal down and center yaw"
    }

    override val actionType: String get() {
        return "Gimbal Control"
    }

    override fun executeAction(actionData: String?): Completable {
        // A null gimbal API or action API yields an error Completable with the drone-not-connected
        // text rather than an exception.
        return coreApi.connectedGimbalApi?.actionApi?.setGimbalPitchDownAndYawToCenter()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override val isConfirmationNeeded: Boolean get() = false

    override val isValueNeeded: Boolean get() = false
}
