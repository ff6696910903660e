/*
 * Toggles the gimbal mode through the connected gimbal's action API and returns that Completable
 * unchanged. When the gimbal API or its action API is null, the result is an errored Completable
 * with the drone-not-connected message. actionData is never read.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class ToggleGimbalModeExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi
) : ActionExecutor {
    override val actionId: String
        get() = "toggle_gimbal_mode"

    override val actionName: String
        get() = "Toggle Gimbal Mode FREE/FOLLOW"

    override val actionType: String
        get() = "Gimbal Control"

    override val isValueNeeded: Boolean
        get() = false
    override val isConfirmationNeeded: Boolean
        get() = false

    override fun executeAction(actionData: String?): Completable {
        return coreApi.connectedGimbalApi?.actionApi?.toggleGimbalMode()
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }
}
