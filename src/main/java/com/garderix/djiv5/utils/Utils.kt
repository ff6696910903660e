/*
 * Adapts DJI SDK v5 values to the app's own camera, fly-zone and mission types, and decides from
 * the connected drone and camera which features apply. Most capability checks read the drone
 * profile id from FlightControllerDroneDataApi at call time, and some also read the camera profile
 * id from CameraDroneDataApi, so answers change with what is connected and with null profiles.
 * Stream sources and component indexes are sorted into default, payload or FPV groups. Those
 * checks share defaultLensCameras and CameraDroneDataApi.isPayloadConnected. Conversions return
 * null, or "N/A" for telemetry, when a value has no counterpart.
 */
package com.garderix.djiv5.utils

import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.camera.WhiteBalanceMode
import com.garderix.core.common.entities.flyzones.FlyZoneCertificateType
import com.garderix.core.common.entities.flyzones.FlyZoneType
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.entities.FocusSupportedData
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.launch_new.LaunchCameraLensType
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceMode
import dji.sdk.keyvalue.value.camera.PhotoFileFormat
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.common.video.channel.VideoChannelType
import dji.v5.common.video.stream.PhysicalDeviceCategory
import dji.v5.common.video.stream.StreamSource
import dji.v5.manager.aircraft.flysafe.info.FlySafeLicenseType
import dji.v5.manager.aircraft.flysafe.info.FlyZoneCategory
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.datacenter.media.MediaFile

/**
 * True only for a non-null id outside m300/m350, so an unknown drone (null) gets false, while
 * "m30" gets true.
 */
internal fun supportsOrientedShotAction(droneId: String?): Boolean {
    return droneId != null && droneId !in listOf("m300", "m350")
}

/**
 * Any m30/m30t qualifies whatever its camera; m300/m350 qualify only with an H20 camera id. A null
 * drone profile matches neither list and gives false.
 */
internal fun supportsCameraLensSelectionForMission(): Boolean {
    val droneId = FlightControllerDroneDataApi.getDroneProfile()?.id
    val cameraId = CameraDroneDataApi.getCameraProfile()?.id
    return (droneId in listOf("m30", "m30t")) || (droneId in listOf("m300", "m350") && cameraId in listOf("h20-wide", "h20-zoom"))
}

internal fun droneSupportsResumeMissionWithProgress(): Boolean {
    val droneId = FlightControllerDroneDataApi.getDroneProfile()?.id
    // A null id is not in the list, so an unknown drone is reported as supporting resume with
    // progress.
    return droneId !in listOf("m300", "m350")
}

internal fun shouldAddLensParams(): Boolean {
    // A null drone profile gives false, so no lens params are added when the drone is unknown.
    val droneId = FlightControllerDroneDataApi.getDroneProfile()?.id
    return droneId in listOf(
        "m30",
        "m30t",
        "mavic-3e",
        "mavic-3t",
        "mavic-3m",
        "m4e",
        "m4t"
    )
}

/**
 * Device types listed here are treated as default cameras even when their category is PAYLOAD.
 * Both isPayload and isDefault consult this list, so adding a type moves it from the payload group
 * to the default group.
 */
internal fun defaultLensCameras(): List<String> = listOf("ZENMUSE_P1")

/**
 * Example: a PAYLOAD source with device type "ZENMUSE_P1" gives false here, and isDefault then
 * accepts it.
 */
internal fun StreamSource.isPayload(): Boolean {
    return this.physicalDeviceCategory == PhysicalDeviceCategory.PAYLOAD
            && this.physicalDeviceType.deviceType !in defaultLensCameras()
}

internal fun StreamSource.isDefault(): Boolean {
    // The FPV check runs first, so on the drones isFPV names, an "FPV" source is never default
    // even if its category is CAMERA. On other drones such a source can still count as default.
    return !this.isFPV() && (this.physicalDeviceType.deviceType in defaultLensCameras()
            || this.physicalDeviceCategory == PhysicalDeviceCategory.CAMERA
            || this.physicalDeviceCategory == PhysicalDeviceCategory.RADAR)
}

