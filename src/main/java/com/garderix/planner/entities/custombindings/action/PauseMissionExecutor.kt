/*
 * Pauses the connected mission through the core API's mission action interface. When no mission
 * connection or action API is available, it returns a failed Completable with the
 * drone-not-connected message.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class PauseMissionExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
) : ActionExecutor {
    override val actionId: String
        get() = "pause_mission"

    override val actionName: String
        get() = "Pause mission"

    override val actionType: String
        get() = "Mission Control"

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    override fun executeAction(actionData: String?): Completable {
        val missionActionApi =
            coreApi.connectedMissionApi?.actionApi
        // pauseMission() is called as soon as executeAction runs, not when the result is
        // subscribed.
        val pauseCompletable = missionActionApi?.pauseMission()
        // Both a missing connection and a missing action API make pauseCompletable null, and both
        // lead to this error.
        return pauseCompletable ?: Completable.error(
            RuntimeException(
                stringProvider.getString(R.string.drone_not_connected)
            )
        )
    }
}
