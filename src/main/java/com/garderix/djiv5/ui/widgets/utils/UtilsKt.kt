/*
 * Maps DJI camera values to display strings and between related enum types, and picks the main
 * camera's component index from the connected product type. All functions are stateless; only
 * getComponentIndexType reads from KeyManager, each time it is called. The conversions come in
 * pairs (ISO to number and back, stream source to lens and back), and the display names are built
 * from enum values or enum names.
 */
@file:JvmName("UtilsKt")

package com.garderix.djiv5.ui.widgets.utils

import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.value.camera.CameraAperture
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation
import dji.sdk.keyvalue.value.camera.CameraISO
import dji.sdk.keyvalue.value.camera.CameraShutterSpeed
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.PhotoResolution
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.common.video.stream.PhysicalDevicePosition
import dji.v5.manager.KeyManager

/**
 * Any product other than DJI_MATRICE_400, including a null product type when nothing is connected,
 * falls back to LEFT_OR_MAIN.
 */
fun getComponentIndexType(): ComponentIndexType {
    val productType = KeyManager.getInstance().getValue(
        KeyTools.createKey(ProductKey.KeyProductType)
    )
    return when (productType) {
        ProductType.DJI_MATRICE_400 -> ComponentIndexType.PORT_1
        else -> ComponentIndexType.LEFT_OR_MAIN
    }
}

/** The main camera's component index of the connected product, as getComponentIndexType gives it. */
@get:JvmName("componentIndexType")
val componentIndexType: ComponentIndexType
    get() = getComponentIndexType()

/**
 * Auto maps to 0 and any unlisted value to -1, which convertIntToIso turns into UNKNOWN.
 */
fun convertIsoToInt(iso: CameraISO): Int {
    return when (iso) {
        CameraISO.ISO_AUTO -> 0
        CameraISO.ISO_50 -> 50
        CameraISO.ISO_100 -> 100
        CameraISO.ISO_200 -> 200
        CameraISO.ISO_400 -> 400
        CameraISO.ISO_800 -> 800
        CameraISO.ISO_1600 -> 1600
        CameraISO.ISO_3200 -> 3200
        CameraISO.ISO_6400 -> 6400
        CameraISO.ISO_12800 -> 12800
        CameraISO.ISO_25600 -> 25600
        CameraISO.ISO_51200 -> 51200
        CameraISO.ISO_102400 -> 102400
        else -> -1 // Invalid or unknown ISO value
    }
}

/**
 * Only the exact numbers listed map back; 150 or -1 gives UNKNOWN.
 */
fun convertIntToIso(iso: Int): CameraISO {
    return when (iso) {
        0 -> CameraISO.ISO_AUTO
        50 -> CameraISO.ISO_50
        100 -> CameraISO.ISO_100
        200 -> CameraISO.ISO_200
        400 -> CameraISO.ISO_400
        800 -> CameraISO.ISO_800
        1600 -> CameraISO.ISO_1600
        3200 -> CameraISO.ISO_3200
        6400 -> CameraISO.ISO_6400
        12800 -> CameraISO.ISO_12800
        25600 -> CameraISO.ISO_25600
        51200 -> CameraISO.ISO_51200
        102400 -> CameraISO.ISO_102400
        else -> CameraISO.UNKNOWN
    }
}

fun getApertureDisplayName(aperture: CameraAperture): String {
    if (aperture == CameraAperture.F_AUTO) {
        return "auto"
    }
    if (aperture == CameraAperture.UNKNOWN) {
        return "N/A"
    }
    // Needs its own case because the arithmetic below keeps one decimal and would give "0.9".
    if (aperture == CameraAperture.F0_95) {
        return "0.95"
    }
    // The value is split as hundredths: 280 gives main 2 and dot 8, so "2.8"; 400 gives "4"; a
    // hundredths digit is dropped, so 285 also gives "2.8".
    val main = aperture.value() / 100
    val dot = aperture.value() % 100 / 10
    return if (dot == 0) main.toString() else "$main.$dot"
}

/**
 * Rewrites the enum name step by step; a name such as SHUTTER_SPEED1_12DOT5 becomes "1_12DOT5",
 * then "1/12.5", while SHUTTER_SPEED2DOT5 becomes "2.5". The DOT rule must run before the plain
 * underscore rule, or "_12" would match first and leave "DOT5" behind.
 */
fun getShutterSpeedDisplayName(shutterSpeed: CameraShutterSpeed): String {
    return shutterSpeed.name
        .replace("SHUTTER_SPEED1_", "1_")
        .replace("_(\\d+)DOT(\\d+)".toRegex(), "/$1.$2")
        .replace("_(\\d+)".toRegex(), "/$1")
        .replace("SHUTTER_SPEED(\\d+)DOT(\\d+)".toRegex(), "$1.$2")
        .replace("SHUTTER_SPEED(\\d+)".toRegex(), "$1")
}

/**
 * NEG_0P3EV gives "-0.3" and POS_1EV gives "+1"; a name matching none of the patterns is returned
 * unchanged.
 */
fun getEvDisplayName(ev: CameraExposureCompensation): String {
    return ev.name
        .replace("NEG_(\\d+)P(\\d+)EV".toRegex(), "-$1.$2")
        .replace("NEG_(\\d+)EV".toRegex(), "-$1")
        .replace("POS_(\\d+)P(\\d+)EV".toRegex(), "+$1.$2")
        .replace("POS_(\\d+)EV".toRegex(), "+$1")
}

/**
 * Sources not listed, such as DEFAULT_CAMERA, map to CAMERA_LENS_DEFAULT.
 */
