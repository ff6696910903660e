/*
 * Resumes the connected mission only once the data API reports that a super-resolution capture was
 * taken during the pause. Otherwise it posts ShowResumeMissionDialogBeforeTakingSuperResolution
 * and completes without resuming. Without a mission data API it fails with the drone-not-connected
 * message.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.ShowResumeMissionDialogBeforeTakingSuperResolution
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import io.reactivex.rxjava3.core.Completable

class ResumeMissionExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
    val eventBus: DhEventBus,
) : ActionExecutor {
    override val actionId: String
        get() = "resume_mission"

    override val actionName: String
        get() = "Resume mission"

    override val actionType: String
        get() = "Mission Control"

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    override fun executeAction(actionData: String?): Completable {
        val missionActionApi =
            coreApi.connectedMissionApi?.actionApi
        val missionDataApi = coreApi.connectedMissionApi?.dataApi

        if (missionDataApi != null) {
            val completable =
                if (missionDataApi.isSuperResolutionTakenDuringPause == true) {
                    // The data API can be present while the action API is null, which gives the
                    // same not-connected error.
                    missionActionApi?.resumeMission()
                        ?: Completable.error(
                            RuntimeException((stringProvider.getString(R.string.drone_not_connected)))
                        )
                } else {
                    // The event is posted when executeAction is called, not when the Completable
                    // is subscribed.
                    eventBus.postEvent(ShowResumeMissionDialogBeforeTakingSuperResolution)
                    Completable.complete()
                }
            return completable
        }

        return Completable.error(
            RuntimeException(
                stringProvider.getString(R.string.drone_not_connected)
            )
        )
    }
}