internal fun StreamSource.isFPV(): Boolean {
    // The answer depends on the current drone as well as the source, so the same "FPV" source
    // gives false on a drone outside this list.
    val droneId = FlightControllerDroneDataApi.getDroneProfile()?.id
    return this.physicalDeviceType.deviceType == "FPV"
            && droneId in listOf(
        "m30", "m30t", "m300", "m350"
    )
}

internal fun withCurrentStreamSource(videoChannelType: VideoChannelType, action: (StreamSource) -> Unit) {
    // Takes the first channel of the requested type. If the channel list is null, no channel
    // matches or the stream source is null, the action is silently not called.
    val videoChannel = MediaDataCenter.getInstance().videoStreamManager.availableVideoChannels?.firstOrNull {
        it.videoChannelType == videoChannelType
    }
    videoChannel?.streamSource?.also(action)
}

internal fun ComponentIndexType.isDefaultCamera(): Boolean {
    // isDefaultCamera and isPayloadCamera accept the same four indexes and differ only in
    // isPayloadConnected. For a given payload state at most one of them is true, and any other
    // index is false for both.
    return (this in listOf(
        ComponentIndexType.LEFT_OR_MAIN,
        ComponentIndexType.RIGHT,
        ComponentIndexType.UP,
        ComponentIndexType.PORT_1,
    )) && !CameraDroneDataApi.isPayloadConnected()
}

internal fun ComponentIndexType.isPayloadCamera(): Boolean {
    return (this in listOf(
        ComponentIndexType.LEFT_OR_MAIN,
        ComponentIndexType.RIGHT,
        ComponentIndexType.UP,
        ComponentIndexType.PORT_1,
    )) && CameraDroneDataApi.isPayloadConnected()
}

internal fun ComponentIndexType.isFPV(): Boolean {
    // Unlike the StreamSource version, this ignores the drone model and payload state.
    return this == ComponentIndexType.FPV || this == ComponentIndexType.VISION_ASSIST
}

// Focus support of a lens, depending on the connected drone and camera
internal fun isFocusSupported(lensType: CameraLensType) : FocusSupportedData {
    // Branches on drone family first, then on camera id or lens. Any drone outside the listed
    // families gets FocusSupportedData(true, true). A third argument appears only as 7.0 on the
    // Mavic 3 zoom lens and 5.0 on the m30 zoom lens.
    val droneId = FlightControllerDroneDataApi.getDroneProfile()?.id
    val cameraId = CameraDroneDataApi.getCameraProfile()?.id
    return if (droneId in listOf("mavic-3e", "mavic-3t", "mavic-3m")) {
            when (lensType) {
                CameraLensType.CAMERA_LENS_ZOOM -> {
                    // On these drones a THERMAL entry in the latest lens range changes the result.
                    // With thermal, zoom gains the 7.0 argument and wide becomes (false, false);
                    // without it, both are (true, true).
                    if (CameraDroneDataApi.getLatestCameraLensTypeRange().contains(MissionCameraLensType.THERMAL)) FocusSupportedData(true, true, 7.0) else FocusSupportedData(true, true)
                }

                CameraLensType.CAMERA_LENS_WIDE -> {
                    if (CameraDroneDataApi.getLatestCameraLensTypeRange().contains(MissionCameraLensType.THERMAL)) FocusSupportedData(false, false) else FocusSupportedData(true, true)
                }

                CameraLensType.CAMERA_LENS_RGB -> FocusSupportedData(true, true)
                else -> FocusSupportedData(false, false)
            }
        } else if (droneId in listOf("m30", "m30t")) {
            when (lensType) {
                // On m30/m30t only the zoom lens gets (true, true, 5.0); every other lens gets
                // (false, false).
                CameraLensType.CAMERA_LENS_ZOOM -> FocusSupportedData(true, true, 5.0)
                else -> FocusSupportedData(false, false)
            }
        } else if (droneId in listOf("m300", "m350", "m400")) {
            // A missing camera profile gives (true, true), the same as an unrecognised camera id
            // below.
            if (cameraId != null) {
                when(cameraId) {
                    "p1" -> FocusSupportedData(true, true)
                    "h20-wide", "h20-zoom" -> {
                        when (lensType) {
                            CameraLensType.CAMERA_LENS_ZOOM -> {
                                FocusSupportedData(true, true)
                            }

                            else -> FocusSupportedData(false, false)
                        }
                    }
                    "h30-wide", "h30-zoom" -> {
                        // H30 cameras accept both zoom and wide, whereas H20 cameras accept only
                        // zoom.
                        when (lensType) {
                            CameraLensType.CAMERA_LENS_ZOOM, CameraLensType.CAMERA_LENS_WIDE -> {
                                FocusSupportedData(true, true)
                            }

                            else -> FocusSupportedData(false, false)
                        }
                    }
                    else -> {
                        FocusSupportedData(true, true)
                    }
                }
            } else {
                FocusSupportedData(true, true)
            }
        } else FocusSupportedData(true, true)
}


