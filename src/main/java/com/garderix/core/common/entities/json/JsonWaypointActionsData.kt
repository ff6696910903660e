/*
 * Mirrors WaypointActionsData for Gson, storing the camera action as a string and the
 * yaw-adjustment value under yaRad. fromJson rebuilds the object and then applies the stop-upload
 * flag through replaceIsStopUploadPoint.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.waypoints.WaypointActionsData
import com.garderix.core.common.entities.waypoints.WaypointCameraAction

class JsonWaypointActionsData(waypointActionsData: WaypointActionsData) : JsonSerializable() {
    var hoverMillis: Int = 0
    var cameraAction: String? = null
    var yaRad: Double = 0.0
    var stopUploadPoint: Boolean = false

    init {
        hoverMillis = waypointActionsData.hoverMillis
        cameraAction = waypointActionsData.cameraAction?.toString()
        yaRad = waypointActionsData.yawAdjustmentRadius
        stopUploadPoint = waypointActionsData.isStopUploadPoint
    }

    fun fromJson(): WaypointActionsData {
        // A non-null cameraAction must match a WaypointCameraAction constant name exactly, or
        // valueOf throws IllegalArgumentException; null stays null.
        var data =
            WaypointActionsData(
                hoverMillis,
                if (cameraAction == null) null else WaypointCameraAction.valueOf(cameraAction!!),
                yaRad
            )
        if (stopUploadPoint) {
            data = data.replaceIsStopUploadPoint(true)
        }
        return data
    }
}
