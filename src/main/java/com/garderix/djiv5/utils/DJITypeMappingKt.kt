/*
 * Converts DJI SDK values into the app's core entity types: wind direction and warning, AirSense
 * traffic reports, media file kinds, photo ratios and video resolutions as aspect ratios, and
 * camera DateTime values as epoch milliseconds. Every mapping is a `when` expression over the SDK
 * enum, so the compiler rejects it until each SDK constant has a branch. The AirSense conversion
 * is layered: system information maps its own warning level and hands each airplane state to the
 * state mapping, which in turn uses the warning-level and direction mappings. Nullable SDK enum
 * fields fall back to UNKNOWN. The two timestamp properties fill a Calendar the same way and
 * differ only in the time zone.
 */
package com.garderix.djiv5.utils

import com.garderix.core.common.entities.flight.AirSenseInfo
import dji.sdk.keyvalue.value.flightcontroller.WindDirection
import dji.sdk.keyvalue.value.flightcontroller.WindWarning
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata.AspectRatio
import dji.sdk.keyvalue.value.camera.MediaFileType
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw

import dji.sdk.keyvalue.value.camera.DateTime
import dji.sdk.keyvalue.value.camera.PhotoRatio as DJIPhotoRatio
import dji.sdk.keyvalue.value.camera.VideoResolution
import dji.sdk.keyvalue.value.flightcontroller.AirSenseAirplaneState
import dji.sdk.keyvalue.value.flightcontroller.AirSenseDirection
import dji.sdk.keyvalue.value.flightcontroller.AirSenseSystemInformation
import dji.sdk.keyvalue.value.flightcontroller.AirSenseWarningLevel
import dji.v5.manager.datacenter.media.MediaFile

import java.util.Calendar
import java.util.TimeZone

/**
 * Maps one-to-one by name, including WINDLESS and UNKNOWN, which the core enum also carries.
 */
internal fun WindDirection.toCoreType(): com.garderix.core.common.entities.flight.WindDirection {
    return when (this) {
        WindDirection.NORTH -> com.garderix.core.common.entities.flight.WindDirection.NORTH
        WindDirection.NORTH_EAST -> com.garderix.core.common.entities.flight.WindDirection.NORTH_EAST
        WindDirection.EAST -> com.garderix.core.common.entities.flight.WindDirection.EAST
        WindDirection.SOUTH_EAST -> com.garderix.core.common.entities.flight.WindDirection.SOUTH_EAST
        WindDirection.SOUTH -> com.garderix.core.common.entities.flight.WindDirection.SOUTH
        WindDirection.SOUTH_WEST -> com.garderix.core.common.entities.flight.WindDirection.SOUTH_WEST
        WindDirection.WEST -> com.garderix.core.common.entities.flight.WindDirection.WEST
        WindDirection.NORTH_WEST -> com.garderix.core.common.entities.flight.WindDirection.NORTH_WEST
        WindDirection.WINDLESS -> com.garderix.core.common.entities.flight.WindDirection.WINDLESS
        WindDirection.UNKNOWN -> com.garderix.core.common.entities.flight.WindDirection.UNKNOWN
    }
}

/**
 * The return type is inferred from the branches as the core WindWarning; only three levels plus
 * UNKNOWN exist here, unlike the five AirSense levels.
 */
internal fun WindWarning.toCoreType() = when (this) {
    WindWarning.LEVEL_0 -> com.garderix.core.common.entities.flight.WindWarning.LEVEL_0
    WindWarning.LEVEL_1 -> com.garderix.core.common.entities.flight.WindWarning.LEVEL_1
    WindWarning.LEVEL_2 -> com.garderix.core.common.entities.flight.WindWarning.LEVEL_2
    WindWarning.UNKNOWN -> com.garderix.core.common.entities.flight.WindWarning.UNKNOWN
}

/**
 * A null warning level becomes UNKNOWN instead of failing. Each airplane state is converted in
 * list order, so an empty SDK list gives an AirSenseInfo with no airplane states.
 */
internal fun AirSenseSystemInformation.toCoreType(): AirSenseInfo {
    return AirSenseInfo(warningLevel?.toCoreType() ?: AirSenseInfo.WarningLevel.UNKNOWN, airplaneStates.map { it.toCoreType() })
}

