/*
 * Derives per-waypoint flight and capture decisions for one position in a mission's waypoint
 * groups: whether the drone stops, rotates its yaw or gimbal, how many photos it takes and how
 * long it waits. Apart from the two control flags, the properties are getters recomputed on each
 * read from the groups, the index, the launch parameters and the optional drone pose. Subclasses
 * supply the photo, video, panorama and speed answers and may add lens-switch rules, which feed
 * into the stopping, photo-count and delay logic here.
 */
package com.garderix.core.common.utils.missionprogress

import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.utils.shouldPauseMissionOnWaypoint
import com.garderix.shared.utils.toBooleanStrictOr
import com.garderix.shared.utils.waypointMetadataToBooleanStrictOr

abstract class MissionInfo(
    val index: Int,
    val waypoints: List<List<Waypoint>>,
    val launchParams: LaunchParams,
    val dronePosition: PointWithOrientation?,
    val areMultiWaypointsFlattened: Boolean
) {

    /**
     * Rejects any index outside the group list, so an empty list always throws; the neighbour
     * getters below still handle the ends.
     */
    init {
        if (index !in waypoints.indices) {
            throw IllegalArgumentException("Incorrect indexing of waypoints!")
        }
    }

    val size
        get() = waypoints.size
    /**
     * Each group is represented by its first waypoint, which throws if the current group is empty;
     * previous and next give null at the list ends instead.
     */
    val current
        get() = waypoints[index].first()
    val previous
        get() = waypoints.getOrNull(index - 1)?.firstOrNull()
    val next
        get() = waypoints.getOrNull(index + 1)?.firstOrNull()

    /**
     * These two flags are read once at construction, unlike the getters around them.
     */
    val automaticGimbalControl = !launchParams.controlParams.manualGimbalControl
    val automaticDroneYawControl = !launchParams.controlParams.manualYawControl

    abstract val automaticPhotoShooting: Boolean
    abstract val automaticVideoAndIntervalModeControl: Boolean
    abstract val currentHasPanorama: Boolean
    abstract val currentWaypointSpeed: Float

    open fun shouldSwitchLensForCaptureByMetadata(waypoint: Waypoint): Boolean = false

    val isCurrentRegular
        get() = current.type == Waypoint.Type.REGULAR

    val isCurrentControl: Boolean
        get() = current.type == Waypoint.Type.CONTROL

    val isCurrentLiftoff: Boolean
        get() = current.type == Waypoint.Type.LIFTOFF

    val isCurrentLanding: Boolean
        get() = current.type == Waypoint.Type.LANDING

    /**
     * True only for a regular waypoint with no regular waypoint in any earlier group; liftoff or
     * control groups before it do not count.
     */
    val isCurrentFirstRegular: Boolean
        get() = isCurrentRegular &&
                waypoints.subList(0, index).all { group -> group.all { it.type != Waypoint.Type.REGULAR } }

    val isCurrentLastRegular: Boolean
        get() = isCurrentRegular &&
                waypoints.subList(index + 1, waypoints.lastIndex + 1)
                    .all { group -> group.all { it.type != Waypoint.Type.REGULAR } }

    val isCurrentRegularWithPhotoActions: Boolean
        get() = isCurrentRegular &&
                (automaticPhotoShooting && (isStoppingMode || isNotStoppingMode)) &&
                !shouldPauseMissionOnCurrent

    /**
     * When groups are flattened, neighbouring entries at the same position form one multishot, so
     * for positions A, A, A the first entry is the main one and the other two count as middle
     * entries.
     */
    val isCurrentPartOfMultishot
        get() = areMultiWaypointsFlattened &&
                (current.position == previous?.position || current.position == next?.position)

    val isCurrentMainInMultishot
        get() = areMultiWaypointsFlattened &&
                previous?.position != current.position && current.position == next?.position

    val isCurrentInTheMiddleOfMultishot
        get() = areMultiWaypointsFlattened &&
                current.position == previous?.position

    val shouldPauseMissionOnCurrent: Boolean
        get() = current.shouldPauseMissionOnWaypoint()

    /**
     * The order of cases matters: liftoff and landing always stop, control never stops, and the
     * first regular waypoint stops even when the mode or metadata would not stop it.
     */
    open fun isCurrentWaypointStopping(): Boolean {
        return when {
            isCurrentLiftoff || isCurrentLanding -> true
            isCurrentControl -> false
            isCurrentFirstRegular -> true
            else -> isRegularWaypointStopping
        }
    }

    /**
     * In precise stopping mode a regular waypoint stops unless DO_NOT_STOP is set; in any other
     * mode it stops only with a stopping feature, and that property requires a precise mode, so
     * hybrid, video and timer modes give false.
     */
    protected val isRegularWaypointStopping
        get() = (isStoppingMode && !currentHasNotStoppingFeatures)
                || (!isStoppingMode && currentHasStoppingFeatures)

    val currentHasNotStoppingFeatures
        get() = hasMetaDataDoNotStop

    /**
     * A multishot counts either as a run of flattened entries at one position or as an unflattened
     * group with more than one waypoint.
     */
    val currentHasStoppingFeatures
        get() = (isStoppingMode || isNotStoppingMode) && (currentHasPanorama
                || ((areMultiWaypointsFlattened && isCurrentPartOfMultishot) || isMultishot)
                || currentMetadataToBooleanStrictOr("FORCE_STOP", false))
    /**
     * Because this requires a previous waypoint, the previous!! in currentWaypointYaw cannot be
     * reached with null.
     */
    val shouldRotateYawOnWaypointReached
        get() = automaticDroneYawControl && (isCurrentControl || isCurrentRegular) && isCurrentWaypointStopping()
                && hasMetaDataRotateDroneAfterWpReached && previous != null
    /**
     * In hybrid mode or at a panorama, a regular waypoint leaves the gimbal alone.
     */
    val shouldRotateGimbalOnWaypointReached
        get() = automaticGimbalControl && (isCurrentControl || isCurrentLanding
                || ((isCurrentRegular && !isHybridMode && !currentHasPanorama)))

    val hasMetaDataDoNotStop
        get() = currentMetadataToBooleanStrictOr("DO_NOT_STOP", false)

    val hasMetaDataRotateDroneAfterWpReached
        get() = currentMetadataToBooleanStrictOr("ROTATE_DRONE_AFTER_WP_REACHED", false)

    val hasForceCaptureMetadata
        get() = currentMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_ZOOM", false) ||
                currentMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_WIDE", false) || currentMetadataToBooleanStrictOr(
                    "WP_FORCE_CAPTURE_THERMAL", false
                )

    val isStoppingMode: Boolean
        get() {
            val (type, mode) = launchParams.recordingParams
            return type == LaunchRecordingType.PHOTO && mode == LaunchRecordingPhotoMode.PRECISE_STOPPING
        }
    val isNotStoppingMode: Boolean
        get() {
            val (type, mode) = launchParams.recordingParams
            return type == LaunchRecordingType.PHOTO && mode == LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING
        }
    val isHybridMode: Boolean
        get() {
            val (type, mode) = launchParams.recordingParams
            return type == LaunchRecordingType.PHOTO && mode == LaunchRecordingPhotoMode.HYBRID
        }
    val isVideoMode
        get() = launchParams.recordingParams.recordingType == LaunchRecordingType.VIDEO
    val isTimerBasedMode: Boolean
        get() {
            val (type, mode) = launchParams.recordingParams
            return type == LaunchRecordingType.PHOTO && mode == LaunchRecordingPhotoMode.TIMER_BASED
        }

    val isMultishot
        get() = !areMultiWaypointsFlattened &&
                waypoints[index].size > 1

    /**
     * A panorama counts one photo per yaw and gimbal pair, and an unflattened multishot counts its
     * group minus waypoints that pause the mission. Hybrid regular waypoints always count one, and
     * every other case counts zero.
     */
    val waypointPhotoCount
        get() = when {
            isCurrentRegularWithPhotoActions -> {
                when {
                    currentHasPanorama -> current.getYawsAndGimbalsSequence().size
                    isMultishot -> waypoints[index].filterNot { it.shouldPauseMissionOnWaypoint() }.size
                    else -> 1
                }
            }
            isCurrentRegular && isHybridMode -> 1
            else -> 0
        }

    /**
     * Landing forces a level gimbal; otherwise the first orientation's pitch is used, which throws
     * if the waypoint has no orientations.
     */
    val currentWaypointPitch: Float
        get() = when {
            isCurrentLanding -> 0f
            else -> current.orientations[0].gimbalPitch.pitchDegrees.toFloat()
        }

    /**
     * At liftoff the drone's own heading wins when a pose is known; when the yaw should rotate on
     * arrival, it holds the heading of the previous waypoint.
     */
    val currentWaypointYaw: Yaw
        get() = when {
            isCurrentLiftoff && dronePosition != null -> dronePosition.yaw
            shouldRotateYawOnWaypointReached -> previous!!.midYaw
            else -> current.midYaw
        }

    /**
     * Converts milliseconds to seconds with a one-second floor: "500" gives 1.0 and "2500" gives
     * 2.5, while a missing or non-integer value gives null.
     */
    private val currentDelayMetaData
        get() = current.metaData.getValue("IMAGE_DELAY_AFTER_WAYPOINT_REACHED")?.toIntOrNull()
            ?.let { it / 1000f }?.coerceAtLeast(1f)

    /**
     * True only when the current waypoint pauses the mission under precise photo modes without
     * force-capture metadata, and the next waypoint asks to switch lens; it is false at the last
     * waypoint.
     */
    val shouldAddDelayForRegularWaypointAfterPauseMission
        get() = next?.let {
            val shouldSwitchLens = hasForceCaptureOrSwitchLensMetadata(it)
            (isStoppingMode || isNotStoppingMode) && automaticPhotoShooting && current.shouldPauseMissionOnWaypoint() &&
                    !hasForceCaptureMetadata && shouldSwitchLens
        } ?: false

    fun hasForceCaptureOrSwitchLensMetadata(waypoint: Waypoint): Boolean =
        shouldSwitchLensForCaptureByMetadata(waypoint) || shouldSwitchLensByMetadata(waypoint)

    /**
     * Flattened middle entries get a fixed 2 seconds when requested, and other flattened entries
     * get only the metadata delay. Unflattened groups add 2 seconds per extra shot to the metadata
     * delay: a group of 3 with "3000" gives 3 + 4 = 7. The result is null only when neither source
     * applies.
     */
    fun getCurrentWaypointDelay(withMultishotDelay: Boolean = false): Float? {
        return when {
            areMultiWaypointsFlattened && isCurrentInTheMiddleOfMultishot -> {
                if (withMultishotDelay) 2f else 0f
            }
            areMultiWaypointsFlattened -> {
                currentDelayMetaData
            }
            else -> {
                val delayFromMetadata = currentDelayMetaData
                // 2 seconds for every additional shot of the multishot group
                val delayFromMultishot = if (withMultishotDelay) {
                    val additionalPhotosCount = waypoints[index].size - 1
                    (additionalPhotosCount * 2f).takeIf { it > 0f }
                } else {
                    null
                }
                if (delayFromMetadata == null && delayFromMultishot == null) null
                else (delayFromMetadata ?: 0f) + (delayFromMultishot ?: 0f)
            }
        }
    }

    /**
     * Any one of the three switch-lens keys is enough; subclasses add more rules through
     * shouldSwitchLensForCaptureByMetadata.
     */
    fun shouldSwitchLensByMetadata(waypoint: Waypoint): Boolean {
        val switchToWide = waypoint.waypointMetadataToBooleanStrictOr("WP_SWITCH_LENS_TO_WIDE", false)
        val switchToZoom = waypoint.waypointMetadataToBooleanStrictOr("WP_SWITCH_LENS_TO_ZOOM", false)
        val switchToThermal = waypoint.waypointMetadataToBooleanStrictOr("WP_SWITCH_LENS_TO_THERMAL", false)
        return switchToWide || switchToZoom || switchToThermal
    }

    /**
     * Reads a metadata key of the current waypoint only, falling back to the given default.
     */
    private fun currentMetadataToBooleanStrictOr(metadataKey: String, or: Boolean)
            = current.metaData.getValue(metadataKey).toBooleanStrictOr(or)
}
