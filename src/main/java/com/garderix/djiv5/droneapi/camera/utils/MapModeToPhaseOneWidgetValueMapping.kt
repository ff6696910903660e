/*
 * Converts between the app's RecordingMode, the SDK's CameraMode and integer widget values. Only
 * photo and interval have their own widget values. Every other mode falls back to the default
 * value, which equals the photo value, so video, panorama and super resolution cannot survive a
 * round trip through a widget value.
 */
package com.garderix.djiv5.droneapi.camera.utils

import com.garderix.shared.entities.RecordingMode

import dji.sdk.keyvalue.value.camera.CameraMode

/**
 * Equal to the photo value, so any mode that falls back here reads back as photo.
 */
const val PAYLOAD_DEFAULT_MODE_WIDGET_VALUE = 0x00

const val PAYLOAD_PHOTO_MODE_PHOTO_WIDGET_VALUE = 0x00

const val PAYLOAD_PHOTO_MODE_INTERVAL_WIDGET_VALUE = 0x04

/**
 * Null and any mode other than PHOTO or INTERVAL, such as VIDEO, give 0x00.
 */
fun getWidgetCameraModeValueFromREcordingMode(cameraMode: RecordingMode?): Int {
    return when (cameraMode) {
        RecordingMode.PHOTO -> PAYLOAD_PHOTO_MODE_PHOTO_WIDGET_VALUE
        RecordingMode.INTERVAL -> PAYLOAD_PHOTO_MODE_INTERVAL_WIDGET_VALUE
        else -> PAYLOAD_DEFAULT_MODE_WIDGET_VALUE
    }
}

/**
 * Same rule as the RecordingMode version, keyed on the SDK's CameraMode.
 */
fun getWidgetCameraModeValueFromCameraMode(cameraMode: CameraMode?): Int {
    return when (cameraMode) {
        CameraMode.PHOTO_NORMAL -> PAYLOAD_PHOTO_MODE_PHOTO_WIDGET_VALUE
        CameraMode.PHOTO_INTERVAL -> PAYLOAD_PHOTO_MODE_INTERVAL_WIDGET_VALUE
        else -> PAYLOAD_DEFAULT_MODE_WIDGET_VALUE
    }
}

/**
 * For example, 0x04 gives INTERVAL, while 0x00 and any unmatched value such as 0x07 give PHOTO, so
 * this never returns VIDEO or another mode.
 */
internal fun mapWidgetValueToMode(value: Int): RecordingMode {
    return when (value) {
        PAYLOAD_PHOTO_MODE_PHOTO_WIDGET_VALUE -> RecordingMode.PHOTO
        PAYLOAD_PHOTO_MODE_INTERVAL_WIDGET_VALUE -> RecordingMode.INTERVAL
        else -> RecordingMode.PHOTO
    }
}

/**
 * Five modes map directly; null or any other RecordingMode gives CameraMode.UNKNOWN.
 */
internal fun dhRecordingModeModeToDjiCameraModeMode(cameraMode: RecordingMode?): CameraMode {
    return when (cameraMode) {
        RecordingMode.PHOTO -> CameraMode.PHOTO_NORMAL
        RecordingMode.INTERVAL -> CameraMode.PHOTO_INTERVAL
        RecordingMode.VIDEO -> CameraMode.VIDEO_NORMAL
        RecordingMode.PANORAMA -> CameraMode.PHOTO_PANORAMA
        RecordingMode.SUPER_RESOLUTION -> CameraMode.PHOTO_SUPER_RESOLUTION
        else -> CameraMode.UNKNOWN
    }
}

/**
 * Unlike mapWidgetValueToMode, unmatched values give UNKNOWN instead of a photo mode, while 0x00
 * still gives PHOTO_NORMAL.
 */
internal fun widgetValueToDjiMode(value: Int): CameraMode {
    return when (value) {
        PAYLOAD_PHOTO_MODE_PHOTO_WIDGET_VALUE -> CameraMode.PHOTO_NORMAL
        PAYLOAD_PHOTO_MODE_INTERVAL_WIDGET_VALUE -> CameraMode.PHOTO_INTERVAL
        else -> CameraMode.UNKNOWN
    }
}