fun CameraVideoStreamSourceType.toCameraLensType(): CameraLensType {
    return when (this) {
        CameraVideoStreamSourceType.INFRARED_CAMERA -> CameraLensType.CAMERA_LENS_THERMAL
        CameraVideoStreamSourceType.WIDE_CAMERA -> CameraLensType.CAMERA_LENS_WIDE
        CameraVideoStreamSourceType.ZOOM_CAMERA -> CameraLensType.CAMERA_LENS_ZOOM
        CameraVideoStreamSourceType.NDVI_CAMERA -> CameraLensType.CAMERA_LENS_MS_NDVI
        CameraVideoStreamSourceType.MS_G_CAMERA -> CameraLensType.CAMERA_LENS_MS_G
        CameraVideoStreamSourceType.MS_R_CAMERA -> CameraLensType.CAMERA_LENS_MS_R
        CameraVideoStreamSourceType.MS_RE_CAMERA -> CameraLensType.CAMERA_LENS_MS_RE
        CameraVideoStreamSourceType.MS_NIR_CAMERA -> CameraLensType.CAMERA_LENS_MS_NIR
        CameraVideoStreamSourceType.RGB_CAMERA -> CameraLensType.CAMERA_LENS_RGB
        CameraVideoStreamSourceType.UNKNOWN -> CameraLensType.UNKNOWN
        else -> CameraLensType.CAMERA_LENS_DEFAULT
    }
}

/**
 * CAMERA_LENS_PCD has no case and falls to DEFAULT_CAMERA, so converting it to a source and back
 * gives CAMERA_LENS_DEFAULT.
 */
fun CameraLensType.toCameraVideoStreamSourceType(): CameraVideoStreamSourceType {
    return when (this) {
        CameraLensType.CAMERA_LENS_DEFAULT -> CameraVideoStreamSourceType.DEFAULT_CAMERA
        CameraLensType.CAMERA_LENS_THERMAL -> CameraVideoStreamSourceType.INFRARED_CAMERA
        CameraLensType.CAMERA_LENS_WIDE -> CameraVideoStreamSourceType.WIDE_CAMERA
        CameraLensType.CAMERA_LENS_ZOOM -> CameraVideoStreamSourceType.ZOOM_CAMERA
        CameraLensType.CAMERA_LENS_MS_NDVI -> CameraVideoStreamSourceType.NDVI_CAMERA
        CameraLensType.CAMERA_LENS_MS_G -> CameraVideoStreamSourceType.MS_G_CAMERA
        CameraLensType.CAMERA_LENS_MS_R -> CameraVideoStreamSourceType.MS_R_CAMERA
        CameraLensType.CAMERA_LENS_MS_RE -> CameraVideoStreamSourceType.MS_RE_CAMERA
        CameraLensType.CAMERA_LENS_MS_NIR -> CameraVideoStreamSourceType.MS_NIR_CAMERA
        CameraLensType.CAMERA_LENS_RGB -> CameraVideoStreamSourceType.RGB_CAMERA
        CameraLensType.UNKNOWN -> CameraVideoStreamSourceType.UNKNOWN
        else -> CameraVideoStreamSourceType.DEFAULT_CAMERA
    }
}

/**
 * Any index not listed, including PORT_1 from getComponentIndexType, is named "Unknown".
 */
fun ComponentIndexType.getCameraName(): String =
    when (this) {
        ComponentIndexType.LEFT_OR_MAIN -> "Portside"
        ComponentIndexType.RIGHT -> "Starboard"
        ComponentIndexType.UP -> "Upside"
        ComponentIndexType.FPV -> "FPV"
        else -> "Unknown"
    }

/**
 * Has no else branch, so the compiler requires every PhysicalDevicePosition constant to be handled
 * here.
 */
fun PhysicalDevicePosition.toComponentIndexType(): ComponentIndexType =
    when (this) {
        PhysicalDevicePosition.PORTSIDE -> ComponentIndexType.LEFT_OR_MAIN
        PhysicalDevicePosition.STARBOARD -> ComponentIndexType.RIGHT
        PhysicalDevicePosition.UPSIDE -> ComponentIndexType.UP
        PhysicalDevicePosition.NOSE -> ComponentIndexType.FPV
        PhysicalDevicePosition.DEFAULT, PhysicalDevicePosition.UNKNOWN -> ComponentIndexType.UNKNOWN
    }

/**
 * Covers every lens constant without an else, so a new constant must be added here for this to
 * compile.
 */
fun CameraLensType.getLensName(): String {
    return when (this) {
        CameraLensType.CAMERA_LENS_WIDE -> "Wide"
        CameraLensType.CAMERA_LENS_ZOOM -> "Zoom"
        CameraLensType.CAMERA_LENS_THERMAL -> "Thermal"
        CameraLensType.CAMERA_LENS_MS_NDVI -> "NDVI"
        CameraLensType.CAMERA_LENS_MS_G -> "G"
        CameraLensType.CAMERA_LENS_MS_R -> "R"
        CameraLensType.CAMERA_LENS_MS_RE -> "RE"
        CameraLensType.CAMERA_LENS_MS_NIR -> "NIR"
        CameraLensType.CAMERA_LENS_RGB -> "RGB"
        CameraLensType.UNKNOWN -> "Unknown"
        CameraLensType.CAMERA_LENS_DEFAULT -> "Default"
        CameraLensType.CAMERA_LENS_PCD -> "PCD"
    }
}

/**
 * Like getLensName, this is exhaustive over the enum and has no fallback.
 */
fun PhotoResolution.getResolutionName(): String {
    return when (this) {
        PhotoResolution.RESOLUTION_12MP -> "12MP"
        PhotoResolution.RESOLUTION_20MP -> "20MP"
        PhotoResolution.RESOLUTION_48MP -> "48MP"
        PhotoResolution.UNKNOWN -> "Unknown"
    }
}