internal fun FlySafeLicenseType.toFlyZoneCertificateType(): FlyZoneCertificateType? {
    // License types not listed here map to null, so callers must handle a missing certificate
    // type.
    return when (this) {
        FlySafeLicenseType.GEO_UNLOCK -> FlyZoneCertificateType.GEO_UNLOCK
        FlySafeLicenseType.CIRCLE_UNLOCK_AREA -> FlyZoneCertificateType.CIRCLE_UNLOCK_AREA
        FlySafeLicenseType.COUNTRY_UNLOCK -> FlyZoneCertificateType.COUNTRY_UNLOCK
        FlySafeLicenseType.PARAMETER_CONFIGURATION -> FlyZoneCertificateType.PARAMETER_CONFIGURATION
        FlySafeLicenseType.PENTAGON_UNLOCK_AREA -> FlyZoneCertificateType.PENTAGON_UNLOCK_AREA
        FlySafeLicenseType.POWER_UNLOCK -> FlyZoneCertificateType.POWER_UNLOCK
        else -> null
    }
}

internal fun CameraWhiteBalanceMode.toWhiteBalanceMode(): WhiteBalanceMode? {
    // This when has no else branch, so Kotlin requires it to cover every SDK constant. A constant
    // added to the SDK enum would stop compilation here rather than map silently. UNKNOWN is the
    // only mode mapped to null.
    return when (this) {
        CameraWhiteBalanceMode.AUTO -> WhiteBalanceMode.AUTO
        CameraWhiteBalanceMode.SUNNY -> WhiteBalanceMode.SUNNY
        CameraWhiteBalanceMode.CLOUDY -> WhiteBalanceMode.CLOUDY
        CameraWhiteBalanceMode.WATER_SURFACE -> WhiteBalanceMode.WATER_SURFACE
        CameraWhiteBalanceMode.UNDERWATER -> WhiteBalanceMode.UNDERWATER
        CameraWhiteBalanceMode.INDOOR_INCANDESCENT -> WhiteBalanceMode.INDOOR_INCANDESCENT
        CameraWhiteBalanceMode.INDOOR_FLUORESCENT -> WhiteBalanceMode.INDOOR_FLUORESCENT
        CameraWhiteBalanceMode.NATURAL -> WhiteBalanceMode.NATURAL
        CameraWhiteBalanceMode.MANUAL -> WhiteBalanceMode.MANUAL
        CameraWhiteBalanceMode.UNKNOWN -> null
    }
}

internal fun PhotoFileFormat.toPhotoFileFormat(): com.garderix.core.common.entities.camera.PhotoFileFormat? {
    // Only JPEG, RAW and RAW_JPEG are mapped. TIFF, HEIC and other formats give null even though
    // toTelemetryString names them.
    return when (this) {
        PhotoFileFormat.JPEG -> com.garderix.core.common.entities.camera.PhotoFileFormat.JPG
        PhotoFileFormat.RAW -> com.garderix.core.common.entities.camera.PhotoFileFormat.RAW
        PhotoFileFormat.RAW_JPEG -> com.garderix.core.common.entities.camera.PhotoFileFormat.JPG_RAW
        else -> null
    }
}

