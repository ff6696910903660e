/*
 * Holds one drone model's speed limits, battery and gimbal specs, platform identifiers, and
 * supported cameras and flight modes as an immutable Serializable value. It also derives a gimbal
 * pitch pair and a licence tier from stored fields.
 */
package com.garderix.core.common.entities.hardware.profile

import java.io.Serializable

data class ProfileDrone(
    val id: String,
    val name: String,
    val manufacturerName: String,
    val global: Boolean,
    val androidId: List<String>?,
    val iosId: List<String>?,
    val maxDroneSpeedMs: Double,
    val maxAscentSpeedMs: Double,
    val maxDescentSpeedMs: Double,
    val maxAngularSpeedMs: Double,
    val batteryCount: Int,
    val cellsCount: Int,
    val videoFeedCount: Int,
    val minGimbalPitch: Int,
    val maxGimbalPitch: Int,
    val supportsCustomCamera: Boolean,
    val withInternalStorage: Boolean,
    val cameraWithGimbalYaw: Boolean,
    val fullYawGimbal: Boolean,
    val canTakeDistanceBasedPhotos: Boolean,
    val supportsDetachableCamera: Boolean,
    val supportsOnlyVirtualStickFlying: Boolean,
    val droneLicenceCategory: String,

    val supportedCameraIds: List<String>?,
    val modes: List<ProfileFlightMode>?,
) : Serializable {

    /**
     * Orders the pair as (max, min), so a min pitch of -90 and a max of 30 give Pair(30, -90).
     */
    val gimbalRange: Pair<Int, Int>
        get() = Pair(maxGimbalPitch, minGimbalPitch)

    val droneLicenceType: DroneLicenceType
        get() {
            // Only the exact strings "1", "2" and "3" select a paid tier; any other category value
            // falls back to FREE.
            return when (droneLicenceCategory) {
                "1" -> DroneLicenceType.STARTER
                "2" -> DroneLicenceType.PROFESSIONAL
                "3" -> DroneLicenceType.ENTERPRISE
                else -> DroneLicenceType.FREE
            }
        }

    enum class DroneLicenceType {
        FREE,
        STARTER,
        PROFESSIONAL,
        ENTERPRISE
    }
}
