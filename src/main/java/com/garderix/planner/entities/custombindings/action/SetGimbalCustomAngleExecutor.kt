/*
 * Exposes a gimbal action that pitches the connected gimbal to a custom number of degrees, read
 * from the action's text value. The call goes through the connected gimbal's action API. When that
 * API is absent, the action fails with the drone-not-connected message instead of throwing.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class SetGimbalCustomAngleExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
) : ActionExecutor {
    override val actionId: String get() {
        return "gimbal_custom_angle"
    }

    override val actionName: String get() {
        return "Set gimbal custom angle"
    }

    override val actionType: String get() {
        return "Gimbal Control"
    }

    override fun executeAction(actionData: String?): Completable {
        // Null actionData means -45 degrees. The text is parsed only when a gimbal action API
        // exists, and non-numeric text then fails the Completable with NumberFormatException.
        return try {
            coreApi.connectedGimbalApi?.actionApi?.setGimbalPitchCustomDegree((actionData ?: "-45").toDouble())
                ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
        } catch (e: NumberFormatException) {
            // The parse runs synchronously inside executeAction, so its exception has to be caught
            // here and wrapped.
            Completable.error(e)
        }
    }

    override val isConfirmationNeeded: Boolean get() = false

    /**
     * True because executeAction reads actionData as the pitch in degrees.
     */
    override val isValueNeeded: Boolean get() = true
}
