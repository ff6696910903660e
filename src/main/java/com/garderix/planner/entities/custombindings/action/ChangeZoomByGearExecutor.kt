/*
 * One class serves both the zoom-in and zoom-out bindings. The constructor flag selects which
 * camera gear call executeAction makes. The same flag also sets the action id and name, so two
 * instances built with opposite flags register as separate actions.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider

import io.reactivex.rxjava3.core.Completable

class ChangeZoomByGearExecutor(val stringProvider: StringProvider,
                               val coreApi: CoreApi, zoomIn: Boolean) : ActionExecutor {

    /**
     * Fixed at construction. The id and name getters read it on every access, giving "zoom_in" or
     * "zoom_out".
     */
    private val zoomIn: Boolean

    init {
        this.zoomIn = zoomIn
    }

    override val actionId: String get() = "zoom_" + if (zoomIn) "in" else "out"
    override val actionName: String get() = "Zoom " + if (zoomIn) "in" else "out"
    override val actionType: String get() = "Zoom control"

    override fun executeAction(actionData: String?): Completable {
        var ce : Completable? = null
        var api = coreApi.connectedCameraApi?.actionApi
        if (zoomIn) {
            ce = api?.zoomInByGear()
        } else {
            ce = api?.zoomOutByGear()
        }
        // A null camera or action API leaves ce null, and the caller receives a failed Completable
        // with the camera-not-connected message.
        return ce?:Completable.error(RuntimeException(stringProvider.getString(R.string.camera_not_connected)))
    }

    override val isConfirmationNeeded: Boolean get() = false
    override val isValueNeeded: Boolean get() = false
}
