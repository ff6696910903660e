/*
 * Adapts MissionInfo to virtual-stick flight by supplying the current waypoint's speed and
 * panorama answers and turning off the base class's automatic photo and video/interval control.
 * The drone profile is kept only to decide, from a waypoint's metadata, whether capture needs a
 * lens switch.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.missionprogress.MissionInfo
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.utils.waypointMetadataToBooleanStrictOr

internal class VirtualStickMissionInfo(
    index: Int,
    waypoints: List<List<Waypoint>>,
    launchParams: LaunchParams,
    dronePosition: PointWithOrientation?,
    supportsFlattening: Boolean,
    private val droneProfile: ProfileDrone?,
) : MissionInfo(
    index,
    waypoints,
    launchParams,
    dronePosition,
    supportsFlattening
) {
    /**
     * A waypoint speed of exactly 0f counts as unset: speed 0f with launchParams.speedMs 5 yields
     * 5, while speed 3.5f yields 3.5.
     */
    override val currentWaypointSpeed: Float
        get() = current.speed.let { speed ->
            if (speed == 0f) launchParams.speedMs else speed
        }

    override val currentHasPanorama: Boolean
        get() = isCurrentRegular && current.panoramaParams != null

    override val automaticPhotoShooting: Boolean = false
    override val automaticVideoAndIntervalModeControl: Boolean = false

    override fun shouldSwitchLensForCaptureByMetadata(waypoint: Waypoint): Boolean {
        val droneProfileId = droneProfile?.id
        val forceCaptureZoom =
            waypoint.waypointMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_ZOOM", defaultValue = false)
        val forceCaptureRgb =
            waypoint.waypointMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_WIDE", defaultValue = false)
        val forceCaptureThermal = waypoint.waypointMetadataToBooleanStrictOr(
            "WP_FORCE_CAPTURE_THERMAL",
            defaultValue = false
        )

        // True only for the one hardcoded profile id when the zoom or wide force flag is set; a
        // missing profile gives false, and absent metadata falls back to false.
        return droneProfileId == "mavic-3e" &&(forceCaptureZoom || forceCaptureRgb)
    }
}