/**
 * Arguments are positional, so their order must match the AirplaneState constructor. The code and
 * distance pass through unchanged, heading is widened to Double for Yaw, and latitude, longitude
 * and altitude are packed into one Point3d in that order while absoluteAltitude stays a separate
 * value.
 */
internal fun AirSenseAirplaneState.toCoreType() = AirSenseInfo.AirplaneState(
    this.code,
    warningLevel?.toCoreType() ?: AirSenseInfo.WarningLevel.UNKNOWN,
    relativeDirection?.toCoreType() ?: AirSenseInfo.Direction.UNKNOWN,
    Yaw(heading.toDouble()),
    distance,
    Point3d(latitude, longitude, altitude),
    absoluteAltitude
)

/**
 * Covers LEVEL_0 to LEVEL_4 plus UNKNOWN; both AirSense conversions above call it on their
 * nullable level fields.
 */
internal fun AirSenseWarningLevel.toCoreType(): AirSenseInfo.WarningLevel {
    return when (this) {
        AirSenseWarningLevel.LEVEL_0 -> AirSenseInfo.WarningLevel.LEVEL_0
        AirSenseWarningLevel.LEVEL_1 -> AirSenseInfo.WarningLevel.LEVEL_1
        AirSenseWarningLevel.LEVEL_2 -> AirSenseInfo.WarningLevel.LEVEL_2
        AirSenseWarningLevel.LEVEL_3 -> AirSenseInfo.WarningLevel.LEVEL_3
        AirSenseWarningLevel.LEVEL_4 -> AirSenseInfo.WarningLevel.LEVEL_4
        AirSenseWarningLevel.UNKNOWN -> AirSenseInfo.WarningLevel.UNKNOWN
    }
}

/**
 * Eight compass points plus UNKNOWN; unlike the wind mapping there is no windless case.
 */
internal fun AirSenseDirection.toCoreType(): AirSenseInfo.Direction {
    return when (this) {
        AirSenseDirection.NORTH -> AirSenseInfo.Direction.NORTH
        AirSenseDirection.NORTH_EAST -> AirSenseInfo.Direction.NORTH_EAST
        AirSenseDirection.EAST -> AirSenseInfo.Direction.EAST
        AirSenseDirection.SOUTH_EAST -> AirSenseInfo.Direction.SOUTH_EAST
        AirSenseDirection.SOUTH -> AirSenseInfo.Direction.SOUTH
        AirSenseDirection.SOUTH_WEST -> AirSenseInfo.Direction.SOUTH_WEST
        AirSenseDirection.WEST -> AirSenseInfo.Direction.WEST
        AirSenseDirection.NORTH_WEST -> AirSenseInfo.Direction.NORTH_WEST
        AirSenseDirection.UNKNOWN -> AirSenseInfo.Direction.UNKNOWN
    }
}

/**
 * Sorts files into Photo, Video or Unknown. Video length is the SDK duration cut to Int and
 * divided by 1000 with integer division, so 12999 gives 12 and anything under 1000 gives 0. Types
 * without a core equivalent become Unknown with a label built from the SDK constant's name.
 */
