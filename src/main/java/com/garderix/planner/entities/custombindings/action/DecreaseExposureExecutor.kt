package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider

import io.reactivex.rxjava3.core.Completable

class DecreaseExposureExecutor(val stringProvider: StringProvider, val coreApi: CoreApi) : ActionExecutor {

    override fun getActionId(): String = "decrease_exposure"
    override fun getActionName(): String = "EV compensation -"
    override fun getActionType(): String = "Exposure Control"

    override fun executeAction(actionData: String?): Completable {
        // actionData is ignored. The action fails when there is no connected camera or it lacks an
        // action API.
        return coreApi.connectedCameraApi?.actionApi?.setCameraExposureCompensation(false)
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.drone_not_connected)))
    }

    override fun isConfirmationNeeded(): Boolean = false
    /**
     * No value is read, so none is requested.
     */
    override fun isValueNeeded(): Boolean = false
}
