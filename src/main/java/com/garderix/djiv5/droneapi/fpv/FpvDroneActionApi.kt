/*
 * Wraps the camera stream manager's vision assist calls as RxJava Completables. On the SDK's
 * success callback, each call records the new state in FpvDroneDataApi before completing, so the
 * data side reflects only settings the aircraft accepted. A failure becomes a RuntimeException
 * that carries the SDK's description and error code.
 */
package com.garderix.djiv5.droneapi.fpv

import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.datacenter.MediaDataCenter
import io.reactivex.rxjava3.core.Completable

object FpvDroneActionApi {
    private var orbitInspectionManager: OrbitInspectionControlsManager? = null

    fun setOrbitInspectionManager(orbitInspectionManager: OrbitInspectionControlsManager) {
        this.orbitInspectionManager = orbitInspectionManager
    }

    fun setVisionAssistEnabled(isEnabled: Boolean): Completable {
        // Completable.create defers the SDK call until subscription, and each subscription issues
        // a fresh call.
        return  Completable.create { ce->
            val cameraStreamMgr = MediaDataCenter.getInstance().cameraStreamManager
            cameraStreamMgr.enableVisionAssist(isEnabled, object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    // Stored only after success; on failure, FpvDroneDataApi keeps its previous
                    // value.
                    FpvDroneDataApi.setVisionAssistEnabled(isEnabled)
                    ce.onComplete()
                }

                override fun onFailure(error: IDJIError) {
                    ce.onError(RuntimeException("Failed to set vision assist ${if (isEnabled) "enabled" else "disabled"}: ${error.description()}, ${error.errorCode()}"))
                }
            })
        }
    }

    fun setVisionAssistActiveDirection(direction: VisionAssistDirection): Completable {
        return Completable.create { ce ->
            val cameraStreamMgr = MediaDataCenter.getInstance().cameraStreamManager
            cameraStreamMgr.setVisionAssistViewDirection(direction, object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    // As with the enable flag, the direction is recorded only once the SDK
                    // confirms it.
                    FpvDroneDataApi.setVisionAssistDirection(direction)
                    ce.onComplete()
                }

                override fun onFailure(error: IDJIError) {
                    ce.onError(RuntimeException("Failed to set vision assist direction ${direction.name}: ${error.description()}, ${error.errorCode()}"))
                }
            })
        }
    }
}