fun MediaFile.getDhFileType(): com.garderix.core.common.entities.mediagallery.MediaFileType {
    return when (this.fileType) {
        MediaFileType.JPEG -> com.garderix.core.common.entities.mediagallery.MediaFileType.Photo
        // MOV and MP4 take the same path, so the core type does not record which container was
        // used.
        MediaFileType.MOV -> com.garderix.core.common.entities.mediagallery.MediaFileType.Video(this.duration.toInt() / 1000)
        MediaFileType.MP4 -> com.garderix.core.common.entities.mediagallery.MediaFileType.Video(this.duration.toInt() / 1000)
        MediaFileType.DNG -> com.garderix.core.common.entities.mediagallery.MediaFileType.Photo
        MediaFileType.PANORAMA -> com.garderix.core.common.entities.mediagallery.MediaFileType.Photo
        MediaFileType.TIFF -> com.garderix.core.common.entities.mediagallery.MediaFileType.Photo
        // The label reads "DJI file type: " followed by the enum name, here UL_CTRL_INFO, which
        // keeps the SDK kind visible to whatever displays or logs Unknown.
        MediaFileType.UL_CTRL_INFO -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.UL_CTRL_INFO.name}")
        MediaFileType.UL_CTRL_INFO_LZ4 -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.UL_CTRL_INFO_LZ4.name}")
        MediaFileType.SEQ -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.SEQ.name}")
        MediaFileType.TIFF_SEQ -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.TIFF_SEQ.name}")
        MediaFileType.AUDIO -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.AUDIO.name}")
        MediaFileType.PAYLOAD_WIDGET_JSON -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.PAYLOAD_WIDGET_JSON.name}")
        MediaFileType.PHOTO_FOLDER -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.PHOTO_FOLDER.name}")
        MediaFileType.VIDEO_FOLDER -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.VIDEO_FOLDER.name}")
        MediaFileType.FOLDER_ATTR -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.FOLDER_ATTR.name}")
        MediaFileType.LRF -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.LRF.name}")
        MediaFileType.SCR -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.SCR.name}")
        MediaFileType.CNDG -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.CNDG.name}")
        // THM is counted as a Photo together with JPEG, DNG, PANORAMA and TIFF, while SEQ and
        // TIFF_SEQ go to Unknown.
        MediaFileType.THM -> com.garderix.core.common.entities.mediagallery.MediaFileType.Photo
        MediaFileType.UNKNOWN -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: ${MediaFileType.UNKNOWN.name}")
        // The SDK fileType is nullable, so the `when` needs this branch to be exhaustive; a null
        // type becomes Unknown with the label "DJI file type: null".
        null -> com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown("DJI file type: null")
    }
}

/**
 * Each ratio becomes width and height integers. UNKNOWN maps to 1:1, the same as RATIO_SQUARE, so
 * callers cannot tell an unknown ratio from a square one.
 */
fun DJIPhotoRatio.toCoreType(): AspectRatio {
    return when (this) {
        DJIPhotoRatio.RATIO_4COLON3 -> AspectRatio(4, 3)
        DJIPhotoRatio.RATIO_16COLON9 -> AspectRatio(16, 9)
        DJIPhotoRatio.RATIO_3COLON2 -> AspectRatio(3, 2)
        DJIPhotoRatio.RATIO_SQUARE -> AspectRatio(1, 1)
        DJIPhotoRatio.RATIO_18COLON9 -> AspectRatio(18, 9)
        DJIPhotoRatio.RATIO_5COLON4 -> AspectRatio(5, 4)
        DJIPhotoRatio.UNKNOWN -> AspectRatio(1,1)
    }
}

/**
 * Each resolution becomes its width:height reduced by the greatest common divisor; for example
 * 2704x1520 shares a factor of 16 and gives 169:95, and 4096x2160 shares 16 and gives 256:135. The
 * P constants whose width is smaller than height give portrait ratios such as 9:16.
 * RESOLUTION_MAX, RESOLUTION_UNSET and UNKNOWN all fall back to 4:3.
 */
