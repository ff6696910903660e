/*
 * Holds one manual waypoint as an immutable serializable value. Every field except id has a
 * default, so a point built from an id alone sits at the origin with pitch 0.0, wide lenses,
 * automatic shots and zoom 1.0.
 */
package com.garderix.planner.entities.manualwaypoints

import com.garderix.core.common.entities.camera.MissionCameraLensType
import kotlinx.serialization.Serializable

@Serializable
data class ManualWaypointState(
    val id: Int,
    val positionX: Double = 0.0,
    val positionY: Double = 0.0,
    val positionZ: Double = 0.0,
    val cameraPitch: Double = 0.0,
    val imageShotCameraType: MissionCameraLensType = MissionCameraLensType.WIDE,
    val fpvWindowCameraType: MissionCameraLensType = MissionCameraLensType.WIDE,
    val shotsType: ShotsType = ShotsType.AUTO,
    val zoomLevel: Double = 1.0
) {
    @Serializable
    enum class ShotsType {
        AUTO,
        MANUAL
    }
}