internal fun CameraVideoStreamSourceType.toMissionCameraLensType(): MissionCameraLensType? {
    // VISION_CAMERA maps to VISIBLE. Any other source type gives null.
    return when (this) {
        CameraVideoStreamSourceType.WIDE_CAMERA -> MissionCameraLensType.WIDE
        CameraVideoStreamSourceType.ZOOM_CAMERA -> MissionCameraLensType.ZOOM
        CameraVideoStreamSourceType.INFRARED_CAMERA -> MissionCameraLensType.THERMAL
        CameraVideoStreamSourceType.VISION_CAMERA -> MissionCameraLensType.VISIBLE
        else -> null
    }
}

internal fun LaunchCameraLensType.toCameraVideoStreamSourceType(): CameraVideoStreamSourceType? {
    // Only three launch lens types have a stream source. Any other value gives null.
    return when (this) {
        LaunchCameraLensType.WIDE -> CameraVideoStreamSourceType.WIDE_CAMERA
        LaunchCameraLensType.ZOOM -> CameraVideoStreamSourceType.ZOOM_CAMERA
        LaunchCameraLensType.THERMAL -> CameraVideoStreamSourceType.INFRARED_CAMERA
        else -> null
    }
}

internal fun PhotoFileFormat?.toTelemetryString(): String {
    // The receiver is nullable, and null falls through to "N/A". RADIOMETRIC_JPEG is reported as
    // plain "JPEG", so telemetry cannot tell it apart from JPEG.
    return when (this) {
        PhotoFileFormat.JPEG -> "JPEG"
        PhotoFileFormat.RAW -> "RAW"
        PhotoFileFormat.RAW_JPEG -> "JPEG + RAW"
        PhotoFileFormat.TIFF_8_BIT -> "TIFF 8B"
        PhotoFileFormat.TIFF_14_BIT -> "TIFF 14B"
        PhotoFileFormat.TIFF_14_BIT_LINEAR_LOW_TEMP_RESOLUTION -> "TIFF 14B LOW"
        PhotoFileFormat.TIFF_14_BIT_LINEAR_HIGH_TEMP_RESOLUTION -> "TIFF 14B HIGH"
        PhotoFileFormat.RADIOMETRIC_JPEG -> "JPEG"
        PhotoFileFormat.RAW_8_BIT -> "RAW 8B"
        PhotoFileFormat.RAW_HEIC -> "RAW HEIC"
        PhotoFileFormat.YUV_RAW -> "YUV RAW"
        PhotoFileFormat.HEIC -> "HEIC"
        PhotoFileFormat.DLT664 -> "DLT664"
        PhotoFileFormat.JLS_HEIC -> "JLS HEIC"
        else -> "N/A"
    }
}

internal fun MediaFile.createCombinedId(): String {
    // Joins index, size and date timestamp with hyphens, for example index 12 and size 4096 give
    // "12-4096-" followed by the timestamp. Two files collide only if all three parts match.
    return "${this.fileIndex}-${this.fileSize}-${this.date.toUnixTimestampFromLocal}"
}

 internal fun shouldShowCameraControl(state: DualControlState): Boolean {
    // Inactive always shows the control. Active shows it only while the current channel equals the
    // gimbal control channel. Any other state hides it.
    return when (state) {
        is DualControlState.Inactive -> true
        is DualControlState.Active -> state.gimbalControlChannel == state.currentChannel
        else -> false
    }
}

internal fun FlyZoneCategory.toFlyZoneType(): FlyZoneType? {
    // Only AUTHORIZATION and ENHANCED_WARNING are mapped. Every other category gives null.
    return when (this) {
        FlyZoneCategory.AUTHORIZATION -> FlyZoneType.AUTHORIZATION
        FlyZoneCategory.ENHANCED_WARNING -> FlyZoneType.ENHANCED_WARNING
        else -> null
    }
}

internal fun shouldControlGimbalManually(mission: Mission, droneId: String?): Boolean {
    return false
}

internal fun Mission.shouldControlShootingManually(droneId: String?): Boolean {
    return false
}
