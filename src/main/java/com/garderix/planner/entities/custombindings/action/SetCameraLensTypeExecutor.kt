/*
 * Binds one camera lens type, fixed at construction, to an action whose id and label both come
 * from that lens's enum name in lowercase, so each lens constant gets its own id. Running the
 * action asks the connected camera's action API to switch to that lens, and it needs no value or
 * confirmation.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class SetCameraLensTypeExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi,
    private val cameraLensType: MissionCameraLensType,
) : ActionExecutor {
    override val actionId: String get() {
        return "choose_${cameraLensType.name.lowercase()}_lens"
    }

    override val actionName: String get() {
        return "Set ${cameraLensType.name.lowercase()} lens"
    }

    override val actionType: String get() {
        return "Camera lens control"
    }

    override fun executeAction(actionData: String?): Completable {
        // When either the camera API or its action API is null, this returns an error Completable
        // carrying the camera-not-connected text instead of throwing.
        return coreApi.connectedCameraApi?.actionApi?.setCameraLensType(cameraLensType)
            ?: Completable.error(RuntimeException(stringProvider.getString(R.string.camera_not_connected)))
    }

    override val isConfirmationNeeded: Boolean get() = false

    override val isValueNeeded: Boolean get() = false
}