fun dji.sdk.keyvalue.value.camera.VideoResolution.toCoreType() : AspectRatio {
    return when (this) {
        VideoResolution.RESOLUTION_640x480 -> AspectRatio(4,3)
        VideoResolution.RESOLUTION_640x512 -> AspectRatio(5,4)
        VideoResolution.RESOLUTION_864x480 -> AspectRatio(9,5)
        VideoResolution.RESOLUTION_1280x720 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_1920x960 -> AspectRatio(2,1)
        VideoResolution.RESOLUTION_1920x1080 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_2048x1080 -> AspectRatio(256,135)
        VideoResolution.RESOLUTION_2704x1520 -> AspectRatio(169,95)
        VideoResolution.RESOLUTION_2720x1530 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_3840x1572 -> AspectRatio(320,131)
        VideoResolution.RESOLUTION_3840x2160 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_4096x2160 -> AspectRatio(256,135)
        VideoResolution.RESOLUTION_4608x2160 -> AspectRatio(32,15)
        VideoResolution.RESOLUTION_4608x2592 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_5280x2160 -> AspectRatio(22,9)
        VideoResolution.RESOLUTION_5280x2972 -> AspectRatio(1320,743)
        VideoResolution.RESOLUTION_5760x3240 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_6016x3200 -> AspectRatio(47,25)
        VideoResolution.RESOLUTION_336x256 -> AspectRatio(21,16)
        VideoResolution.RESOLUTION_5120x2880 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_2688x1512 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_640x360 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_4000x3000 -> AspectRatio(4,3)
        VideoResolution.RESOLUTION_2880x1620 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_2720x2040P -> AspectRatio(4,3)
        VideoResolution.RESOLUTION_720x576 -> AspectRatio(5,4)
        VideoResolution.RESOLUTION_7680x4320 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_8192x4320 -> AspectRatio(256,135)
        VideoResolution.RESOLUTION_5576X2952 -> AspectRatio(17,9)
        VideoResolution.RESOLUTION_5248X2952 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_4096x3072 -> AspectRatio(4,3)
        VideoResolution.RESOLUTION_1080X1920P -> AspectRatio(9,16)
        VideoResolution.RESOLUTION_1512X2688P -> AspectRatio(9,16)
        VideoResolution.RESOLUTION_5472X3648P -> AspectRatio(3,2)
        VideoResolution.RESOLUTION_864X480P -> AspectRatio(9,5)
        VideoResolution.RESOLUTION_16x9_480P -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_4096x2728 -> AspectRatio(512,341)
        VideoResolution.RESOLUTION_2688x2016 -> AspectRatio(4,3)
        VideoResolution.RESOLUTION_5472x3078 -> AspectRatio(16,9)
        VideoResolution.RESOLUTION_8192X3424 -> AspectRatio(256,107)
        VideoResolution.RESOLUTION_5120x2700 -> AspectRatio(256,135)
        VideoResolution.RESOLUTION_640x340 -> AspectRatio(32,17)
        VideoResolution.RESOLUTION_4X3_720P -> AspectRatio(4,3)
        VideoResolution.RESOLUTION_1280x1024 -> AspectRatio(5,4)
        VideoResolution.RESOLUTION_MAX -> AspectRatio(4,3)
        VideoResolution.RESOLUTION_UNSET -> AspectRatio(4,3)
        VideoResolution.UNKNOWN -> AspectRatio(4,3)
    }
}

/**
 * Reads the DateTime as a UTC wall-clock time, so the result does not depend on the device's time
 * zone setting.
 */
val DateTime.toUnixTimestamp: Long
    get() {
        return toCalendar.timeInMillis
    }

/**
 * Missing fields default to 1970-01-01 00:00:00, so a DateTime with every field null yields 0. The
 * SDK month is one-based and Calendar's is zero-based, hence the minus one: month 3 becomes 2,
 * which is March. Calendar is lenient by default, so out-of-range values roll over into the next
 * unit instead of throwing.
 */
private val DateTime.toCalendar: Calendar
    get() {
        // A new instance starts at the current time. Every field below is overwritten, including
        // milliseconds, so no part of the current time leaks into the result.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        calendar.set(Calendar.YEAR, this.year ?: 1970)
        calendar.set(Calendar.MONTH, (this.month ?: 1) - 1)
        calendar.set(Calendar.DATE, this.day ?: 1)
        calendar.set(Calendar.HOUR_OF_DAY, this.hour ?: 0)
        calendar.set(Calendar.MINUTE, this.minute ?: 0)
        calendar.set(Calendar.SECOND, this.second ?: 0)
        // Without this reset the result would carry the milliseconds of the moment the Calendar
        // was created, and two calls on the same DateTime could differ.
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar
    }

/**
 * Reads the DateTime as wall-clock time in the device's default time zone. On a device set to
 * UTC+2 the result is 7,200,000 ms smaller than toUnixTimestamp for the same DateTime.
 */
val DateTime.toUnixTimestampFromLocal: Long
    get() {
        return toCalendarFromLocal.timeInMillis
    }

/**
 * Fills the fields the same way as the UTC builder, with the same defaults and month shift. The
 * zone is read on each call, so a change to the device time zone affects later results.
 */
private val DateTime.toCalendarFromLocal: Calendar
    get() {
        val calendar = Calendar.getInstance(TimeZone.getDefault())

        calendar.set(Calendar.YEAR, this.year ?: 1970)
        calendar.set(Calendar.MONTH, (this.month ?: 1) - 1)
        calendar.set(Calendar.DATE, this.day ?: 1)
        calendar.set(Calendar.HOUR_OF_DAY, this.hour ?: 0)
        calendar.set(Calendar.MINUTE, this.minute ?: 0)
        calendar.set(Calendar.SECOND, this.second ?: 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar
    }
